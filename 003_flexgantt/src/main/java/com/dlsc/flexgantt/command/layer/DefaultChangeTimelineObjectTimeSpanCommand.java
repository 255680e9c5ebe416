/*
 * Changes a timeline object's time span as an undoable command. The span the model reports when
 * the command is built is stored as the old value. Execute writes the new span and undo writes the
 * old one back. Both then re-sort the node's objects on the given layer. All six constructor
 * arguments are stored, and a null for any reference argument throws immediately.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.util.Messages;

/**
 * A default command class that can be used to change the time span of a timeline object.
 */
public class DefaultChangeTimelineObjectTimeSpanCommand extends AbstractCommand {

    /**
     * Read from the model in the constructor, not at execute time. Undo therefore restores the
     * span the object had when the command was built, even if it changed before execute ran.
     */
    private ITimeSpan oldTimeSpan;
    private ITimeSpan newTimeSpan;
    private ITimelineObject timelineObject;
    private DefaultGanttChartModel model;
    private DefaultGanttChartNode node;
    private ILayer layer;
    /**
     * Stored unchanged. The execute and undo methods here never read it; it is only returned
     * through getDropAction.
     */
    private int dropAction;

    public DefaultChangeTimelineObjectTimeSpanCommand(DefaultGanttChartNode node, ILayer layer, ITimelineObject object, DefaultGanttChartModel model, ITimeSpan span, int dropAction) {
        super(Messages.getString("DefaultChangeTimelineObjectTimeSpanCommand.NAME"));
        if (node == null) throw new IllegalArgumentException("node can not be NULL");
        if (layer == null) throw new IllegalArgumentException("layer can not be NULL");
        if (object == null) throw new IllegalArgumentException("timeline object can not be NULL");
        if (model == null) throw new IllegalArgumentException("model can not be NULL");
        if (span == null) throw new IllegalArgumentException("span can not be NULL");
        this.node = node;
        this.layer = layer;
        this.timelineObject = object;
        this.model = model;
        this.newTimeSpan = span;
        // The object's span is read through the model rather than from the object itself, because
        // execute and undo also write it through the model.
        this.oldTimeSpan = model.getTimeSpan(timelineObject);
        this.dropAction = dropAction;
    }

    @Override
    public void executeCommand(IProgressMonitor monitor) throws CommandException {
        model.setTimeSpan(timelineObject, newTimeSpan);
        // After the span change, the layer is re-sorted within this node. Undo repeats the sort
        // after restoring the old span.
        node.sortTimelineObjects(layer);
    }

    @Override
    public void undoCommand(IProgressMonitor monitor) throws CommandException {
        model.setTimeSpan(timelineObject, oldTimeSpan);
        node.sortTimelineObjects(layer);
    }

    public DefaultGanttChartModel getModel() {
        return model;
    }

    public ITimeSpan getNewTimeSpan() {
        return newTimeSpan;
    }

    public ITimeSpan getOldTimeSpan() {
        return oldTimeSpan;
    }

    public ITimelineObject getTimelineObject() {
        return timelineObject;
    }

    public ILayer getLayer() {
        return layer;
    }

    public DefaultGanttChartNode getNode() {
        return node;
    }

    public int getDropAction() {
        return dropAction;
    }
}
