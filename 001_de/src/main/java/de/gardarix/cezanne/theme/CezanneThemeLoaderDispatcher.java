/*
 * Chooses a theme loader by reading the first 32 bytes of the theme file and offering them to each
 * registered ThemeLoader service in turn; the first loader whose matchesHeader accepts them is
 * used. loadTheme calls findLoader and delegates to that loader, and turns a missing match into a
 * CezanneThemeLoadingException. The shared INSTANCE is created in a static block.
 */
package de.gardarix.cezanne.theme;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.service.CezanneServiceLocator;
import de.gardarix.cezanne.util.ResourceLocation;
import de.gardarix.cezanne.util.log.LogUtils;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Loader that picks the registered loader matching the theme file header.
 *
 */
@CodeGroup("cezanne-core")
public class CezanneThemeLoaderDispatcher implements ThemeLoader {

	protected static Logger logger;

	/**
	 * Main instance.
	 */
	public static final CezanneThemeLoaderDispatcher INSTANCE;

	static {
		logger = Logger.getLogger(CezanneThemeLoaderDispatcher.class);
		INSTANCE = new CezanneThemeLoaderDispatcher();
	}

	/**
	 * Accepts anything! :-)
	 * 
	 * @param header
	 *            the header.
	 * @return true always!
	 */
	@Override
	public boolean matchesHeader(byte[] header) {
		return true;
	}

	@Override
	public CezanneTheme loadTheme(CezanneThemeLocator uri, ThemeOptions options) throws CezanneThemeLoadingException {
		// The loader is picked from the theme file location, and the same locator and options are
		// passed on to it unchanged.
		ThemeLoader loader = findLoader(uri.getThemeFileLocation(), options);
		if (loader == null) {
			throw new CezanneThemeLoadingException(strings[13]);
		}
		return loader.loadTheme(uri, options);
	}

	public ThemeLoader findLoader(ResourceLocation location, ThemeOptions options) throws CezanneThemeLoadingException {
		// external location of data.
		URL uri = location.toURL();
		// A location that has no URL fails here, before any stream is opened.
		if (uri == null) {
			throw new CezanneThemeLoadingException(strings[7] + location + "");
		}
		logger.debug(this, strings[5] + uri);
		// read the first bytes.
		byte[] header = null;
		try {
			DataInputStream in = new DataInputStream(uri.openStream());
			try {
				// readFully needs all 32 bytes, so a shorter file raises EOFException, which the
				// catch below wraps; no loader sees a partial header.
				header = new byte[32]; // read first 32 bytes!
				in.readFully(header);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new CezanneThemeLoadingException(strings[6], e);
		}

		for (ThemeLoader loader : CezanneServiceLocator.getServices(ThemeLoader.class)) {
			// The guard keeps the hex dump and the two decodings of the header from being built
			// when debug output is off.
			if (logger.isDebugEnabled(this)) {
				String secondEncoding = strings[12], firstEncoding = strings[11];
				logger.debug(this, strings[3] + loader.getClass().getName()
						+ strings[4] + LogUtils.toHex(header) + strings[1]
						+ firstEncoding + strings[10]
						+ LogUtils.decode(header, firstEncoding)
						+ strings[9] + secondEncoding + strings[10]
						+ LogUtils.decode(header, secondEncoding) + strings[2]);
			}
			// The service order decides ties, because the first loader that accepts the header is
			// returned and later ones are not asked.
			if (loader.matchesHeader(header)) {
				logger.debug(this, strings[0] + loader.getClass().getName()
						+ strings[8]);
				return loader;
			}
			if (CezanneTheme.toggle) {
				CezanneProperty.tracing = !CezanneProperty.tracing;
				break;
			}
		}
		// Reached when no service accepts the header; loadTheme turns this null into an exception.
		return null;
	}

	/**
	 * Filled by the second static block, which runs after INSTANCE is created; the constructor
	 * does not read it.
	 */
	private static final String[] strings;

	static {
		// encoded string table; each char is xor-ed with a key cycling over five values
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		int[] keys = { 64, 31, 109, 120, 3 };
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
