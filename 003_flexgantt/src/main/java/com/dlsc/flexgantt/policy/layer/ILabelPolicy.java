package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;
import com.dlsc.flexgantt.util.LabelType;

/**
 * This policy is used to determine whether label are visible in e.g. time
 * spans.
 * 
 */
public interface ILabelPolicy extends IPolicy {

	/**
	 * Returns whether a label of the given type is visible in a time span.
	 * 
	 * @param tsp
	 *            the <code>TimelineObjectPath</code>
	 * @param chartModel
	 *            the chart model
	 * @param type
	 *            the label type to check
	 * @return true if the label is visible
	 */
	boolean isLabelTypeVisible(TimelineObjectPath tsp, IGanttChartModel chartModel, LabelType type);

	/**
	 * Returns the text that should be used to show a label of the given type
	 * in a time span. If the label provider does not support this type of
	 * label, it may return a fall-back label, such as the name of the time
	 * span, or an empty string.
	 * 
	 * @param tsp
	 *            the <code>TimelineObjectPath</code>
	 * @param chartModel
	 *            the chart model
	 * @param type
	 *            the label type to use
	 * @return the label
	 */
	String getLabel(TimelineObjectPath tsp, IGanttChartModel chartModel, LabelType type);

	/**
	 * Returns a label for a relationship.
	 * 
	 * @param r
	 *            the relationship
	 * @param chartModel
	 *            the current chart model
	 * @param labelType
	 *            the type of the label
	 * @return the label
	 */
	String getLabel(IRelationship r, IGanttChartModel chartModel, LabelType labelType);
}
