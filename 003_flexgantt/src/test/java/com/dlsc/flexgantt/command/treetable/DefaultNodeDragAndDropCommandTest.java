/*
 * Checks that undoing a move of a row from one Gantt chart model into another also moves the row's
 * relationships back. It builds a row holding two timeline objects, A and B, joined by one
 * relationship in the old model. It then runs the drag and drop command and undoes it.
 */
package com.dlsc.flexgantt.command.treetable;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dlsc.flexgantt.command.NullProgressMonitor;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;

import java.awt.dnd.DnDConstants;

import org.junit.jupiter.api.Test;

class DefaultNodeDragAndDropCommandTest {

    @Test
    void undoOfADragIntoAnotherModelMovesTheRelationshipsBack() throws Exception {
        Layer layer = new Layer("one");
        DefaultGanttChartNode<String, ITimelineObject> oldRoot = new DefaultGanttChartNode<String, ITimelineObject>("old");
        DefaultGanttChartNode<String, ITimelineObject> newRoot = new DefaultGanttChartNode<String, ITimelineObject>("new");
        DefaultGanttChartNode<String, ITimelineObject> row = new DefaultGanttChartNode<String, ITimelineObject>("row");
        oldRoot.add(row);
        DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> oldModel = new DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject>(oldRoot);
        DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> newModel = new DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject>(newRoot);
        DefaultTimelineObject<Object> a = new DefaultTimelineObject<Object>("A", new TimeSpan(0, 100));
        DefaultTimelineObject<Object> b = new DefaultTimelineObject<Object>("B", new TimeSpan(200, 300));
        oldModel.addTimelineObject(row, layer, a);
        oldModel.addTimelineObject(row, layer, b);
        // Both ends of the relationship are paths to objects on the row being dragged.
        DefaultRelationship<ITimelineObject> rel = new DefaultRelationship<ITimelineObject>(oldModel.getTimelineObjectPath(row, a, layer), oldModel.getTimelineObjectPath(row, b, layer));
        oldModel.addRelationship(rel);

        // Moves the row from index 0 under the old root to index 0 under the new root; ACTION_MOVE
        // asks for a move rather than a copy.
        DefaultNodeDragAndDropCommand cmd = new DefaultNodeDragAndDropCommand(row, oldRoot, oldModel, 0, newRoot, newModel, 0, DnDConstants.ACTION_MOVE);
        cmd.executeCommand(new NullProgressMonitor());
        // After the move, the new model holds the very same relationship object, not a copy of it.
        assertSame(rel, newModel.getRelationships().next());

        cmd.undoCommand(new NullProgressMonitor());
        // Undo must hand that same object back to the old model and leave no relationship behind
        // in the new one.
        assertSame(rel, oldModel.getRelationships().next());
        assertFalse(newModel.getRelationships().hasNext());
    }
}
