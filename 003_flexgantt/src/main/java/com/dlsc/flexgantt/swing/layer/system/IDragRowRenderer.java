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
	 * Returns the component for a certain row node.
	 * 
	 * @param layer
	 *            the drag layer
	 * @param node
	 *            the model node of the row
	 * @param path
	 *            the path of the dragged timeline object
	 * @param startAndEndTime
	 *            the time span of the dragged object
	 * @param dragAction
	 *            the drag action (a {@link java.awt.dnd.DnDConstants} value)
	 * @return the component for a node
	 */
	Component getDragRowRendererComponent(DragLayer layer, Object node,
			TimelineObjectPath path, ITimeSpan startAndEndTime, int dragAction);
}
