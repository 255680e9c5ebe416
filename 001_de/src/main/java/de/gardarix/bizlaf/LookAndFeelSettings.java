/*
 * A lazily created singleton that exposes an enabled flag, a tag and a scheme, each read from
 * system properties when the instance is built. Every property name shares the prefix held in the
 * first table entry. The names and defaults come from a constant table filled by the static
 * initialiser, which runs before any instance field is set.
 */
package de.gardarix.bizlaf;

public class LookAndFeelSettings {

    protected static LookAndFeelSettings instance;

    /**
     * The first call creates the instance, and its values stay fixed from then on, because the
     * properties are read only during construction.
     */
    public static LookAndFeelSettings getInstance() {
        if (instance == null) {
            instance = new LookAndFeelSettings();
        }
        return instance;
    }

    /**
     * Prepends the shared prefix to the name. A SecurityException or any other failure returns
     * null, not the default.
     */
    protected String readProperty (String name, String defaultValue) {
        try {
            return System.getProperty (strings[0] + name, defaultValue);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Field initialisers run in declaration order during construction. parseBoolean gives false
     * for null or for any text other than "true" in any case.
     */
    protected boolean enabled = Boolean.parseBoolean (readProperty (strings[4], strings[2]));
    protected String tag = readProperty (strings[1], strings[3]);
    protected String scheme = readProperty (strings[5], strings[6]);

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public String getScheme() {
        return scheme;
    }

    private static final String[] strings;
    static {
        strings = new String[] {
            decode (""),
            decode (""),
            decode (""),
            decode (""),
            decode (""),
            decode (""),
            decode ("")
        };
    }

    // decodes an obfuscated string constant
    private static String decode (String encoded) {
        // XORs each character with one of five fixed keys, chosen by the index modulo 5, then
        // interns the resulting string.
        char[] chars = encoded.toCharArray ();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: key = 106; break;
                case 1: key = 66; break;
                case 2: key = 85; break;
                case 3: key = 86; break;
                default: key = 83; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String (chars).intern ();
    }

}
