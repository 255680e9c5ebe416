package com.dlsc.flexgantt.util;

/**
 * Enumeration for the various labels of a <code>FlexGanttActivity</code> object.
 */
public enum LabelType {

    /**
     * The name, business identifier, the primary label of an object.
     */
    NAME,
    /**
     * The detailed tool tip text.
     */
    TOOLTIP,
    /**
     * The longer description of an object.
     */
    DESCRIPTION,
    /**
     * The status text of an object.
     */
    STATUS,
    /**
     * The title for drag'n'drop info.
     */
    DRAG_INFO_TITLE;

}
