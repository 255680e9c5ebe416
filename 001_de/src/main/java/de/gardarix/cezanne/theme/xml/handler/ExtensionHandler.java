/*
 * Handles a theme XML element whose single permitted attribute value is handed to the
 * CezanneExtension objects listed in the parser handler's theme options. parseAttributes rejects
 * any other attribute and checks the value with requireNonNull. It then calls parseThemeElement on
 * the extensions in list order and turns any Throwable into a CezanneThemeParsingException that
 * names the value and the extension id. The element yields no value of its own: parseAttributes
 * returns null and doParseChildren passes its context through unchanged.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneExtension;
import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * This is an XML element handler which passes the value of its single
 * attribute to every registered {@link CezanneExtension}.
 */
@CodeGroup("cezanne-core")
public class ExtensionHandler extends AbstractElementParser<Object> {
	/** Singleton instance. */
	public static final ExtensionHandler INSTANCE;

	/** Array of strings declared in this module. */
	private static final String[] STRINGS;

	static {
		// The table must be filled and interned before INSTANCE is created at the end of this
		// block, because the constructor reads STRINGS[0].
		final String[] S = new String[5];
		int i = 0;
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		S[i++] = decode("");
		STRINGS = S;
		STRINGS[0] = STRINGS[0].intern();
		STRINGS[1] = STRINGS[1].intern();
		STRINGS[2] = STRINGS[2].intern();
		STRINGS[3] = STRINGS[3].intern();
		STRINGS[4] = STRINGS[4].intern();
		INSTANCE = new ExtensionHandler();
	}

	/** Reverses the XOR encoding of the embedded strings. */
	private static String decode(final String encoded) {
		// Each character is XORed with a key chosen by its position modulo 5, so the five keys
		// repeat along the string; running the function twice returns the input.
		final char[] chars = encoded.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			int key;
			switch (k % 5) {
			case 0:
				key = 118;
				break;
			case 1:
				key = 38;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 120;
				break;
			default:
				key = 9;
				break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars);
	}

	public ExtensionHandler() {
		super(STRINGS[0], false, false, false);
	}

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public Object parseAttributes(CezanneThemeParserHandler con, String namespace, CezanneId id, Object t, List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		// Read once before the loop; a nonzero value makes the loop stop after the first extension
		// has been called.
		int parent = Flags.state.bits;
		String attributeValue = null;
		// Every attribute must carry the STRINGS[4] name; if it appears more than once, the last
		// value wins.
		for (ElementAttribute a : attributes) {
			if (!a.nameEquals(STRINGS[4])) {
				throw unexpectedAttribute(a);
			}
			attributeValue = a.getValue();
		}
		// attributeValue can still be null here only when the attribute list was empty.
		requireNonNull(STRINGS[4], attributeValue);
		for (CezanneExtension e : con.getThemeData().getOptions().getExtensions()) {
			try {
				e.parseThemeElement(con, attributeValue);
			} catch (Throwable e1) {
				throw new CezanneThemeParsingException(STRINGS[1] + attributeValue + STRINGS[3] + e.getId() + STRINGS[2]);
			}
			if (parent != 0) {
				break;
			}
		}
		// The element contributes nothing to its parent; its effect lies only in the extension
		// calls above.
		return null;
	}

	@Override
	protected Object doParseChildren(CezanneThemeParserHandler con, String namespace, CezanneId id, Object context, List<Object> subElements) throws CezanneThemeParsingException {
		return context;
	}
}
