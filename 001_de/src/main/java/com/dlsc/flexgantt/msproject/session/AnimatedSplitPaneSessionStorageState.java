package com.dlsc.flexgantt.msproject.session;

import com.dlsc.flexgantt.msproject.components.AnimatedSplitPaneState;

import org.jdesktop.application.session.SplitPaneState;

/**
 * Implemented for {@link AnimatedSplitPane} to store and restore its state.<br>
 * It stores the divider location, the orientation and the open/close state.
 * 
 *
 */
public class AnimatedSplitPaneSessionStorageState extends SplitPaneState {
	

	/**
	 * Null until set; it extends SplitPaneState so the base split pane property can read it.
	 */
	private AnimatedSplitPaneState openCloseState;
	
	public void setOpenCloseState(AnimatedSplitPaneState openCloseState) {
		this.openCloseState = openCloseState;
	}
	
	public AnimatedSplitPaneState getOpenCloseState() {
		return openCloseState;
	}
}
