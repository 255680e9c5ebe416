/*
 * Answers selection questions for three targets: a timeline object found through its path, a time
 * span within a row node, and a relationship. Each answer comes from the target object itself, and
 * the model is never consulted.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;

/**
 * The default selection policy that delegates the question whether a timeline 
 * object or relationship is selectable to the model properties.
 * 
 */
public class DefaultSelectionPolicy extends AbstractPolicy implements ISelectionPolicy {

    public DefaultSelectionPolicy() {
    }
    
    @Override
    public boolean isSelectable(TimelineObjectPath path, IGanttChartModel model) {
        assertClass("isSelectable", "path.getTimelineObject()", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).isSelectable();
    }

    /**
     * Selecting a time span rather than an object is decided by the node for the given span, which
     * must implement IGanttChartNode.
     */
    @Override
    public boolean isSelectable(Object node, ITimeSpan timeSpan, IGanttChartModel model) {
        assertClass("isSelectable", "node", IGanttChartNode.class, node);
        return ((IGanttChartNode) node).isSelectable(timeSpan);
    }

    @Override
    public boolean isSelectable(IRelationship relationship, IGanttChartModel model) {
        return relationship.isSelectable();
    }
}
