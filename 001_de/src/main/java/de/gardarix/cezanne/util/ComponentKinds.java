/*
 * Builds three SafeType instances once, in the static initializer, from entries of a decoded
 * string table, and gives each one a boolean check that hands the component to that instance's
 * matches method. The table is filled completely before any field is assigned, so each field reads
 * an already decoded entry.
 */
package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * Distinguishes kinds of components by checking them against fixed
 * {@link SafeType}s.
 */
@CodeGroup("cezanne-core")
public class ComponentKinds {
    private static final String[] stringTable;
    /**
     * The primary kind of component.
     */
    protected static final SafeType primaryKind;
    /**
     * The secondary kind of component.
     */
    protected static final SafeType secondaryKind;
    /**
     * The tertiary kind of component.
     */
    protected static final SafeType tertiaryKind;

    static {
        String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        stringTable = strings;
        // Table index and field order differ: primary takes entry 1, secondary entry 0, tertiary
        // entry 2; keep this mapping when reordering the table.
        primaryKind = new SafeType(stringTable[1]);
        secondaryKind = new SafeType(stringTable[0]);
        tertiaryKind = new SafeType(stringTable[2]);
    }

    // Each character is XOR-ed with a repeating key of five values.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // The key depends only on the position modulo 5, so position 5 reuses the key of
            // position 0.
            switch (i % 5) {
            case 0:
                key = 45;
                break;
            case 1:
                key = 49;
                break;
            case 2:
                key = 109;
                break;
            case 3:
                key = 31;
                break;
            default:
                key = 98;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning lets callers compare the decoded strings by identity with other interned
        // strings.
        return new String(chars).intern();
    }

    public static boolean isPrimary(JComponent parent) {
        return primaryKind.matches(parent);
    }

    public static boolean isSecondary(JComponent parent) {
        return secondaryKind.matches(parent);
    }

    public static boolean isTertiary(JComponent parent) {
        return tertiaryKind.matches(parent);
    }
}
