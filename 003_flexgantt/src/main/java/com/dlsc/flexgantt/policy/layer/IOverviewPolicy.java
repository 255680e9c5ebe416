package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * This policy is used to determine the overview status of timeline elements.
 */
public interface IOverviewPolicy extends IPolicy {

	/**
	 * Returns the overview status of a timeline element. This status can later
	 * be used to determine the rendering of the timeline elements e.g. in the
	 * overview area
	 * 
	 * @param node
	 *            a node defined in the tree model
	 * @param timelineObject
	 *            the timeline object
	 * @param model
	 *            the current chart model
	 * @return an object defining the overview status
	 */
	Object getOverviewStatus(Object node, Object timelineObject, IGanttChartModel model);
}
