package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import javax.swing.JComponent;

/**
 * Below constants specifies the state of a region, presenting several
 * conditions of the component controlled by the region, including the
 * bit-oriented layering of states.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public abstract class CezanneState {

    /**
     * Defines the total number of all known and documented states.
     */
    @PrivateAPI
    public static final int COUNT = Integer.SIZE / 4;

    /**
     * Defines the <b>disabled</b> state.
     */
    @PrivateAPI
    public static final int DISABLED = 1;

    /**
     * Defines the <b>rollover</b> state.
     */
    @PrivateAPI
    public static final int ROLLOVER = 2;

    /**
     * Defines the <b>pressed</b> state.
     */
    @PrivateAPI
    public static final int PRESSED = 4;

    /**
     * Defines the <b>focused</b> state.
     */
    @PrivateAPI
    public static final int FOCUSED = 8;

    /**
     * Defines the <b>selected</b> state.
     */
    @PrivateAPI
    public static final int SELECTED = 16;

    /**
     * Defines the <b>first extra</b> state node.
     */
    @PrivateAPI
    public static final int EXT1 = 32;

    /**
     * Defines the <b>second extra</b> state node.
     */
    @PrivateAPI
    public static final int EXT2 = 64;

    /**
     * Defines the <b>third extra</b> state node.
     */
    @PrivateAPI
    public static final int EXT3 = 128;

    /**
     * Defines the state to determine the <b>ability to be used as
     * default</b>.
     */
    @PrivateAPI
    public static final int DEFAULT = EXT1;

    /**
     * Defines the state to determine the <b>only (alone) selection</b>.
     */
    @PrivateAPI
    public static final int ALONE = EXT1;

    /**
     * Defines the state to determine the <b>read-only</b> state.
     */
    @PrivateAPI
    public static final int READONLY = EXT2;

    /**
     * Defines the state to determine the <b>emphasized</b> state, which
     * shares its bit with the <b>read-only</b> state.
     */
    @PrivateAPI
    public static final int EMPHASIZED = EXT2;

    /**
     * Defines the <b>enabled</b> state.
     * <p>
     * There is no real bit representation for the <b>enabled</b> state, but
     * the value is required as begin value for aggregation.
     */
    @PrivateAPI
    public static final int ENABLED = 0;

    /**
     * Defines the <b>unknown</b> state.
     */
    @PrivateAPI
    public static final int UNKNOWN = 0xFFFFFF;

    /**
     * The component whose state was last set.
     */
    protected static JComponent lastComponent;

    /**
     * The last set component state.
     */
    protected static int lastState;

    /**
     * The current UI which will be used to draw.
     */
    protected static CezanneUI<?> currentUi;

    public static boolean forced = false;

    /**
     * Resets the current component, if it is the same.
     *
     * @param c
     *            the component
     */
    public static void resetComponent(JComponent c) {
        if (lastComponent == c) {
            lastComponent = null;
            lastState = UNKNOWN;
        }
    }

    /**
     * Sets the state which is returned by {@link #getComponentState(CezanneUI)}
     * for the given component.
     * @param c the component
     * @param selected <code>true</code> if the component are selected, otherwise <code>false</code>
     * @param focused <code>true</code> if the component or a part of it are focused, otherwise <code>false</code>
     * @param enabled <code>true</code> if the component is enabled, otherwise <code>false</code>
     */
    public static void setComponentState(JComponent c, boolean selected, boolean focused, boolean enabled) {
        int state = enabled
                ? CezanneComponentUI.instanceCounter != 0
                    ? DISABLED
                    : ENABLED
                : DISABLED;
        if (selected) {
            state |= SELECTED;
        }
        if (focused) {
            state |= FOCUSED;
        }
        lastComponent = c;
        lastState = state;
    }

    /**
     * Returns the component state for the given UI.
     *
     * @param ui
     *            the ui to get the component state of
     * @return the state bits
     */
    @PrivateAPI
    public static int getComponentState(CezanneUI<?> ui) {
        JComponent c = ui.getJComponent();
        if (lastComponent == c) {
            return lastState;
        }
        // compute the component state
        int state;
        if (!c.isEnabled()) {
            state = DISABLED;
        } else {
            state = ENABLED;
            if (c.isFocusOwner()) {
                state |= FOCUSED;
            }
            if (ui.isRollover()) {
                state |= ROLLOVER;
                if (CezanneComponentUI.instanceCounter != 0) {
                    state = DISABLED;
                }
            }
        }
        return state;
    }

    /**
     * Sets the UI which is now used for paint operations.
     *
     * @param ui The UI.
     */
    public static void setCurrentUi(CezanneUI<?> ui) {
        currentUi = ui;
    }

    /**
     * Clears the UI which is used for paint operations.
     *
     * @param ui The UI.
     */
    public static void clearCurrentUi(CezanneUI<?> ui) {
        currentUi = null;
    }

    /**
     * Returns the current UI which is used for paint operations.
     *
     * @return The UI.
     */
    public static CezanneUI<?> getCurrentUi() {
        return currentUi;
    }
}
