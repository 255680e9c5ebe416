package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

import javax.swing.tree.TreePath;

/**
 * This policy is used to determine the popup value of timeline elements.
 */
public interface IPopupPolicy extends IPolicy {

	/**
	 * Returns the popup value of the given time span and timeline object path.
	 * 
	 * @param tsp
	 *            the tree path
	 * @param chartModel
	 *            the chart model
	 * @param isTimespan
	 *            is the popup value requested for a timespan, or for a timeline object
	 * @return an object representing the popup value or null
	 */
	Object getPopupValue(TimelineObjectPath tsp, IGanttChartModel chartModel, boolean isTimespan);

	/**
	 * Returns a label that will be used as popup title for the given time span
	 * and timeline object path.
	 * 
	 * @param tsp
	 *            the time span
	 * @param chartModel
	 *            the chart model
	 * @return an object representing the popup title or null
	 */
	Object getPopupTitleValue(TimelineObjectPath tsp, IGanttChartModel chartModel);

	/**
	 * Returns the popup value of the given time span and timeline path.
	 * 
	 * @param tsp
	 *            the tree path
	 * @param chartModel
	 *            the chart model
	 * @param isTimespan
	 *            is the popup value requested for a timespan, or for a timeline object
	 * @return an object representing the popup value or null
	 */
	Object getPopupValue(TreePath tsp, IGanttChartModel chartModel, boolean isTimespan);

	/**
	 * Returns a label that will be used as popup title for the given time span
	 * and timeline path.
	 * 
	 * @param tsp
	 *            the time span
	 * @param chartModel
	 *            the chart model
	 * @return an object representing the popup title or null
	 */
	Object getPopupTitleValue(TreePath tsp, IGanttChartModel chartModel);

	/**
	 * Returns the popup value of the given relationship.
	 * 
	 * @param cnn
	 *            the relationship
	 * @param chartModel
	 *            the chart model
	 * @param isTimeLineObject
	 *            is the popup value requested for a timespan, or for a timeline object
	 * @return an object representing the popup value or null
	 */
	Object getPopupValue(IRelationship cnn, IGanttChartModel chartModel, boolean isTimeLineObject);

	/**
	 * Returns a label that will be used as popup title for the given
	 * relationship.
	 * 
	 * @param cnn
	 *            the relationship
	 * @param chartModel
	 *            the chart model
	 * @return an object representing the popup title or null
	 */
	Object getPopupTitleValue(IRelationship cnn, IGanttChartModel chartModel);
}
