package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Element parser that reads a named value element into a {@link de.gardarix.cezanne.theme.xml.NamedValue}.
 */
@CodeGroup("cezanne-core")
public class ValueElementHandler extends NamedValueParser {

	/**
	 * This is one shared instance. It adds only a distinct type to NamedValueParser.
	 */
	public static final ValueElementHandler INSTANCE = new ValueElementHandler();
}
