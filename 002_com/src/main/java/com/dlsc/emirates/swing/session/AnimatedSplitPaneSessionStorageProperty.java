/*
 * Saves and restores an AnimatedSplitPane's session state, adding its open or closed flag to the
 * divider location and orientation that the base split pane property handles. getSessionState
 * copies the base state into an AnimatedSplitPaneSessionStorageState. setSessionState first lets
 * the base class apply the stored split pane state, then opens or closes the pane without
 * animation.
 */
package com.dlsc.emirates.swing.session;

import com.dlsc.emirates.swing.components.AnimatedSplitPane;
import com.dlsc.emirates.swing.components.AnimatedSplitPaneState;

import java.awt.Component;

import org.jdesktop.application.session.SplitPaneProperty;
import org.jdesktop.application.session.SplitPaneState;

public class AnimatedSplitPaneSessionStorageProperty extends SplitPaneProperty {

    @Override
    public Object getSessionState(Component c) {
        // The component must be an AnimatedSplitPane, or the cast on the next lines throws a
        // ClassCastException.
        SplitPaneState s = (SplitPaneState) super.getSessionState(c);
        AnimatedSplitPaneSessionStorageState state = new AnimatedSplitPaneSessionStorageState();
        if (((AnimatedSplitPane) c).isOpen()) {
            state.setOpenCloseState(AnimatedSplitPaneState.OPEN);
        } else {
            state.setOpenCloseState(AnimatedSplitPaneState.CLOSED);
        }
        state.setDividerLocation(s.getDividerLocation());
        state.setOrientation(s.getOrientation());
        return state;
    }

    @Override
    public void setSessionState(Component c, Object state) {
        // The base restore runs before the pane is opened or closed, and the open branch then sets
        // the stored divider location again.
        super.setSessionState(c, state);
        AnimatedSplitPaneSessionStorageState s = (AnimatedSplitPaneSessionStorageState) state;
        AnimatedSplitPane pane = (AnimatedSplitPane) c;
        switch (s.getOpenCloseState()) {
        case OPEN:
            pane.openWithoutAnimation();
            pane.setDividerLocation(s.getDividerLocation());
            pane.updatePreferredSize(false);
            break;
        case CLOSED:
            pane.closeWithoutAnimation();
            // When the pane is closed, the side it hides is also made invisible, and a null
            // component on that side is skipped.
            if (pane.isHideingRightOrBottomComponent()) {
                if (pane.getBottomComponent() != null) {
                    pane.getBottomComponent().setVisible(false);
                }
            } else {
                if (pane.getTopComponent() != null) {
                    pane.getTopComponent().setVisible(false);
                }
            }
            break;

        default:
            break;
        }
    }

}
