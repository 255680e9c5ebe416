/*
 * Offers the JCalendar extension to the Cezanne service lookup by giving the base constructor the
 * extension type, a name built from this package, the number 2000 and a further fixed string.
 * isLoaded first checks that a named class can be loaded through the Cezanne class loader and only
 * then defers to the base class check. The class name and constructor strings come from the
 * strings table filled in the static initializer.
 */
package de.gardarix.cezanne.lilexs.jcalendar;

import de.gardarix.cezanne.CezanneExtension;
import de.gardarix.cezanne.service.CezanneDefaultServiceProvider;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-lilexs-jcalendar-serviceprovider")
public class CezanneJCalendarServiceProvider extends CezanneDefaultServiceProvider<CezanneExtension> {

    /**
     * Nothing in this class sets this flag, so instanceCount stays unchanged while it is false.
     */
    public static boolean initialized;
    /**
     * Grows by one per construction, but only when initialized is already true.
     */
    public static int instanceCount;

    public CezanneJCalendarServiceProvider() {
        // The second argument is this package name followed by a fixed suffix from the strings
        // table.
        super(CezanneExtension.class, CezanneJCalendarServiceProvider.class.getPackage().getName() + strings[2], 2000, strings[1]);
        if (initialized) {
        	instanceCount += 1;
        }
    }

    @Override
    public boolean isLoaded() {
        try {
            // Only ClassNotFoundException is caught; other loading failures propagate to the
            // caller.
            CezanneClassLoader.getClassLoader().loadClass(strings[0]);
        } catch (ClassNotFoundException e) {
            return false;
        }
        // Once the class is found, the result is whatever the base class reports.
        return super.isLoaded();
    }


    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "",
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Uses a position-cycled XOR like the extension class, but with its own five keys.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
