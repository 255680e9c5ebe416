/*
 * Handles a container element that takes no attributes and checks a condition over the current
 * element stack. When the condition holds, it pushes an ElementDepthHandler built on the same
 * parser handler onto the content-handler stack. parseAttributes does the check and the push, so
 * both happen when the element opens. doParseChildren then returns its context untouched, and the
 * element produces no value. INSTANCE_ALT is created in the static initializer once the name
 * string exists.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.ConditionElement;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.ElementDepthHandler;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * This is a {@link #isContainer() container} element handler without
 * attributes which installs an {@link ElementDepthHandler} when the current
 * condition evaluates to true.
 */
@CodeGroup("cezanne-core")
public class IncludeHandler extends AbstractElementParser<Object> {
	/** Shared instance. */
	public static final IncludeHandler INSTANCE_ALT;

	/** String declared in this module. */
	private static final String STRING;

	static {
		// STRING must be assigned first, because the constructor passes it to the superclass.
		STRING = decode("").intern();
		INSTANCE_ALT = new IncludeHandler();
	}

	/** Reverses the XOR encoding of the embedded string. */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		// Same position-keyed XOR as the other handlers, with five keys of its own repeating every
		// five characters.
		for (int k = 0; k < chars.length; k++) {
			int key;
			switch (k % 5) {
			case 0:
				key = 78;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 41;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 102;
				break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars);
	}

	public IncludeHandler() {
		super(STRING, false, false, true);
	}

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public Object parseAttributes(CezanneThemeParserHandler con, String namespace, CezanneId id, Object t, List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		// Any attribute at all is an error, so only the first one is reported.
		if (attributes.size() > 0) {
			throw unexpectedAttribute(attributes.get(0));
		}
		// The condition is evaluated against the whole element stack at the moment this element's
		// attributes are parsed, not against this element alone.
		if (ConditionElement.evaluate(con.getElementStack())) {
			con.pushContentHandler(new ElementDepthHandler(con));
		}
		return null;
	}

	@Override
	protected Object doParseChildren(CezanneThemeParserHandler con, String namespace, CezanneId id, Object context, List<Object> subElements) throws CezanneThemeParsingException {
		return context;
	}
}
