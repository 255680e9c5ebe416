/*
 * Reports the overview status of a timeline object by asking the object itself through getStatus.
 * The object is type-checked before the cast, and the node and model arguments are not used.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.policy.AbstractPolicy;

/**
 * The default overview policy that returns the status of the timeline
 * object.
 * 
 *
 */
public class DefaultOverviewPolicy extends AbstractPolicy implements IOverviewPolicy {

    public DefaultOverviewPolicy() {
    }
    
    @Override
    public Object getOverviewStatus(Object node, Object timelineObject, IGanttChartModel model) {
        assertClass("getOverviewStatus", "timelineObject", ITimelineObject.class, timelineObject);
        return ((ITimelineObject) timelineObject).getStatus();
    }
}
