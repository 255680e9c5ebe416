/*
 * Loads a theme stored as a fixed-length header followed by a GZIP-compressed, Java-serialized
 * CezanneTheme object. matchesHeader compares leading bytes against headerBytes. loadTheme opens
 * the theme file's URL, skips headerBytes.length bytes, then decompresses and deserializes the
 * rest through a chain of wrapped streams. Every failure during loading surfaces as a
 * CezanneThemeLoadingException.
 */
package de.gardarix.cezanne.theme;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneSerializedThemeLoader implements ThemeLoader {

    /**
     * This is what a serialized Cezanne theme file begins with. It is checked to identify files.
     */
    public static final byte[] headerBytes;

    private static final String[] messages;

    static {
        messages = new String[] { decode(""), decode("") };
        headerBytes = CezanneUtil.toByteArray(decode(""), decode(""));
    }

    /** Reverses the XOR masking applied to the string constants of this class. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the character position modulo 5, so positions 0, 5 and 10 share
            // a key; XOR with the same key undoes itself.
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public boolean matchesHeader(byte[] header) {
        return CezanneUtil.bytesMatch(header, headerBytes);
    }

    @Override
    public CezanneTheme loadTheme(CezanneThemeLocator themeLocator, ThemeOptions themeOptions) throws CezanneThemeLoadingException {
        boolean toggle = CezanneTheme.toggle;
        // Theme options are not supported by this loader.
        if (themeOptions != null) {
            // Any non-null options, even a default ThemeOptions, are rejected before a stream is
            // opened.
            throw new CezanneThemeLoadingException(messages[0]);
        }
        InputStream fs = null;
        GZIPInputStream in = null;
        ObjectInputStream front = null;
        try {
            // Open streams...
            fs = new BufferedInputStream(themeLocator.getThemeFileLocation().toURL().openStream());

            // ... and read file header.
            CezanneUtil.readFully(fs, new byte[headerBytes.length]);

            in = new GZIPInputStream(fs);
            // The header was consumed, not compared, before the GZIP stream was created, so
            // decompression starts at the first byte past it.
            front = new ObjectInputStream(in);

            // A stream holding another type fails with ClassCastException, which the catch below
            // wraps like any I/O or class-resolution error.
            CezanneTheme decodedTheme = (CezanneTheme) front.readObject();
            // The locator's resource locations are transient, so deserialization does not restore
            // them; the caller's locator is attached instead.
            decodedTheme.setLocator(themeLocator);
            return decodedTheme;

        } catch (Exception e) {
            throw new CezanneThemeLoadingException(messages[1], e);
        } finally {

            // Attempt to close streams; closing the outermost stream also closes the ones it wraps.
            boolean closeInner = front == null;
            // Closing front also closes in and fs, and closing in also closes fs, so fs is closed
            // directly only when neither wrapper was created.
            if (front != null) {
                try {
                    front.close();
                } catch (IOException e) {
                    closeInner = toggle;
                }
            }
            if (closeInner) {
                closeInner = in == null;
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        closeInner = toggle;
                    }
                }
                if (closeInner && fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }
    }

}
