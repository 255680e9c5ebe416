/*
 * Collects per-slot maximum values for laying out a row of items. Callers reset, raise each slot
 * with measured values, then read the maxima back through get, the flag queries and computeTotal.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.util.Arrays;

@CodeGroup("cezanne-core")
public class LayoutParams {
    /**
     * Anzahl der vergebenen Indizes.
     */
    static protected byte nextIndex = 0;
    final static public byte ORIGIN = nextIndex++;
    final static public byte START = nextIndex++;
    final static public byte MIDDLE = nextIndex++;
    final static public byte EXTRA = nextIndex++;
    final static public byte PRIMARY = nextIndex++;
    final static public byte SECOND = nextIndex++;
    final static public byte THIRD = nextIndex++;
    final static public byte FOURTH = nextIndex++;
    final static public byte ICON_TEXT_GAP = nextIndex++;
    final static public byte INSET_LEFT = nextIndex++;
    final static public byte INSET_RIGHT = nextIndex++;
    final static public byte CHECK_WIDTH = nextIndex++;
    final static public byte ICON_WIDTH = nextIndex++;
    final static public byte TEXT_WIDTH = nextIndex++;
    final static public byte ACCELERATOR_WIDTH = nextIndex++;
    final static public byte ARROW_WIDTH = nextIndex++;
    /**
     * Die Werte je Index.
     */
    protected int[] counts;

    public LayoutParams() {
        // The array is sized from nextIndex at construction time, so a valid index runs from 0 to
        // nextIndex - 1; any other byte throws ArrayIndexOutOfBoundsException.
        counts = new int[nextIndex];
        reset();
    }

    public void reset() {
        Arrays.fill(counts, 0);
    }

    /**
     * Erhöht den Wert am Index auf mindestens c.
     *
     * @return Der neue Wert.
     */
    public int raise(byte i, int c) {
        // Values only grow until reset: with counts[i] = 5, raise(i, 3) returns 5 and raise(i, 8)
        // returns 8.
        counts[i] = Math.max(counts[i], c);
        return counts[i];
    }

    public int get(byte i) {
        return counts[i];
    }

    public int update(byte i, int c) {
        return raise(i, c);
    }

    /**
     * Whether items without an icon keep the icon column free, i.e. whether any item has an icon.
     */
    public boolean alignIcons() {
        return counts[ICON_WIDTH] > 0;
    }

    public boolean hasPrimary() {
        return counts[PRIMARY] > 0;
    }

    public boolean isOnlyPrimary() {
        if (counts[PRIMARY] == 0) {
            return false;
        }
        // Only PRIMARY, EXTRA, SECOND, THIRD and FOURTH are consulted, so a non-zero START, MIDDLE
        // or ORIGIN does not make this false.
        return counts[PRIMARY] > 0 && counts[EXTRA] == 0 && counts[SECOND] == 0 && counts[THIRD] == 0 && counts[FOURTH] == 0;
    }
    public static boolean verbose;
    public static boolean altMode;

    public int computeTotal() {

        // START always counts, while EXTRA and ORIGIN are added together and only when EXTRA is
        // positive: START 10, EXTRA 4, ORIGIN 2 gives 16, but EXTRA 0 gives 10 whatever ORIGIN is.
        int cacc = counts[START];

        if (counts[EXTRA] > 0) {
            int b = counts[EXTRA] + counts[ORIGIN];

            cacc += b;
        }

        return cacc;
    }
}
