/*
 * Maps a component's styling attributes onto seven numbered slots and turns them into normalized,
 * interned strings. Slot metadata comes from parallel static arrays indexed by slot number.
 * resolveValue picks the component or an ancestor, reads the slot's attribute through a region
 * accessor and passes it through normalize. splitValues tokenizes a stored string into values for
 * one slot the same way.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * Used for parsing and resolving state values.
 */
@CodeGroup("cezanne-core")
public class StateValueResolver
{
    /**
     * Slot key names, indexed by slot like the two arrays below; each entry is run through decode
     * when the class loads.
     */
    protected static final String[] names = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	/**
	 * Per-slot flag read by normalize: true keeps the string's case, false lowercases it.
	 */
	protected static final boolean[] lowercaseFlags = { true, false, false, false, false, false, true };

	protected static final float[] weights = { 1, 2, 3, 4, 5, 6, 7 };

	/**
	 * Reverses the XOR encoding of the stored names.
	 */
	private static String decode(final String encoded) {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so the
        // key sequence repeats every five characters.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned so equal names share one instance.
        return new String(chars).intern();
    }

	public String defaultValue() {
        return "";
    }

	public String getDelimiter() {
        return "";
    }

	public int getSlotCount() {
        return names.length;
    }

	public String getKeyName(final int slot) {
        return names[slot];
    }

	public float getWeight(final int slot) {
        return weights[slot];
    }

	public int getLimit() {
        return 5 * 2;
    }

	/**
     * Split a string into multiple tokens. Every token represents one value for the slot <code>slot</code>.
     *
     * @param string the string to split
     */
	public Object[] splitValues(final String string, final int slot) {
        if (string == null) {
            return new Object[0];
        }
        final List<String> values = new ArrayList<String>();

        final StringTokenizer stringTokenizer = new StringTokenizer(string, getDelimiter());
        while (stringTokenizer.hasMoreTokens()) {
            final String value = normalize(stringTokenizer.nextToken(), slot);
            // normalize interns its result, so the identity check against the literal matches an
            // empty token, which is stored as null.
            values.add((value == "") ? null : value);
        }
        return values.toArray();
    }

    /**
     * Resolves the value of the given slot for the context's component or, with a deepness above zero,
     * for one of its ancestors.
     */
    public Object resolveValue(final CezanneContext<?> context, final int slot, final int deepness) {
        final CezanneLookAndFeel ln = context.getLookAndFeel();

        CezanneRegionAccessor accessor = null;
        String value = null;

        Object f;

        CezanneUI ui = null;
        Component applicant = null;
        if (deepness == 0) {
            accessor = context.getRegionAccessor();
            ui = context.getUI();
            applicant = context.getComponent();
        } else {
            // With an active context one level fewer is climbed, e.g. deepness 2 reaches the
            // parent instead of the grandparent, and deepness 1 the component itself.
            applicant = getAncestor(context.getComponent(), deepness - (context.isActive() ? 1 : 0));

            if (applicant instanceof JComponent) {
                ui = CezanneUtil.getCezanneUI((JComponent) applicant);
                if (ui != null && ui.getContext() != null) {
                    accessor = ui.getContext().getRegionAccessor();
                }
            }
        }
        // A missing accessor, e.g. an ancestor that is not a JComponent or lacks a Cezanne UI with
        // a context, falls back to the standard accessor.
        if (accessor == null) {
            accessor = CezanneStandardRegionAccessor.INSTANCE;
        }

        int index;
        switch (slot) {
            // Each case reads one attribute; a slot outside 0 to 6 leaves value null, which
            // normalize returns unchanged.
            case 0:
                f = accessor.getRegion(ln, applicant, ui);
                value = ((f == null) ? null : ((CezanneRegion) f).getName());
                break;
            case 1:
                value = accessor.getName(ln, applicant, ui);
                if (value != null) {
                    // Slot 1 keeps the name before the first comma, e.g. "button,large" gives
                    // "button"; an empty prefix becomes null.
                    index = value.indexOf(',');
                    if (index != -1) {
                        value = value.substring(0, index);
                    }
                    if ("".equals(value)) {
                        value = null;
                    }
                }
                break;
            case 2:
                value = accessor.getName(ln, applicant, ui);
                if (value != null) {
                    index = value.indexOf(',');
                    if (index != -1) {
                        value = value.substring(index + 1);
                        if ("".equals(value)) {
                            value = null;
                        }
                    } else {
                        // Slot 2 keeps only the text after the first comma, e.g. "button,large"
                        // gives "large"; a name without a comma yields null.
                        value = null;
                    }
                }
                break;
            case 3:
                value = accessor.getTag(ln, applicant, ui);
                break;
            case 4:
                f = accessor.getOrientation(ln, applicant, ui);
                value = (f == null) ? null : ((CezanneOrientation) f).getName();
                break;
            case 5:
                f = accessor.getDirection(ln, applicant, ui);
                value = (f == null) ? null : ((CezanneDirection) f).getName();
                break;
            case 6:
                value = accessor.getCustomStyleBindingValue(ln, applicant, ui);
                break;
        }
        return normalize(value, slot);
    }

	protected Component getAncestor(Component applicant, int deepness) {
        // Walks up one parent per level; if the chain ends first the result is null rather than
        // the topmost component, and a negative deepness also yields null.
        while (applicant != null && deepness > 0) {
            applicant = CezanneUtil.getParent(applicant);
            deepness--;
        }
        return (deepness == 0) ? applicant : null;
    }

	/**
     * Normalize the given string.
     *
     * @param s The string to parse
     */
	public String normalize(final String s, final int slot) {
        // Lowercasing depends on the slot flag; the result is interned so equal values share one
        // instance, and null passes through.
        return s == null ? null : (lowercaseFlags[slot] ? s : s.toLowerCase()).intern();
    }

}
