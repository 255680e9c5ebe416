/*
 * Tests the commands that relationship policies hand out for linking two objects. Executing a
 * command adds a relationship of the requested type between the two paths, and undo takes it away
 * again. The default policy makes a plain relationship, while the constraint policy makes a time
 * granularity constraint.
 */
package com.dlsc.flexgantt.policy.layer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.NullProgressMonitor;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.scheduling.TimeGranularityConstraint;

import org.junit.jupiter.api.Test;

class DefaultRelationshipPolicyTest {

    @Test
    void createCommandsAddTheChosenTypeAndUndoRemovesIt() throws Exception {
        DefaultGanttChartNode<String, ITimelineObject> root = new DefaultGanttChartNode<String, ITimelineObject>("root");
        DefaultGanttChartNode<String, ITimelineObject> node = new DefaultGanttChartNode<String, ITimelineObject>("row");
        root.add(node);
        DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> model =
                new DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject>(root);
        Layer layer = new Layer("Layer");
        DefaultTimelineObject<Object> a = new DefaultTimelineObject<Object>("a", new TimeSpan(0, 10));
        DefaultTimelineObject<Object> b = new DefaultTimelineObject<Object>("b", new TimeSpan(20, 30));
        // Both objects must be in the model so that their paths resolve to this row and layer.
        model.addTimelineObject(node, layer, a);
        model.addTimelineObject(node, layer, b);
        TimelineObjectPath source = model.getTimelineObjectPath(node, a, layer);
        TimelineObjectPath target = model.getTimelineObjectPath(node, b, layer);

        ICommand cmd = new DefaultRelationshipPolicy().getCreateRelationshipCommand(source, target, RelationshipType.START_TO_END, model);
        cmd.executeCommand(new NullProgressMonitor());
        // The relationship is found through its target b, so it is indexed under that end.
        IRelationship<ITimelineObject> r = model.getRelationships(b).next();
        assertEquals(RelationshipType.START_TO_END, r.getType());
        // Undo empties the model again, so the next relationship read below can only be the
        // constraint.
        cmd.undoCommand(new NullProgressMonitor());
        assertFalse(model.getRelationships().hasNext());

        // the constraint policy creates a time constraint of the chosen type
        new DefaultConstraintPolicy().getCreateRelationshipCommand(source, target, RelationshipType.END_TO_END, model)
                .executeCommand(new NullProgressMonitor());
        // The first relationship in the model is the one just created: a constraint carrying the
        // END_TO_END type passed to the policy.
        IRelationship<ITimelineObject> c = model.getRelationships().next();
        assertInstanceOf(TimeGranularityConstraint.class, c);
        assertEquals(RelationshipType.END_TO_END, c.getType());
    }
}
