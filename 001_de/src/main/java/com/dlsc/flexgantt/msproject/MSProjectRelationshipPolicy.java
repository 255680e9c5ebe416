/*
 * Relationship policy that lets an MSProjectTaskTimelineObject be a relationship source or target
 * only when it is not a parent task. Any other timeline object falls back to the default rules.
 * For a task target, the source path plays no part in the decision.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskTimelineObject;
import com.dlsc.flexgantt.policy.layer.DefaultRelationshipPolicy;

public class MSProjectRelationshipPolicy extends DefaultRelationshipPolicy {
	
	@Override
	public boolean isRelationshipSource(TimelineObjectPath path, IGanttChartModel model) {
		Object tlo = path.getTimelineObject();
		if (tlo instanceof MSProjectTaskTimelineObject) {
			MSProjectTaskTimelineObject source = (MSProjectTaskTimelineObject) path.getTimelineObject();
			// A parent task returns false here, so a relationship can never start from it.
			return !source.isParent();
		}

		return super.isRelationshipSource(path, model);
	}

	@Override
	public boolean isRelationshipTarget(TimelineObjectPath sourcePath, TimelineObjectPath targetPath, IGanttChartModel model) {
		Object tlo = targetPath.getTimelineObject();
		if (tlo instanceof MSProjectTaskTimelineObject) {
			MSProjectTaskTimelineObject source = (MSProjectTaskTimelineObject) targetPath.getTimelineObject();
			// Although named source, this is the target object; a parent task returns false
			// whatever the source is.
			return !source.isParent();
		}
		
		return super.isRelationshipTarget(sourcePath, targetPath, model);
	}
}
