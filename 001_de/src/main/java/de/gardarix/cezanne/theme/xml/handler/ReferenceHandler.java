/*
 * Turns an element's attributes into a ResolutionScope and keeps that scope on the handler's scope
 * stack while the element's children are parsed. parseAttributes reads a local name, an id
 * resolved through the current attribute scope, and a child context of that scope, then pushes the
 * new scope. doParseChildren later pops the same object. Attribute names and the element name come
 * from the static strings table, which the static block fills before creating the shared INSTANCE.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.ThemeContext;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.ResolutionScope;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup("cezanne-core")
public class ReferenceHandler extends
		AbstractElementParser<ResolutionScope> {
	public ReferenceHandler() {
		super(strings[3], false, false, true);
	}

	public static final ReferenceHandler INSTANCE;

	@Override
	public ResolutionScope parseAttributes(
			CezanneThemeParserHandler handler,
			String elementName,
			CezanneId elementId,
			ResolutionScope parent,
			List<ElementAttribute> attributes)
			throws CezanneThemeParsingException {
		// An absent attribute leaves its variable null, and that null is passed on to
		// ResolutionScope; a repeated attribute keeps its last value.
		String localName = null;
		CezanneId inheritedReference = null;
		ThemeContext context = null;

		// Both lookups use the handler's attribute scope before this element's scope is pushed,
		// and any other attribute name aborts parsing.
		for (ElementAttribute attr : attributes) {

			if (attr.nameEquals(strings[2]))
				localName = attr.getValue();
			else if (attr.nameEquals(strings[0]))
				inheritedReference = handler.getAttributeScope().resolveId(attr.getValue());
			else if (attr.nameEquals(strings[1]))
				context = handler.getAttributeScope().childContext(attr.getValue());
			else
				throw unexpectedAttribute(attr);
		}
		
		ResolutionScope ret = new ResolutionScope(localName, inheritedReference, context);
		// The push here and the pop in doParseChildren pair up for each element.
		handler.pushScope(ret);
		return ret;
	}

	@Override
	protected ResolutionScope doParseChildren(
			CezanneThemeParserHandler handler,
			String elementName,
			CezanneId elementId,
			ResolutionScope value,
			List<Object> childObjects)
			throws CezanneThemeParsingException {
		
		// The pop receives the same object that parseAttributes pushed and returned.
		handler.popScope(value);
		return value;
	}

	private static final String[] strings;

	static {
		String[] tmp = new String[4];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		strings = tmp;
		// This must come after strings is assigned, because the constructor reads strings[3].
		INSTANCE = new ReferenceHandler();
	}

	// XOR-decodes an obfuscated literal with a repeating five-value key
	private static String decode(String encoded) {
		// Each char is XORed with a key chosen by its index modulo 5, so index 7 uses 14. The
		// result is interned, so equal decoded strings share one instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 10;
				break;
			case 1:
				key = 127;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 59;
				break;
			default:
				key = 16;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
