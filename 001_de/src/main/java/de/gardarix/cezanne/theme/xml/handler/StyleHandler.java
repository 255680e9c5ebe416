/*
 * Turns a style element into a StyleBinding registered with the theme resources. parseAttributes
 * looks up a required parent CezanneStyle by an id resolved in the current attribute scope. It
 * collects seven optional string values and rejects the element if none of them is set. The values
 * are packed into a StyleKey and bound to the parent style, and doParseChildren returns that
 * binding without using any child objects. Attribute names and messages come from the static
 * strings table, filled before INSTANCE is created.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.CezanneStyle;
import de.gardarix.cezanne.ThemeContext;
import de.gardarix.cezanne.StyleKey;
import de.gardarix.cezanne.Registry.StyleBinding;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup("cezanne-core")
public class StyleHandler extends AbstractElementParser<StyleBinding> {
	public StyleHandler() {
		super(strings[9], false, false, false);
	}

	public static final StyleHandler INSTANCE;

	@Override
	public StyleBinding parseAttributes(
			CezanneThemeParserHandler handler,
			String elementName,
			CezanneId elementId,
			StyleBinding parent,
			List<ElementAttribute> attributes)
			throws CezanneThemeParsingException {
		CezanneStyle parentStyle = null;
		String kind = null;
		String image1 = null;
		String image2 = null;
		String image3 = null;
		String image4 = null;
		String image5 = null;
		String image6 = null;

		for (ElementAttribute attr : attributes) {

			// getReferenced is given CezanneStyle.class, so the resolved id is looked up as a
			// style.
			if (attr.nameEquals(strings[3]))
				parentStyle = handler.getReferenced(
						handler.getAttributeScope().resolveId(attr.getValue()),
						CezanneStyle.class);
			else if (attr.nameEquals(strings[0]))
				kind = attr.getValue();
			else if (attr.nameEquals(strings[1]))
				image1 = attr.getValue();
			else if (attr.nameEquals(strings[8]))
				image2 = attr.getValue();
			else if (attr.nameEquals(strings[5]))
				image3 = attr.getValue();
			else if (attr.nameEquals(strings[6]))
				image4 = attr.getValue();
			else if (attr.nameEquals(strings[2]))
				image5 = attr.getValue();
			else if (attr.nameEquals(strings[7]))
				image6 = attr.getValue();
			else
				throw unexpectedAttribute(attr);
		}

		// A parent style is mandatory, whatever other attributes are present.
		if(parentStyle == null)
			throw new CezanneThemeParsingException(strings[4]);
		
		// At least one of the seven values must be present, so a parent alone is not enough.
		if(kind == null
			&& image1 == null
			&& image2 == null
			&& image3 == null
			&& image4 == null
			&& image5 == null
			&& image6 == null)
				throw new CezanneThemeParsingException(strings[4]);

		// The array order differs from the read order: kind, image2, image3, image1, image4,
		// image5, image6. Only image1 is passed through ThemeContext.resolvePath with the current
		// scope's context. With only image1 set, the key is {null, null, null, resolved image1,
		// null, null, null}.
		return handler.getThemeResources().bindStyle(
				parentStyle,
				new StyleKey(new String[]{
					kind, image2, image3, 
					ThemeContext.resolvePath(handler.getAttributeScope().getContext(), image1),
					image4, image5, image6}));
	}

	@Override
	protected StyleBinding doParseChildren(
			CezanneThemeParserHandler handler,
			String elementName,
			CezanneId elementId,
			StyleBinding parent,
			List<Object> childObjects)
			throws CezanneThemeParsingException {
		// Child objects are ignored, and the binding from parseAttributes is returned unchanged.
		return parent;
	}

	private static final String[] strings;

	static {
		String[] tmp = new String[10];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		tmp[4] = decode("");
		tmp[5] = decode("");
		tmp[6] = decode("");
		tmp[7] = decode("");
		tmp[8] = decode("");
		tmp[9] = decode("");
		strings = tmp;

		// This must follow strings = tmp, because the constructor reads strings[9].
		INSTANCE = new StyleHandler();
	}

	// XOR-decodes an obfuscated literal with a repeating five-value key
	private static String decode(String encoded) {
		// The keys 21, 71, 39, 22 and 52 repeat every five chars, so index 5 uses 21 again.
		// Applying the same XOR twice gives back the input.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 21;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 22;
				break;
			default:
				key = 52;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
