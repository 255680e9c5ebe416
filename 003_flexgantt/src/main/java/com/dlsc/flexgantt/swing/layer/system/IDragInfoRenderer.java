package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

/**
 * An implementation of this renderer interface is used to render the drag info.
 * 
 */
public interface IDragInfoRenderer extends IRenderer {

	/**
	 * Returns the component for a certain parent node.
	 * 
	 * @param layer
	 *            the drag layer
	 * @param parentNode
	 *            the original node for the parent being dragged (this parameter
	 *            here is one of the parent elements of the selectedNode)
	 * @param selectedNode
	 *            the selected node (the timeline object)
	 * @param startAndEndTime
	 *            the time span of the dragged object
	 * @param row
	 *            the row of the parentNode (on the layer container)
	 * @return the component for a node
	 */
	Component getDragInfoRendererComponent(DragLayer layer, TimelineObjectPath parentNode,
			Object selectedNode, ITimeSpan startAndEndTime, int row);
}
