/*
 * Receives notice when time spans are added to or removed from a layer container selection.
 */
package com.dlsc.flexgantt.swing.layer;

import java.util.EventListener;

public interface ILayerContainerSelectionModelListener extends EventListener {
	
	void timeSpansAdded(TimeSpanSelectionEvent evt);
	
	void timeSpansRemoved(TimeSpanSelectionEvent evt);

}
