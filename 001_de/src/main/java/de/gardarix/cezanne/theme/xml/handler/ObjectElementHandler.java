package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Element parser that wraps an object definition.
 */
@CodeGroup("cezanne-core")
public class ObjectElementHandler extends DefaultElementHandler {

	/**
	 * This is one shared instance, with the behavior of DefaultElementHandler.
	 */
	public static final ObjectElementHandler INSTANCE = new ObjectElementHandler();
}
