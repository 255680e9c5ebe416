package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * Checks the UI class ID of a component.
 */
@CodeGroup("cezanne-core")
public class UiClassMatcher {
    private static final String[] stringTable;

    static {
        String[] strings = new String[2];
        strings[0] = decode("");
        strings[1] = decode("");
        stringTable = strings;
    }

    // Each character is XOR-ed with a repeating key of five values.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 28;
                break;
            case 1:
                key = 27;
                break;
            case 2:
                key = 18;
                break;
            case 3:
                key = 34;
                break;
            default:
                key = 55;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    // identity comparison: both UI class IDs and the decoded strings are interned
    public static boolean matchesFirstUi(JComponent c) {
        return c != null && c.getUIClassID() == stringTable[1];
    }

    public static boolean matchesSecondUi(JComponent c) {
        return c != null && c.getUIClassID() == stringTable[0];
    }
}
