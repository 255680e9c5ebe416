package com.dlsc.flexgantt.swing.layer.system;

import java.util.EventListener;

/**
 * A listener interface that is informed when the drag layer dragged a node in
 * the layer container.
 * 
 */
public interface IDragLayerListener extends EventListener {

	/**
	 * Called by the drag layer when it dragged a node.
	 * 
	 * @param event
	 *            the drag layer event
	 */
	public void dragging(DragLayerEvent event);
}
