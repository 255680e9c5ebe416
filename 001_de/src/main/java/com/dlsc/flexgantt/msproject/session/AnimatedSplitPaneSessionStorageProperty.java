/*
 * Extends split-pane session storage with the open or closed state of an animated split pane.
 * Saving wraps the base divider location and orientation in the extended state. Restoring applies
 * the base state first, then opens or closes the pane without animation.
 */
package com.dlsc.flexgantt.msproject.session;

import com.dlsc.flexgantt.msproject.components.AnimatedSplitPane;
import com.dlsc.flexgantt.msproject.components.AnimatedSplitPaneState;

import java.awt.Component;

import org.jdesktop.application.session.SplitPaneProperty;
import org.jdesktop.application.session.SplitPaneState;

/**
 * Stores and restores the state of an animated split pane.
 * 
 *
 */
public class AnimatedSplitPaneSessionStorageProperty extends SplitPaneProperty {
	
	@Override
	public Object getSessionState(Component c) {
		// The base state only supplies the divider location and orientation copied below.
		SplitPaneState s = (SplitPaneState)super.getSessionState(c);
		
		AnimatedSplitPaneSessionStorageState state = new AnimatedSplitPaneSessionStorageState();
		
		// The component must be an AnimatedSplitPane; any other type throws ClassCastException.
		if(((AnimatedSplitPane)c).isOpen()) {
			state.setOpenCloseState(AnimatedSplitPaneState.OPEN);
		}
		else {
			state.setOpenCloseState(AnimatedSplitPaneState.CLOSED);
		}
		
		state.setDividerLocation(s.getDividerLocation());
		state.setOrientation(s.getOrientation());

		return state;
	}
	
	@Override
	public void setSessionState(Component c, Object state) {
		// The base properties are restored first, so the open or close step below has the last
		// word.
		super.setSessionState(c, state);

		AnimatedSplitPaneSessionStorageState s = (AnimatedSplitPaneSessionStorageState)state;
		
		AnimatedSplitPane pane = (AnimatedSplitPane) c;
		// Switching on a null open/close state throws NullPointerException, so a stored state must
		// have it set.
		switch (s.getOpenCloseState()) {
		case OPEN:
			pane.openWithoutAnimation();
			// The divider is set after opening, so the stored location is the value left on the
			// opened pane.
			pane.setDividerLocation(s.getDividerLocation());
			pane.updatePreferredSize(false);
			break;
		case CLOSED:
			pane.closeWithoutAnimation();

			// hide the component that is collapsed
			if (pane.isHideingRightOrBottomComponent()) {
				if (pane.getBottomComponent() != null) {
					pane.getBottomComponent().setVisible(false);
				}
			} else {
				if (pane.getTopComponent() != null) {
					pane.getTopComponent().setVisible(false);
				}
			}
		}
	}
}
