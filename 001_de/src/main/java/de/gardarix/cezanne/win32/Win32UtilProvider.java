/*
 * Registers the Windows engine as a property-based service provider: the constructor passes a name
 * built from this package's name plus a table entry, the value 1100 and a second entry, and
 * isLoaded matches two system properties against further entries.
 */
package de.gardarix.cezanne.win32;

import de.gardarix.cezanne.PropertyServiceProvider;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

@ReflectionTarget
@CodeGroup("cezanne-win32-serviceprovider")
public class Win32UtilProvider extends PropertyServiceProvider {

    /**
     * Initializes a new instance of the {@code Win32UtilProvider} class.
     */
    public Win32UtilProvider() {
        super(Win32UtilProvider.class.getPackage().getName() + strings[1], 1100, strings[0]);
        boolean flag = toggleFlag;
        if (flag) {
            instanceCount++;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLoaded() {
        boolean flag = toggleFlag;
        // The primary property is lower-cased before the search, so only a lower-case entry can
        // ever match; the secondary property must equal its entry exactly.
        boolean loaded = getPrimaryProperty().toLowerCase().contains(strings[2]) && getSecondaryProperty().equals(strings[3]);
        if (instanceCount != 0) {
            toggleFlag = !flag;
        }
        return loaded;

    }

    public static int instanceCount;

    public static boolean toggleFlag;

    /**
     * Decoded once during class initialization; entries 0 and 1 feed the constructor, entries 2
     * and 3 feed isLoaded.
     */
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Decodes an entry of the XOR-encoded string table.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            // The key cycles with the position modulo 5, so position 7 gives 7 % 5 = 2 and is
            // combined with key 73.
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning returns the canonical instance, so equal decoded entries share a single String
        // object.
        return new String(chars).intern();
    }

}
