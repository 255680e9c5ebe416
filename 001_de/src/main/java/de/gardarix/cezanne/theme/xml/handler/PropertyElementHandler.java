package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Element parser that reads a property element into a
 * {@link de.gardarix.cezanne.theme.xml.NamedValue} for the enclosing element to take.
 */
@CodeGroup("cezanne-core")
public class PropertyElementHandler extends NamedValueParser {

	/**
	 * This is one shared instance. It adds only a distinct type to NamedValueParser.
	 */
	public static final PropertyElementHandler INSTANCE = new PropertyElementHandler();
}
