package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * This policy is used to determine the selectable state of timeline elements.
 */
public interface ISelectionPolicy extends IPolicy {

	/**
	 * Returns whether the provided time span may be selected/unselected.
	 * 
	 * @param tsp
	 *            the time span
	 * @param timeSpan
	 *            the timeSpan in question
	 * @param chartModel
	 *            the gantt model
	 * 
	 * @return true if the time span may be selected/unselected
	 */
	boolean isSelectable(Object tsp, ITimeSpan timeSpan, IGanttChartModel chartModel);

	/**
	 * Returns whether the provided timeline object path may be
	 * selected/unselected.
	 * 
	 * @param tsp
	 *            the tree path
	 * @param chartModel
	 *            the gantt model
	 * 
	 * @return true if the provided path may be selected/unselected.
	 */
	boolean isSelectable(TimelineObjectPath tsp, IGanttChartModel chartModel);

	/**
	 * Returns whether the provided relationship may be selected/unselected.
	 * 
	 * @param cnn
	 *            the relationship
	 * @param chartModel
	 *            the gantt model
	 * 
	 * @return true if the provided relationship may be selected/unselected.
	 */
	boolean isSelectable(IRelationship cnn, IGanttChartModel chartModel);
}
