package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Element parser that groups the elements of a component.
 */
@CodeGroup("cezanne-core")
public class ComponentElementHandler extends DefaultElementHandler {

	/**
	 * This is one shared instance, with the behavior of DefaultElementHandler.
	 */
	public static final ComponentElementHandler INSTANCE = new ComponentElementHandler();
}
