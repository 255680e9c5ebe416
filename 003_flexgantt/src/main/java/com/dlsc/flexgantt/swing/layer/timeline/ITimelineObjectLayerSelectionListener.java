package com.dlsc.flexgantt.swing.layer.timeline;

import java.util.EventListener;

/**
 * Listener, der informiert wird, wenn sich die Selektion von
 * Timeline-Objekten auf einem {@link TimelineObjectLayer} geändert hat.
 */
public interface ITimelineObjectLayerSelectionListener extends EventListener {

	/**
	 * Die aktuelle Selektion wurde geändert.
	 * 
	 * @param e
	 *            Event
	 */
	void valueChanged(TimelineObjectSelectionEvent e);

}
