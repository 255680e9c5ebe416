/*
 * Records when a watched property is cleared. Each time the property named in strings changes to
 * null, the current time in milliseconds is stored in the owner's lastClearTime; other names and
 * non-null values are ignored.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.util.CezanneStrings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TimestampListener implements PropertyChangeListener {
    final private DebugSwitches owner;

    private static final String strings;

    // decode the property name
    static {
        char[] c = "".toCharArray();
        for (int i = 0; i < c.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 45; break;
                case 1: key = 50; break;
                case 2: key = 57; break;
                case 3: key = 74; break;
                default: key = 88; break;
            }
            c[i] ^= key;
        }
        strings = new String(c).intern();
    }

    TimestampListener(DebugSwitches owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent ev) {
        // Changes to a non-null value leave lastClearTime untouched, so it holds the most recent
        // clearing.
        if (CezanneStrings.equal(ev.getPropertyName(), strings) && ev.getNewValue() == null)
            owner.lastClearTime = System.currentTimeMillis();
    }
}
