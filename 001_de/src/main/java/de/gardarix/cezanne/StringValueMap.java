/*
 * Holds string values under case-insensitive names. Callers put values in, remove each one they
 * consume, and then call checkEmpty to reject any left over. Names are lower-cased on both put and
 * remove, so "Color" and "color" share one entry and a later put replaces the earlier value.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.util.integrated.CodeGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide common methods for a map of Strings.
 * 
 * <p>This also implements a {@link #checkEmpty()} method that throws
 * exceptions when unconsumed values remain.
 */
@CodeGroup("cezanne-core")
public class StringValueMap extends ThemeLocatorHolder {
	protected Map<String,String> values = new HashMap<String, String>();
	private static final String[] MESSAGE_PARTS;

	static {
		String[] encoded = { "", "" };
		String[] parts = new String[2];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 5) {
				case 0:
					key = 105;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 106;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			} while (i < chars.length);
			parts[n] = new String(chars).intern();
		}
		MESSAGE_PARTS = parts;
	}

	public StringValueMap(CezanneThemeLocator locator) {
		super(locator);
	}

	/**
	 * name must not be null, since toLowerCase is called on it.
	 */
	public void put(String name, String value) {
		values.put(name.toLowerCase(), value);
	}
	
	public String remove(String name) {
		return values.remove(name.toLowerCase());
	}
	
	public void checkEmpty() {
		// Only the first remaining key in HashMap iteration order is reported, so which key
		// appears is not fixed when several remain.
		if(!values.isEmpty()) {
			// The leftover key is placed between the two message parts.
			throw new IllegalArgumentException(MESSAGE_PARTS[1] + values.keySet().iterator().next() + MESSAGE_PARTS[0]);
		}
	}
}
