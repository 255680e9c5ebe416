package com.dlsc.flexgantt.util;

/**
 * This class can be used to group a set of labels for a single object easily.
 * <p>
 * By default the labels for NAME, TOOLTIP, DESCRIPTION, STATUS, DRAG_INFO_TITLE
 * are initialized to null, use setLabel to set their value.
 * </p>
 */
public class LabelTypeSupport {

    /**
     * One slot per LabelType constant, indexed by ordinal; adding a constant grows the array
     * automatically, but reordering constants changes which slot a label occupies.
     */
    private String[] labels = new String[LabelType.values().length];

    /**
     * Sets the label of the given type.
     *
     * @param label
     *            The new label for the object.
     * @param type
     *            The type of the label that should be set.
     */
    public void setLabel(String label, LabelType type) {
        labels[type.ordinal()] = label;
    }

    /**
     * Returns the label of the given type.
     * <p>
     * If no label is set for STATUS, TOOLTIP or DRAG_INFO_TITLE, the NAME label
     * is returned instead.
     * </p>
     *
     * @param type
     *            The type of the label that should be returned.
     * @return The label of the given type.
     */
    public String getLabel(LabelType type) {
        String l = labels[type.ordinal()];
        // Only STATUS, TOOLTIP and DRAG_INFO_TITLE fall back to NAME; DESCRIPTION stays null when
        // unset, and NAME itself may also return null.
        if (l == null && (type.equals(LabelType.STATUS) || type.equals(LabelType.TOOLTIP) || type.equals(LabelType.DRAG_INFO_TITLE))) {
            l = labels[LabelType.NAME.ordinal()];
        }
        return l;
    }
}
