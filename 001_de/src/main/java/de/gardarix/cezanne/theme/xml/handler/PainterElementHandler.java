package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.ContextBorder;
import de.gardarix.cezanne.painter.ImagePainter;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Insets;
import java.util.List;

/**
 * Element handler for a {@link ContextBorder}: padding insets from the
 * attributes and a single {@link ImagePainter} as child.
 */
@CodeGroup("cezanne-core")
public class PainterElementHandler extends AbstractElementParser<ContextBorder> {

	private static final String names[] = new String[] { //
			decode(""), //
			decode(""), //
			decode(""), //
			decode(""), //
	};

	public static final PainterElementHandler INSTANCE;

	static {
		INSTANCE = new PainterElementHandler();
	}


	public PainterElementHandler() {
		super(names[1], false, false, true);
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
				key = 78;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 56;
				break;
			default:
				key = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}


	/**
	 * Parse the attributes of this element: only the padding insets are allowed.<br>
	 * This parser is specialized for the {@link ContextBorder}, that
	 * is a composition of a padding (Insets) and an {@link ImagePainter}.
	 */
	@Override
	public ContextBorder parseAttributes(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p,
			ContextBorder parent_p, List<ElementAttribute> attributes_p) throws CezanneThemeParsingException {
		Insets insets = null;
		for (ElementAttribute attribute : attributes_p) {
			if (attribute.nameEquals(names[0])) {
				insets = attribute.getInsets();
				continue;
			}
			throw unexpectedAttribute(attribute);
		}
		return new ContextBorder(parser_p.getThemeData(), insets);
	}


	/**
	 * An <tt>ImagePainter</tt> as single child. The padding is taken from
	 * attributes.
	 */
	@Override
	protected ContextBorder doParseChildren(CezanneThemeParserHandler parser_p, String uri_p, CezanneId cId_p,
			ContextBorder parent_p, List<Object> children_p) throws CezanneThemeParsingException {
		if (children_p.size() == 1 && children_p.get(0) instanceof ImagePainter) {
			parent_p.setPainter((ImagePainter) children_p.get(0));
			return parent_p;
		}
		throw new CezanneThemeParsingException(names[2] + getName() + names[3]);
	}


}
