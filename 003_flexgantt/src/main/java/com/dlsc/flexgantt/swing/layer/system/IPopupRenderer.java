package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

import javax.swing.tree.TreePath;

/**
 * This renderer creates components for elements under the mouse when it hovers
 * over them and is being displayed shortly in order to show additional
 * information for the element under the mouse such as tool-tip popups.
 * 
 */
public interface IPopupRenderer extends IRenderer {

	/**
	 * Returns the component for the given timeline object as referenced by the
	 * treePath.
	 * 
	 * @param layer
	 *            the popup layer
	 * @param popupObject
	 *            the rendered object (is the same as the value of treePath if a
	 *            tree path exists for this popup object)
	 * @param data
	 *            the data object
	 * @param treePath
	 *            a timeline object path (optional)
	 * @param model
	 *            the gantt chart model
	 * @param expanded
	 *            true if the node is expanded
	 * @return the component to display as a tool-tip popup
	 */
	Component getPopupRendererComponent(PopupLayer layer, Object popupObject,
			Object data, TimelineObjectPath treePath,
			IGanttChartModel model, boolean expanded);

	/**
	 * Returns the component for the given timeline object indicated by the
	 * treePath.
	 * 
	 * @param layer
	 *            the popup layer
	 * @param popupObject
	 *            the rendered object (is the same as the value of treePath if a
	 *            tree path exists for this popup object)
	 * @param data
	 *            the data object
	 * @param treePath
	 *            a tree path (optional)
	 * @param model
	 *            the gantt chart model
	 * @param expanded
	 *            true if the node is expanded
	 * @return the component to display as a tool-tip popup
	 */
	Component getPopupRendererComponent(PopupLayer layer, Object popupObject,
			Object data, TreePath treePath, IGanttChartModel model,
			boolean expanded);
	
	/**
	 * This methods creates a popup for a relationship.
	 * 
	 * @param layer
	 *            the popup layer
	 * @param popupObject
	 *            the rendered object
	 * @param data
	 *            the data object
	 * @param relationship
	 *            the relationship
	 * @param model
	 *            the gantt chart model
	 * @return the component to display as a tool-tip popup
	 */
	Component getPopupRendererComponent(PopupLayer layer, Object popupObject,
			Object data, IRelationship relationship,
			IGanttChartModel model);
}
