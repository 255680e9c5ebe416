/*
 * Deletes one timeline object from a node's layer as an undoable command, along with the
 * relationships attached to it. On execute the model's relationships for the object are copied
 * into a fresh list and removed first. Then the object itself is removed. Undo reverses the steps:
 * it adds the object back first and then the saved relationships.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.util.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A default command class that can be used to delete individual objects of type {@link DefaultTimelineObject} from a {@link DefaultGanttChartModel}.
 */
public class DefaultDeleteTimelineObjectCommand extends AbstractCommand {

    private IGanttChartNode node;
    private ILayer layer;
    private ITimelineObject timelineObject;
    private DefaultGanttChartModel model;
    /**
     * Filled on each execute, so every redo recaptures whatever relationships the object has at
     * that moment. It stays null if undo runs before any execute.
     */
    private Collection<IRelationship> relationships;

    public DefaultDeleteTimelineObjectCommand(IGanttChartNode node, ILayer layer, ITimelineObject object, DefaultGanttChartModel model) {
        super(Messages.getString("DefaultDeleteTimelineObjectCommand.NAME"));
        if (node == null) {
            throw new IllegalArgumentException("node can not be NULL");
        }
        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");
        }
        if (object == null) {
            throw new IllegalArgumentException("timeline object not be NULL");
        }
        if (model == null) {
            throw new IllegalArgumentException("model can not be NULL");
        }
        this.node = node;
        this.layer = layer;
        this.timelineObject = object;
        this.model = model;
    }

    @Override
    public void executeCommand(IProgressMonitor monitor) throws CommandException {
        relationships = new LinkedList<>();
        // The iterator is drained into a list before anything is removed, so removing the
        // relationships below cannot disturb the iteration. A null iterator is treated as no
        // relationships.
        Iterator<IRelationship> iter = model.getRelationships(timelineObject);
        if (iter != null) {
            while (iter.hasNext()) {
                relationships.add(iter.next());
            }
        }
        if (relationships != null) {
            // The model receives its own copy. The stored list is what undo later passes to
            // addRelationships.
            model.removeRelationships(new ArrayList<IRelationship>(relationships));
        }
        model.removeTimelineObject(node, layer, timelineObject);
    }

    @Override
    public void undoCommand(IProgressMonitor monitor) throws CommandException {
        // The object is restored before its relationships, mirroring execute in reverse.
        model.addTimelineObject(node, layer, timelineObject);
        if (relationships != null) {
            model.addRelationships(relationships);
        }
    }

    public ITimelineObject getTimelineObject() {
        return timelineObject;
    }

    public DefaultGanttChartModel getModel() {
        return model;
    }

    public ILayer getLayer() {
        return layer;
    }

    public IGanttChartNode getNode() {
        return node;
    }

}
