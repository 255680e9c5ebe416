/*
 * Moves one timeline object from a node in one model to a node in another (or the same) model,
 * shifting it to a new start time while keeping its duration. The owners, models, layer and drop
 * action are held by AbstractDragAndDropCommand and read back through its getters. Execute removes
 * the object from the old owner, sets the new span, adds it under the new owner and calls
 * fixRelationships. Undo performs the same steps with old and new swapped, restoring the span
 * captured at construction.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A default command class that can be used to perform a drag & drop of an existing {@link DefaultTimelineObject}
 * from one {@link DefaultGanttChartNode} to another.
 *
 */
public class DefaultDragAndDropCommand extends AbstractDragAndDropCommand {

    private ITimelineObject timelineObject;
    private ITimeSpan oldTimeSpan;
    private ITimeSpan newTimeSpan;

    public DefaultDragAndDropCommand(IGanttChartNode owner, ILayer layer, ITimelineObject object, DefaultGanttChartModel model, IGanttChartNode newOwner, DefaultGanttChartModel newModel, long newStartTime, int dropAction) {
        super(owner, layer, model, newOwner, newModel, dropAction);
        if (object == null) {
            throw new IllegalArgumentException("timeline object can not be NULL");
        }
        this.timelineObject = object;
        // Captured when the command is built, so undo restores the span the object had then.
        this.oldTimeSpan = object.getTimeSpan();
        // The duration of the old span is kept. For example, an old span of 100 to 160 has a
        // duration of 60; with newStartTime 500, the new span is 500 to 560.
        this.newTimeSpan = new TimeSpan(newStartTime, newStartTime + oldTimeSpan.getDuration());
    }

    @Override
    public void executeCommand(IProgressMonitor monitor) throws CommandException {

        // The models take lists, so the single object is wrapped in a one-element list.
        List<ITimelineObject> list = new ArrayList<>();
        list.add(timelineObject);

        DefaultGanttChartModel oldModel = getOldModel();
        IGanttChartNode oldOwner = getOldOwner();
        DefaultGanttChartModel newModel = getNewModel();
        IGanttChartNode newOwner = getNewOwner();
        ILayer layer = getLayer();

        // The object is removed before its span changes and added only afterwards. It therefore
        // enters the new model already carrying the new span.
        oldModel.removeTimelineObjects(oldOwner, layer, list); // remove the time objects from the old model
        timelineObject.setTimeSpan(newTimeSpan); // change the time span
        newModel.addTimelineObjects(newOwner, layer, list); // add the time object to the new one
        fixRelationships(timelineObject, oldOwner, newOwner, oldModel, newModel); // fix any dependencies

    }

    @Override
    public void undoCommand(IProgressMonitor monitor) throws CommandException {

        List<ITimelineObject> list = new ArrayList<>();
        list.add(timelineObject);

        DefaultGanttChartModel oldModel = getOldModel();
        IGanttChartNode oldOwner = getOldOwner();
        DefaultGanttChartModel newModel = getNewModel();
        IGanttChartNode newOwner = getNewOwner();
        ILayer layer = getLayer();

        newModel.removeTimelineObjects(newOwner, layer, list);
        oldModel.setTimeSpan(timelineObject, oldTimeSpan);
        oldModel.addTimelineObjects(oldOwner, layer, list);
        // Old and new arguments are passed in the reverse order to execute, so relationships are
        // adjusted from the new owner and model back to the old ones.
        fixRelationships(timelineObject, newOwner, oldOwner, newModel, oldModel);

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

}
