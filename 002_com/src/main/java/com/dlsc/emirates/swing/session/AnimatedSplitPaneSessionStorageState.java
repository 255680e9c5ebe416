/*
 * Session state for an animated split pane: the divider location and orientation inherited from
 * SplitPaneState, plus the pane's open or closed flag, which stays null until it is set.
 */
package com.dlsc.emirates.swing.session;

import com.dlsc.emirates.swing.components.AnimatedSplitPaneState;

import org.jdesktop.application.session.SplitPaneState;

public class AnimatedSplitPaneSessionStorageState extends SplitPaneState {

    private AnimatedSplitPaneState openCloseState;

    public void setOpenCloseState(AnimatedSplitPaneState openCloseState) {
        this.openCloseState = openCloseState;
    }

    public AnimatedSplitPaneState getOpenCloseState() {
        return openCloseState;
    }

}
