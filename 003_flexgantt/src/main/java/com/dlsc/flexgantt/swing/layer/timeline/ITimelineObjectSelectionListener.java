/*
 * Receives a TimelineObjectSelectionEvent each time a selection model reports a change.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import java.util.EventListener;

public interface ITimelineObjectSelectionListener extends EventListener {
	
	public void valueChanged(TimelineObjectSelectionEvent event);
}
