package com.dlsc.flexgantt.swing;

/**
 * This enumeration defines the usable message IDs, which are currently
 * {@link MessageTypeId#INFORMATION information},
 * {@link MessageTypeId#WARNING warnings} and
 * {@link MessageTypeId#ERROR errors}.
 */
public enum MessageTypeId {

    /**
     * Information.
     */
    INFORMATION,
    /**
     * Warnings.
     */
    WARNING,
    /**
     * Errors.
     */
    ERROR;

}
