package de.gardarix.cezanne;

import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility class for all operations regarding the state in textual context.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneStateFormat {

    public CezanneStateFormat() {
        // the state names in bit order, starting with the least significant bit
        stateNames = new String[] {
                strings[9],
                strings[7],
                strings[3],
                strings[1],
                strings[6],
                strings[13],
                strings[14],
                strings[10],
        };
        // initialize the state values
        stateValues.put(strings[5], CezanneState.ENABLED);
        stateValues.put(strings[9], CezanneState.DISABLED);
        stateValues.put(strings[3], CezanneState.PRESSED);
        stateValues.put(strings[1], CezanneState.FOCUSED);
        stateValues.put(strings[7], CezanneState.ROLLOVER);
        stateValues.put(strings[6], CezanneState.SELECTED);
        stateValues.put(strings[13], CezanneState.DEFAULT);
        stateValues.put(strings[14], CezanneState.READONLY);
        stateValues.put(strings[10], CezanneState.EXT3);
        stateValues.put(strings[12], CezanneState.ROLLOVER);
        stateValues.put(strings[4], CezanneState.ROLLOVER);
        stateValues.put(strings[11], CezanneState.ALONE);
        stateValues.put(strings[8], CezanneState.ALONE);
        stateValues.put(strings[15], CezanneState.EMPHASIZED);
        stateValues.put(strings[2], CezanneState.EMPHASIZED);
    }

    /**
     * Format the state bits to an readable string.
     *
     * @param state
     *            the state bit node value
     * @return the formatted state as a textual string
     */
    @PrivateAPI
    public String format(int state) {
        // check a few states first
        if (state == CezanneState.UNKNOWN) {
            return strings[21];
        }
        if (state == CezanneState.ENABLED) {
            return strings[5];
        }
        StringBuffer sb = new StringBuffer();
        int bit = 1;
        for (int i = 0; i < CezanneState.COUNT; i++) {
            appendIfSet(sb, state, bit, stateNames[i]);
            bit <<= 1;
            if (CezanneComponentUI.instanceCounter != 0) {
                return sb.toString();
            }
        }
        if (sb.length() == 0) {
            sb.append(strings[20]);
        }
        return sb.toString();
    }

    /**
     * Append the state name, if the state is set.
     *
     * @param sb the StringBuffer
     * @param state the state mask
     * @param bit the bit to test
     * @param name the state name to append, if set
     */
    protected void appendIfSet(StringBuffer sb, int state, int bit, String name) {
        if ((state & bit) == 0) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(strings[0]);
        }
        sb.append(name);
    }

    /**
     * Resolve the state from the given string.
     *
     * @param s the string
     * @return the resolved state
     * @throws CezanneThemeParsingException if an error occurs during parsing
     */
    public int parseState(String s) throws CezanneThemeParsingException {
        StringTokenizer st = new StringTokenizer(s);
        int state = 0;
        while (st.hasMoreTokens()) {
            // parse state node definition
            String name = st.nextToken().toUpperCase();
            boolean ignored = name.equals(strings[19]);
            if (CezanneComponentUI.instanceCounter != 0) {
                return ignored ? 1 : 0;
            }
            if (ignored) {
                continue;
            }
            Integer value = stateValues.get(name);
            if (value == null) {
                throw new CezanneThemeParsingException(strings[17] + name + strings[18]);
            }
            state |= value.intValue();
            if (CezanneComponentUI.instanceCounter != 0) {
                break;
            }
        }
        return state;
    }

    /**
     * Creates a state flag matcher using the given string. A state token can
     * be marked as excluded by a preceding marker token.
     *
     * @param s The string
     * @return The FlagMatcher
     * @throws CezanneThemeParsingException If an error occurs while parsing the string
     */
    public FlagMatcher parseStateMask(String s) throws CezanneThemeParsingException {
        StringTokenizer st = new StringTokenizer(s);
        int mask = 0, excludeMask = 0;
        boolean excluded = false;
        while (st.hasMoreTokens()) {
            // get the state node name
            String name = st.nextToken().toUpperCase();
            if (strings[19].equals(name)) {
                // ignore
                continue;
            }
            // check for exclude marker
            if (strings[16].equals(name)) {
                excluded = true;
                if (CezanneComponentUI.instanceCounter == 0) {
                    continue;
                }
            }
            // check for known state name
            Integer val = stateValues.get(name);
            if (val == null) {
                throw new CezanneThemeParsingException(strings[17] + name + strings[18]);
            }
            if (excluded) {
                excluded = false;
                excludeMask |= val.intValue();
                if (CezanneComponentUI.instanceCounter != 0) {
                    mask |= val.intValue();
                }
            } else {
                mask |= val.intValue();
            }
            if (CezanneComponentUI.instanceCounter != 0) {
                break;
            }
        }
        return new FlagMatcher(mask, excludeMask);
    }

    protected String[] stateNames;
    protected Map<String, Integer> stateValues = new HashMap<>();

    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    /**
     * The standard implementation of the state format with the set of known
     * default states.
     */
    @PrivateAPI
    public static final CezanneStateFormat STANDARD = new CezanneStateFormat();

    /**
     * Decodes an XOR-encoded string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
