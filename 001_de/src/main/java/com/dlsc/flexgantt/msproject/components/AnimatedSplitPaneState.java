package com.dlsc.flexgantt.msproject.components;

/**
 * Enumeration type for the current state of the animated split pane.
 */
public enum AnimatedSplitPaneState {

	/** Split is currently opening. */
	OPENING,

	/** Split is currently closing. */
	CLOSING,

	/** Split is open. */
	OPEN,

	/** Split is closed. */
	CLOSED
}
