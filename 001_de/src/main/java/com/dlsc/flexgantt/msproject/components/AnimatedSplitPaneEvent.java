package com.dlsc.flexgantt.msproject.components;

import java.util.EventObject;

/**
 * Sent to split pane listeners for each animation step and for the final open or closed state.
 */
@SuppressWarnings("serial")
public class AnimatedSplitPaneEvent extends EventObject {

	/** State of the panel. */
	private AnimatedSplitPaneState state;

	// -------------------------------------------------------------------------

	/**
	 * Creates a new AnimatedSplitPaneEvent.
	 * 
	 * @param pane
	 *            The pane which sent the event.
	 * @param state
	 *            The state of the panel.
	 */
	public AnimatedSplitPaneEvent(AnimatedSplitPane pane,
			AnimatedSplitPaneState state) {
		super(pane);

		// Stores the state at the time the event was made; during an animation this is OPENING or
		// CLOSING.
		this.state = state;
	}

	// -------------------------------------------------------------------------

	/**
	 * Returns the state of the animated split pane for this event.
	 * 
	 * @return The state.
	 */
	public AnimatedSplitPaneState getState() {
		return state;
	}

	// -------------------------------------------------------------------------
	
	@Override
	public String toString() {
	    return getSource() + ", state = " + state;
	}

	
}
