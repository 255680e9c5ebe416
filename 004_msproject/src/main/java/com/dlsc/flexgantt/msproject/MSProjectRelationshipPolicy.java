/*
 * Restricts relationship creation so that MS Project parent tasks can be neither the source nor
 * the target of a link. Objects of any other type fall back to DefaultRelationshipPolicy.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.msproject.model.MSProjectTaskTimelineObject;
import com.dlsc.flexgantt.policy.layer.DefaultRelationshipPolicy;

public class MSProjectRelationshipPolicy extends DefaultRelationshipPolicy {

    @Override
    public boolean isRelationshipSource(TimelineObjectPath path, IGanttChartModel model) {
        Object tlo = path.getTimelineObject();
        if (tlo instanceof MSProjectTaskTimelineObject) {
            MSProjectTaskTimelineObject source = (MSProjectTaskTimelineObject) path.getTimelineObject();

            // parent tasks cannot be the source of a relationship
            return !source.isParent();
        }
        return super.isRelationshipSource(path, model);
    }

    @Override
    public boolean isRelationshipTarget(TimelineObjectPath sourcePath, TimelineObjectPath targetPath, IGanttChartModel model) {
        // For task objects the decision rests on the target alone; sourcePath and model are passed
        // on only in the fallback.
        Object tlo = targetPath.getTimelineObject();
        if (tlo instanceof MSProjectTaskTimelineObject) {
            MSProjectTaskTimelineObject source = (MSProjectTaskTimelineObject) targetPath.getTimelineObject();
            return !source.isParent();
        }
        return super.isRelationshipTarget(sourcePath, targetPath, model);
    }

}
