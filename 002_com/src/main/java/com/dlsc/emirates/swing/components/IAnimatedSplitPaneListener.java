package com.dlsc.emirates.swing.components;

import java.util.EventListener;

/**
 * This listener gets informed whenever something changes in the state or location of the
 * divider of an {@link AnimatedSplitPane}.
 */
public interface IAnimatedSplitPaneListener extends EventListener {

    /**
     * Called on state changes and on every animation step.
     */
    public void splitChanged(AnimatedSplitPaneEvent evt);
}
