/*
 * Acts as a transparent container element in theme parsing. It rejects every attribute and passes
 * its parent object down as its own value. Once its children are parsed, it returns the single
 * child value, or the parent if there are none.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that takes the elements no other parser is registered for; it passes the value of its single child element on.
 */
@CodeGroup("cezanne-core")
public class DefaultElementHandler extends AbstractElementParser<Object> {

	public DefaultElementHandler() {
		super("".intern(), false, true, true);
	}

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	protected Object parseAttributes(final CezanneThemeParserHandler handler, final String namespace, final CezanneId id,
			final Object parent, final List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		// Any attribute at all is an error, and only the first one is reported.
		if (!attributes.isEmpty()) {
			throw unexpectedAttribute(attributes.get(0));
		}
		return parent;
	}

	@Override
	protected Object doParseChildren(final CezanneThemeParserHandler handler, final String namespace, final CezanneId id,
			final Object self, final List<Object> children) throws CezanneThemeParsingException {
		// With two or more children, the second is reported. With exactly one, for example a
		// color, that color becomes this element's result.
		if (children.size() > 1) {
			throw valueError(children.get(1));
		}
		return children.isEmpty() ? self : children.get(0);
	}
}
