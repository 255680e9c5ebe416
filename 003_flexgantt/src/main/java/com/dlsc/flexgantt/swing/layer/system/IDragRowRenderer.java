package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

/**
 * An implementation of this interface is used to render the drag rows. It will
 * only be used for the mode DRAG_DROP.
 * 
 */
public interface IDragRowRenderer extends IRenderer {

	/**
	 * Returns the component for a certain parent node.
	 * 
	 * @param layer
	 *            the drag layer
	 * @param node
	 *            the tree table node
	 * @param parentNode
	 *            the original node for the parent being dragged (this parameter
	 *            here is one of the parent elements of the selectedNode)
	 * @param startAndEndTime
	 *            the time span of the dragged object
	 * @param row
	 *            the row of the parentNode (on the layer container)
	 * @return the component for a node
	 */
	Component getDragRowRendererComponent(DragLayer layer, Object node,
			TimelineObjectPath parentNode, ITimeSpan startAndEndTime, int row);
}
