/*
 * Handles an element that loads another theme, named by a required attribute, through the parser
 * context's loadReferencedTheme. The parser's document locator is saved before loading and set
 * back in a finally block, so the current document's locator is in place again whether loading
 * succeeds or throws. parseAttributes yields null, because the element's effect is the loading
 * itself, and doParseChildren returns its parent argument unchanged.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

import org.xml.sax.Locator;

/**
 * Element handler that resolves a reference given by a required attribute.
 * The document locator is restored after the reference was processed.
 */
@CodeGroup("cezanne-core")
public class ReferenceElementHandler extends AbstractElementParser<Object> {
	
	/**
	 * names[2] is the element name, names[1] the attribute holding the reference, and names[0] an
	 * attribute that is allowed but ignored.
	 */
	private static final String names[] = new String[] { //
		decode(""), //
		decode(""), //
		decode(""), //
	};
	
	public static final ReferenceElementHandler INSTANCE;
	
	static {
		INSTANCE = new ReferenceElementHandler();
	}
	
	
	public ReferenceElementHandler() {
		super(names[2], false, false, false);
	}
	
	
	/**
	 * XOR-decodes an obfuscated string literal with this class's key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 106;
				break;
			case 2:
				key = 79;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 118;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	@Override
	public boolean isContainer() {
		return true;
	}
	
	
	@Override
	public Object parseAttributes(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p, Object parent_p, List<ElementAttribute> attributes_p) throws CezanneThemeParsingException {
		String ref = null;
		// If the reference attribute appears more than once, the last value is used.
		for (ElementAttribute attribute : attributes_p) {
			if (attribute.nameEquals(names[1])) {
				ref = attribute.getValue();
				continue;
			}
			// this attribute is accepted but not used here
			if (attribute.nameEquals(names[0])) {
				continue;
			}
			throw unexpectedAttribute(attribute);
		}
		// The reference is checked before the locator is saved and before any theme is loaded.
		requireNonNull(names[1], ref);
		Locator locator = parser_p.getLocator();
		try {
			parser_p.getContext().loadReferencedTheme(ref);
		} finally {
			// Restoring in finally keeps the saved locator even when loadReferencedTheme throws a
			// parsing exception.
			parser_p.setDocumentLocator(locator);
		}
		return null;
	}


	@Override
	protected Object doParseChildren(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p, Object parent_p, List<Object> children_p) throws CezanneThemeParsingException {
		// The referenced theme has already been loaded during attribute parsing, so children add
		// nothing.
		return parent_p;
	}


}
