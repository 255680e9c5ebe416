/*
 * Turns an element's two required attributes into a BindingEntry, rejects any other attribute, and
 * ignores child content. The attribute names, and the name passed to the superclass constructor,
 * come from a string table that decode fills once when the class loads.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.util.BindingEntry;
import de.gardarix.util.integrated.CodeGroup;

import java.util.Iterator;
import java.util.List;

/**
 * Element parser that builds a {@link BindingEntry} from two required attributes.
 */
@CodeGroup("cezanne-core")
public class PairHandler extends AbstractElementParser<BindingEntry> {

	/**
	 * Slot 0 goes to the superclass constructor; slot 2 names the attribute that becomes the first
	 * BindingEntry argument, and slot 1 the one that becomes the second.
	 */
	private static final String[] strings;
	static {
		String[] s=new String[3];
		s[0]=decode("");
		s[1]=decode("");
		s[2]=decode("");
		strings=s;
	}

	/** Unique instance. */
	public static final PairHandler INSTANCE = new PairHandler();

	public PairHandler() {
		super(PairHandler.strings[0], false, false, false);
	}

	/** Reverses the XOR encoding of the string constants. */
	private static String decode(String encoded) {
		char[] chars=encoded.toCharArray();
		int i=0;
		do {
			int key;
			// The key comes from the position modulo 5, so the five keys repeat in a cycle; index
			// 7 uses the key for 7%5=2, which is 26.
			switch (i%5) {
				case 0:
					key=103;
					break;
				case 1:
					key=31;
					break;
				case 2:
					key=26;
					break;
				case 3:
					key=65;
					break;
				default:
					key=59;
					break;
			}
			chars[i]=(char) (chars[i]^key);
			i++;
		} while (i<chars.length);
		return new String(chars).intern();
	}
	
	@Override
	public BindingEntry parseAttributes(CezanneThemeParserHandler base, String uri, CezanneId localName, BindingEntry parent, List<ElementAttribute> attributes) throws CezanneThemeParsingException {

		String color = null, value = null;

		// If an attribute appears twice, the later one overwrites the earlier one, so the last
		// match wins.
		for (final Iterator<ElementAttribute> iterator = attributes.iterator(); iterator.hasNext();) {
			final ElementAttribute attribute = iterator.next();
			if (attribute.nameEquals(PairHandler.strings[2])) {
				value = attribute.getValue();
			} else if (attribute.nameEquals(PairHandler.strings[1])) {
				color = attribute.getValue();
			} else {
				throw unexpectedAttribute(attribute);
			}
		}

		// These checks run only after the loop, so an unknown attribute is reported before a
		// missing one.
		requireNonNull(PairHandler.strings[2], value);
		requireNonNull(PairHandler.strings[1], color);

		// The value comes first and the color second, the reverse of the order in which they were
		// checked above.
		return new BindingEntry(value, color);
	}

	@Override
	protected BindingEntry doParseChildren(CezanneThemeParserHandler base, final String uri, final CezanneId localName, final BindingEntry self, List<Object> contents) throws CezanneThemeParsingException {
		// Child content is discarded, and the entry built from the attributes is returned
		// unchanged.
		return self;
	}

}
