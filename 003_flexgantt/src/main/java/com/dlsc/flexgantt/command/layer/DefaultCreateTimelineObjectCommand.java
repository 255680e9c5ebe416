/*
 * Creates a new timeline object in one layer of a Gantt chart node as an undoable command. The
 * object is created lazily on the first execute by the overridable createTimelineObject. On each
 * execute the stored time span and line index are applied to it, and it is added to the model
 * under the stored node and layer. Undo removes the same instance from the current node, layer and
 * model. Because the setters can change these fields between calls, the values in place at each
 * execute or undo are the ones used.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.util.Messages;

/**
 * A default command class that can be used to create new objects of type {@link DefaultTimelineObject} in a {@link DefaultGanttChartModel}.
 */
public class DefaultCreateTimelineObjectCommand extends AbstractCommand {

    private DefaultGanttChartNode node;
    private DefaultGanttChartModel model;
    private ILayer layer;
    private ITimeSpan timeSpan;
    private DefaultTimelineObject timelineObject;
    /**
     * Not validated here; it is passed straight to the object's setLineIndex on each execute.
     */
    private int lineIndex;

    public DefaultCreateTimelineObjectCommand(DefaultGanttChartNode node, DefaultGanttChartModel model, ILayer layer, ITimeSpan timeSpan, int lineIndex) {
        super(Messages.getString("DefaultCreateTimelineObjectCommand.NAME"));
        if (node == null) throw new IllegalArgumentException("node can not be NULL");
        if (model == null) throw new IllegalArgumentException("model can not be NULL");
        if (layer == null) throw new IllegalArgumentException("layer can not be NULL");
        if (timeSpan == null) throw new IllegalArgumentException("time span can not be NULL");
        this.node = node;
        this.model = model;
        this.layer = layer;
        this.timeSpan = timeSpan;
        this.lineIndex = lineIndex;
    }

    @Override
    public void executeCommand(IProgressMonitor monitor) throws CommandException {
        if (timelineObject == null) {
            timelineObject = createTimelineObject();
            // Guards against an override of createTimelineObject that returns null. The command
            // fails before anything is added to the model.
            if (timelineObject == null) throw new IllegalArgumentException("the timeline object can not be NULL");
        }
        // The span and line index are reapplied on every execute, not just the first. A
        // setTimeSpan call made between undo and redo therefore takes effect on the redone object.
        timelineObject.setTimeSpan(timeSpan);
        timelineObject.setLineIndex(lineIndex);
        model.addTimelineObject(node, layer, timelineObject);
    }

    @Override
    public void undoCommand(IProgressMonitor monitor) throws CommandException {
        // Removes the cached object using the current node, layer and model fields. If setNode,
        // setLayer or setModel was called after execute, the removal targets those new values
        // rather than where the object was added.
        model.removeTimelineObject(node, layer, timelineObject);
    }

    protected DefaultTimelineObject createTimelineObject() {
        // Only reachable when the cached object is already set, for example if a subclass calls
        // this method directly. Execute itself calls it only while the field is null.
        if (timelineObject != null) throw new IllegalStateException("the timeline object of the command can only be created once");
        return new DefaultTimelineObject<>();
    }

    public ILayer getLayer() {
        return layer;
    }

    public void setLayer(ILayer layer) {
        if (layer == null) throw new IllegalArgumentException("layer can not be NULL");
        this.layer = layer;
    }

    public ITimeSpan getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(ITimeSpan span) {
        if (span == null) throw new IllegalArgumentException("span can not be NULL");
        this.timeSpan = span;
    }

    public DefaultGanttChartNode getNode() {
        return node;
    }

    public void setNode(DefaultGanttChartNode node) {
        if (node == null) throw new IllegalArgumentException("node can not be NULL");
        this.node = node;
    }

    public DefaultGanttChartModel getModel() {
        return model;
    }

    public void setModel(DefaultGanttChartModel model) {
        if (model == null) throw new IllegalArgumentException("model can not be NULL");
        this.model = model;
    }

    /**
     * Null until the first execute creates the object.
     */
    public DefaultTimelineObject getNewTimelineObject() {
        return timelineObject;
    }

    public int getLineIndex() {
        return lineIndex;
    }

}
