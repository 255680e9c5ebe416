package com.dlsc.emirates.swing.components;

/**
 * Define the different states that an animated split pane can have.
 */
public enum AnimatedSplitPaneState {

    /**
     * OPENING and CLOSING are only held while an animation runs.
     */
    OPENING, CLOSING, OPEN, CLOSED;
}
