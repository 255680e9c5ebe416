package com.dlsc.flexgantt.msproject.components;

import java.util.EventListener;

/**
 * Listener interface for listening to animated split pane events.
 */
public interface IAnimatedSplitPaneListener extends EventListener {

	/**
	 * Called when the split pane's divider location changes during the
	 * animation or when the split pane has been opened or closed.
	 * 
	 * @param evt
	 *            The event.
	 */
	void splitChanged(AnimatedSplitPaneEvent evt);
	
}
