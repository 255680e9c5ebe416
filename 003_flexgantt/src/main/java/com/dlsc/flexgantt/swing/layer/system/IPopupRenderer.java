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
	 * @param titleValue
	 *            the popup title value from the popup policy
	 * @param popupValue
	 *            the popup value from the popup policy
	 * @param treePath
	 *            a timeline object path (optional)
	 * @param model
	 *            the gantt chart model
	 * @param pinned
	 *            true if the popup is pinned
	 * @return the component to display as a tool-tip popup
	 */
	Component getPopupRendererComponent(PopupLayer layer, Object titleValue,
			Object popupValue, TimelineObjectPath treePath,
			IGanttChartModel model, boolean pinned);

	/**
	 * Returns the component for the given timeline object indicated by the
	 * treePath.
	 * 
	 * @param layer
	 *            the popup layer
	 * @param titleValue
	 *            the popup title value from the popup policy
	 * @param popupValue
	 *            the popup value from the popup policy
	 * @param treePath
	 *            a tree path (optional)
	 * @param model
	 *            the gantt chart model
	 * @param pinned
	 *            true if the popup is pinned
	 * @return the component to display as a tool-tip popup
	 */
	Component getPopupRendererComponent(PopupLayer layer, Object titleValue,
			Object popupValue, TreePath treePath, IGanttChartModel model,
			boolean pinned);
	
	/**
	 * This methods creates a popup for a relationship.
	 * 
	 * @param layer
	 *            the popup layer
	 * @param titleValue
	 *            the popup title value from the popup policy
	 * @param popupValue
	 *            the popup value from the popup policy
	 * @param relationship
	 *            the relationship
	 * @param model
	 *            the gantt chart model
	 * @return the component to display as a tool-tip popup
	 */
	Component getPopupRendererComponent(PopupLayer layer, Object titleValue,
			Object popupValue, IRelationship relationship,
			IGanttChartModel model);
}
