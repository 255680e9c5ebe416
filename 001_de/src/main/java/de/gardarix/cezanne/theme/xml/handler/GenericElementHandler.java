package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Element parser through which any element may wrap a value.
 */
@CodeGroup("cezanne-core")
public class GenericElementHandler extends DefaultElementHandler {

	/**
	 * This is one shared instance, with the behavior of DefaultElementHandler.
	 */
	public static final GenericElementHandler INSTANCE = new GenericElementHandler();
}
