/*
 * Holds one XML attribute as a name and a raw string value, and converts that value into typed
 * results on request. Insets, dimensions and points are read as whitespace-separated integer
 * tokens, colors through ColorParser and styles through Style2. Each converter reports a bad value
 * as a CezanneThemeParsingException whose message combines the value and the attribute name.
 * Insets and dimensions are returned as Swing UIResource types, which marks them as defaults that
 * a look-and-feel may replace.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.color.ColorParser;
import de.gardarix.cezanne.util.PointUIResource;
import de.gardarix.cezanne.util.Style2;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.InsetsUIResource;

@PrivateAPI
@CodeGroup("cezanne-core")
public class ElementAttribute {

    protected String name;
    protected String value;

    public ElementAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * The comparison ignores case; a null name on this attribute throws NullPointerException.
     */
    public boolean nameEquals(String name) {
        return this.name.equalsIgnoreCase(name);
    }

    @Override
    public String toString() {
        return name + S[0] + value + S[1];
    }

    public String getValue() {
        return value;
    }

    /**
     * Four tokens are read in the InsetsUIResource constructor order: top, left, bottom, right.
     * Any tokens after the fourth are ignored.
     */
    public Insets getInsets() throws CezanneThemeParsingException {
        if (value == null) {
            throw new CezanneThemeParsingException(S[13] + name + S[4]);
        }
        // With no delimiter given, StringTokenizer splits on spaces, tabs, newlines, carriage
        // returns and form feeds.
        StringTokenizer st = new StringTokenizer(value);
        try {
            return new InsetsUIResource(nextInt(st), nextInt(st), nextInt(st), nextInt(st));
        } catch (NumberFormatException ex) {
            throw new CezanneThemeParsingException(S[12] + value + S[2] + name + S[5], ex);
        }
    }

    /**
     * A missing token becomes a NumberFormatException, so callers need one catch for input that is
     * too short and for bad numbers.
     */
    protected int nextInt(StringTokenizer st) throws NumberFormatException {
        if (st.hasMoreTokens() == false) {
            throw new NumberFormatException(S[15]);
        }
        String t = st.nextToken();
        return parseInt(t);
    }

    protected int parseInt(String value) throws NumberFormatException {
        // A null value gives NumberFormatException, which the callers turn into a parsing
        // exception, instead of a NullPointerException.
        if (value == null) {
            throw new NumberFormatException(S[7]);
        }
        if (value.startsWith("")) {
            value = value.substring(1);
        }
        return Integer.parseInt(value);
    }

    /**
     * Boolean.valueOf returns TRUE only for "true" in any case; null and every other text give
     * FALSE, so this never throws.
     */
    public Boolean getBoolean() throws CezanneThemeParsingException {
        return Boolean.valueOf(value);
    }

    /**
     * Accepts any number of tokens, and a blank value gives an empty array. The first token that
     * fails stops the whole conversion.
     */
    public int[] getIntArray() throws CezanneThemeParsingException {
        List<Integer> lst = new ArrayList<Integer>();
        StringTokenizer st = new StringTokenizer(value);
        while (st.hasMoreElements()) {
            try {
                lst.add(parseInt(st.nextToken()));
            } catch (NumberFormatException ex) {
                throw new CezanneThemeParsingException(S[16] + value + S[2] + name + S[5], ex);
            }
        }
        // The boxed list is copied into a primitive array by unboxing each element.
        int[] arr = new int[lst.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = lst.get(i);
        }
        return arr;
    }

    @PrivateAPI
    public Color getColor() throws CezanneThemeParsingException {
        // Catching Exception means any failure from ColorParser is reported with the attribute's
        // name.
        try {
            return ColorParser.parse(value);
        } catch (Exception ex) {
            throw new CezanneThemeParsingException(S[18] + value + S[17] + name + S[5], ex);
        }
    }

    /**
     * Boxes the result of getInt, so it has the same rules and errors.
     */
    public Integer getInteger() throws CezanneThemeParsingException {
        return getInt();
    }

    public int getInt() throws CezanneThemeParsingException {
        try {
            return parseInt(value);
        } catch (NumberFormatException ex) {
            throw new CezanneThemeParsingException(S[14] + value + S[2] + name + S[5], ex);
        }
    }

    public Dimension getDimension() throws CezanneThemeParsingException {
        if (value == null) {
            throw new CezanneThemeParsingException(S[19] + name + S[4]);
        }
        StringTokenizer st = new StringTokenizer(value);
        try {
            // Tokens are read as width, then height; extra tokens are ignored.
            return new DimensionUIResource(nextInt(st), nextInt(st));
        } catch (NumberFormatException ex) {
            throw new CezanneThemeParsingException(S[20] + value + S[2] + name + S[5], ex);
        }
    }

    public Point getPoint() throws CezanneThemeParsingException {
        if (value == null) {
            throw new CezanneThemeParsingException(S[8] + name + S[4]);
        }
        StringTokenizer st = new StringTokenizer(value);
        try {
            // Tokens are read as x, then y, into the project's PointUIResource type; extra tokens
            // are ignored.
            return new PointUIResource(nextInt(st), nextInt(st));
        } catch (NumberFormatException ex) {
            throw new CezanneThemeParsingException(S[9] + value + S[2] + name + S[5], ex);
        }
    }

    public Style2 getStyle() throws CezanneThemeParsingException {
        if (value == null) {
            throw new CezanneThemeParsingException(S[3] + name + S[4]);
        }
        // Only NumberFormatException from Style2.parse is wrapped; any other exception passes
        // through unchanged.
        try {
            return Style2.parse(value);
        } catch (NumberFormatException ex) {
            throw new CezanneThemeParsingException(S[6] + value + S[2] + name + S[5], ex);
        }
    }

    /**
     * Each whitespace-separated token is parsed as its own style, in order. A blank value gives an
     * empty list and the first bad token aborts.
     */
    public List<Style2> getStyles() throws CezanneThemeParsingException {
        if (value == null) {
            throw new CezanneThemeParsingException(S[11] + name + S[4]);
        }
        List<Style2> lst = new ArrayList<Style2>();
        StringTokenizer st = new StringTokenizer(value);
        while (st.hasMoreTokens()) {
            try {
                lst.add(Style2.parse(st.nextToken()));
            } catch (NumberFormatException ex) {
                throw new CezanneThemeParsingException(S[10] + value + S[2] + name + S[5], ex);
            }
        }
        return lst;
    }

    public static int count;

    private static final String[] S;

    static {
        // These 21 entries are read by index to build the exception messages above.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        S = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            S[i] = decode(encoded[i]);
        }
    }

    // the message texts are stored XOR-masked with a five-step key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 116;
                    break;
                default:
                    mask = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
