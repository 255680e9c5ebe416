package de.gardarix.cezanne.util.log;

import de.gardarix.util.integrated.CodeGroup;

import java.io.UnsupportedEncodingException;

/**
 * Used to output hex & string content.
 */
@CodeGroup("cezanne-util")
public class LogUtils {

	public static final Logger logger = Logger.getLogger(LogUtils.class);

	private static final String[] strings = decodeStrings("", "", "", "", "");

	/**
	 * Convert time nanos (a <code>long</code>) into a descriptive String. Often used for performance output.
	 */
	public static String formatDuration(final long nanos) {

		// Switch to the next larger unit once the value reaches 100000
		String ret = null;
		if (nanos < 100000) {
			ret = (String.valueOf(nanos)) + strings[2];
		} else {
			long micro = nanos / 1000;
			if (micro < 100000) {
				ret = (String.valueOf(micro)) + strings[4];
			} else {
				long milli = micro / 1000;
				ret = (String.valueOf(milli)) + strings[3];
			}
		}
		return ret;
	}

	/**
	 * For pretty output of bytes.
	 */
	public static String toHex(final byte data[]) {

		StringBuffer ret = new StringBuffer();
		ret.append(strings[0]);
		for (int i = 0; i < data.length; i++) {
			int val = data[i] & 0xff;
			String hex = Integer.toHexString(val);
			if (hex.length() == 1) {
				ret.append("");
			}
			ret.append(hex);
		}
		return ret.toString();
	}

	/**
	 * For debug output of text in strange encodings.
	 */
	public static String decode(final byte data[], final String charsetName) {

		String ret = "";
		try {
			ret = new String(data, charsetName);
		} catch (UnsupportedEncodingException e) {
			logger.warn(LogUtils.class, strings[1] + charsetName, e);
		}
		return ret;
	}

	/**
	 * Strings are stored XOR-encoded with a five-value repeating key.
	 */
	private static String[] decodeStrings(final String... encoded) {

		String[] ret = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 65;
					break;
				case 3:
					key = 55;
					break;
				default:
					key = 126;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			ret[n] = new String(chars).intern();
		}
		return ret;
	}

}
