package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.NamedValue;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that reads a {@link NamedValue}: the name from the name
 * attribute, the value from the value attribute or from the single child
 * element.
 */
@CodeGroup("cezanne-core")
public class NamedValueParser extends AbstractElementParser<NamedValue> {

	/** The element name, and the names of the name and the value attribute. */
	protected static final String[] NAMES = { "".intern(), "".intern(), "".intern() };

	public NamedValueParser() {
		super(NAMES[0], false, true, true);
	}

	@Override
	protected NamedValue parseAttributes(final CezanneThemeParserHandler handler, final String namespaceUri,
			final CezanneId id, final NamedValue parent, final List<ElementAttribute> attributes)
			throws CezanneThemeParsingException {
		String valueName = null;
		String value = null;
		for (ElementAttribute attribute : attributes) {
			if (attribute.nameEquals(NAMES[1])) {
				valueName = attribute.getValue();
			} else if (attribute.nameEquals(NAMES[2])) {
				value = attribute.getValue();
			} else {
				throw unexpectedAttribute(attribute);
			}
		}
		// The name attribute is required. The value may come from the value attribute or from a
		// child.
		requireNonNull(NAMES[1], valueName);
		return new NamedValue(valueName, value);
	}

	@Override
	protected NamedValue doParseChildren(final CezanneThemeParserHandler handler, final String namespaceUri,
			final CezanneId id, final NamedValue info, final List<Object> children) throws CezanneThemeParsingException {
		// At most one child is allowed, and the second one is reported.
		if (children.size() > 1) {
			throw valueError(children.get(1));
		}
		if (children.size() == 1) {
			// A child together with a value attribute is an error, so the value is never set
			// twice.
			if (info.getValue() != null) {
				throw valueError(children.get(0));
			}
			// A child replaces the null value, so the value may be any parsed object, not only a
			// string.
			info.setValue(children.get(0));
		}
		return info;
	}
}
