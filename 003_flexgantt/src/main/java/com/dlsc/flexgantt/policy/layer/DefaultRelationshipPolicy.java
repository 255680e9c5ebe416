/*
 * Decides which relationships between timeline objects may be drawn, created or deleted, and
 * builds the commands that create or delete them. By default every RelationshipType is offered and
 * any object may start a relationship. A target is accepted unless it equals the source path, and
 * deletability is read from the relationship itself. Both command factories cast the model to
 * DefaultGanttChartModel, which the command constructors require.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultCreateRelationshipCommand;
import com.dlsc.flexgantt.command.layer.DefaultDeleteMultipleRelationshipsCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import java.util.Collection;

public class DefaultRelationshipPolicy extends AbstractPolicy implements IRelationshipPolicy {

    public DefaultRelationshipPolicy() {
    }

    /**
     * RelationshipType.values() returns a new array on each call, so a caller may change the
     * returned array without affecting later calls.
     */
    @Override
    public RelationshipType[] getSupportedRelationshipTypes(TimelineObjectPath timelineObjectPath, IGanttChartModel model) {
        return RelationshipType.values();
    }

    @Override
    public ICommand getCreateRelationshipCommand(TimelineObjectPath source, TimelineObjectPath target, RelationshipType relationshipType, IGanttChartModel model) {
        assertClass("getRelationshipCommand", "model", DefaultGanttChartModel.class, model);
        return new DefaultCreateRelationshipCommand(source, target, relationshipType, (DefaultGanttChartModel) model);
    }

    @Override
    public ICommand getDeleteRelationshipsCommand(Collection<IRelationship> relationship, IGanttChartModel model) {
        assertClass("getRelationshipCommand", "model", DefaultGanttChartModel.class, model);
        return new DefaultDeleteMultipleRelationshipsCommand(relationship, (DefaultGanttChartModel) model);
    }

    @Override
    public boolean isDeletable(IRelationship relationship, IGanttChartModel model) {
        return relationship.isDeletable();
    }

    @Override
    public boolean isRelationshipSource(TimelineObjectPath timelineObjectPath, IGanttChartModel model) {
        return true;
    }

    /**
     * Equality is decided by TimelineObjectPath.equals, so whether two paths count as the same
     * depends on that method; a null source throws NullPointerException here.
     */
    @Override
    public boolean isRelationshipTarget(TimelineObjectPath source, TimelineObjectPath target, IGanttChartModel model) {
        return (!source.equals(target));
        // by default, self references are not allowed
    }
}
