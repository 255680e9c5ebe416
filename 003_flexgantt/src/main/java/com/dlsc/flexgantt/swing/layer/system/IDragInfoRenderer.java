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
	 * Returns the component for the given drag info.
	 * 
	 * @param layer
	 *            the drag layer
	 * @param path
	 *            the path of the dragged timeline object
	 * @param dragInfo
	 *            the drag info returned by the {@link com.dlsc.flexgantt.policy.layer.IDragInfoPolicy}
	 * @param span
	 *            the time span the dragged object would get if dropped now
	 * @param dragAction
	 *            the drag action (a {@link java.awt.dnd.DnDConstants} value)
	 * @return the component for the drag info
	 */
	Component getDragInfoRendererComponent(DragLayer layer, TimelineObjectPath path,
			Object dragInfo, ITimeSpan span, int dragAction);
}
