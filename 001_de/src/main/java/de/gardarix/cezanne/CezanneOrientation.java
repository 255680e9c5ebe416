package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.ComponentOrientation;
import java.util.HashMap;
import java.util.Map;

/**
 * Representation of an orientation within Synth.
 *
 * @see ComponentOrientation
 */

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneOrientation {

    /** Encoded orientation names, decoded on class initialization. */
    private static final String[] names = { decode(""), decode("") };

    /** Map with all known orientations by their name. */
    protected static final Map<String, CezanneOrientation> byName = new HashMap<String, CezanneOrientation>();

    /** Left-to-right. */
    public static final CezanneOrientation leftToRight = new CezanneOrientation(names[0]);

    /** Right-to-left. */
    public static final CezanneOrientation rightToLeft = new CezanneOrientation(names[1]);

    /** XOR-decodes an encoded string with a repeating five-value key. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Create an orientation based on the given component orientation. <b>Important:</b> Do not handle things as
     * vertical by this!
     *
     * @param orientation Component orientation to consider.
     * @return Synth orientation resembling the component orientation.
     */
    public static CezanneOrientation fromComponentOrientation(ComponentOrientation orientation) {
        if (orientation == null) {
            return CezanneOrientation.leftToRight;
        } else if ((orientation.isHorizontal())) {
            if ((orientation.isLeftToRight())) {
                return CezanneOrientation.leftToRight;
            } else {
                return CezanneOrientation.rightToLeft;
            }
        } else {
            /*
             * Vertical component orientations have no orientation here.
             */
            return null;
        }
    }
    
    /** Readable name. */
    protected String name;

    /** Create and register an orientation of this name. */
    protected CezanneOrientation(String name) {
        this.name = name;
        byName.put(getName(), this);
    }

    /**
     * Readable name of this orientation.
     *
     * @return Name of this.
     */
    public String getName() {
        return name;
    }

}
