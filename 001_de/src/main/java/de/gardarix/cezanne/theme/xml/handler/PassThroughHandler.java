/*
 * Parses a container element that accepts any attributes without reading them and gets null from
 * parseAttributes. doParseChildren hands back the self it receives, so the element adds no object
 * of its own. Its single name constant is decoded when the class loads and passed to the
 * superclass constructor.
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
 * Container element parser that produces no value of its own.
 */
@CodeGroup("cezanne-core")
public class PassThroughHandler extends AbstractElementParser<Object> {

	private static final String string;
	static {
		string=decode("");
	}
	
	/** Unique instance. */
	public static final PassThroughHandler INSTANCE = new PassThroughHandler();

	public PassThroughHandler() {
		// The last flag is true here, as in PositionHandler, while PairHandler passes false.
		super(PassThroughHandler.string, false, false, true);
	}

	/** Reverses the XOR encoding of the string constant. */
	private static String decode(String encoded) {
		char[] chars=encoded.toCharArray();
		int i=0;
		do {
			int key;
			// Uses the same cyclic XOR as the other handlers but with its own five keys; index 5
			// wraps back to key 16.
			switch (i%5) {
				case 0:
					key=16;
					break;
				case 1:
					key=60;
					break;
				case 2:
					key=38;
					break;
				case 3:
					key=9;
					break;
				default:
					key=49;
					break;
			}
			chars[i]=(char) (chars[i]^key);
			i++;
		} while (i<chars.length);
		return new String(chars).intern();
	}

	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public Object parseAttributes(final CezanneThemeParserHandler base, final String uri, final CezanneId localName, final Object parent,
			final List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		// Intentionally left blank
		return null;
	}

	@Override
	protected Object doParseChildren(final CezanneThemeParserHandler base, final String uri, final CezanneId localName, final Object self,
			final List<Object> contents) throws CezanneThemeParsingException {
		// Contents collected from the children are dropped rather than merged into self.
		return self;
	}

}
