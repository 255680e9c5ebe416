package de.gardarix.cezanne.theme.xml;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Text xml implementation of loading themes.
 * The theme file location of the theme locator is used for loading data.
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneTextXMLThemeLoader extends AbstractThemeLoader {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean matchesHeader(byte[] header) {
		return strings[0].equals(new String(header, 0, 5));
	}

	@Override
	protected SAXParser createParser() throws ParserConfigurationException,
			SAXException {
		SAXParser reader = SAXParserFactory.newInstance().newSAXParser();
		reader.getXMLReader().setFeature(strings[2],
				false);
		reader.getXMLReader().setFeature(strings[1], false);
		return reader;
	}
	
	private static final String[] strings;

	static {
		// encoded string table; each char is xor-ed with a key cycling over five values
		String[] encoded = { "", "", "" };
		int[] keys = { 50, 103, 3, 30, 30 };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int charIndex = 0; charIndex < chars.length; charIndex++) {
				chars[charIndex] = (char) (chars[charIndex] ^ keys[charIndex % 5]);
			}
			strings[index] = new String(chars).intern();
		}
	}

}
