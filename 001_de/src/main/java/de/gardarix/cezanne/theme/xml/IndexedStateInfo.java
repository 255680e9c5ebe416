/*
 * Pairs a component state, handed to CezanneStateInfo through setComponentState, with an integer
 * value fixed at construction.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.CezanneStateInfo;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-core")
public class IndexedStateInfo extends CezanneStateInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the constructor and read back through getValue.
     */
    protected int value;

    public IndexedStateInfo(int defaultState, int value) {
        setComponentState(defaultState);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
