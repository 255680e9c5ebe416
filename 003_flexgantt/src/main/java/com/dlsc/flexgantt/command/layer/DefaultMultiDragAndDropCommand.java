package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The default implementation of the {@link AbstractDragAndDropCommand}. It
 * drags multiple objects from one Gantt within a layer into another Gantt or
 * into the same layer of the same Gantt.
 */
public class DefaultMultiDragAndDropCommand extends AbstractDragAndDropCommand {

	/**
	 * Held as passed in and in the caller's order; execute and undo both walk it in that order.
	 */
	private ITimelineObject[] timelineObjects;

	/**
	 * Constructor of the class.
	 * 
	 * @param oldOwner
	 *            the owner to which the timeline objects belong
	 * @param layer
	 *            the layer in which the objects are located
	 * @param timelineObjects
	 *            the list of objects to be moved (the order of objects is
	 *            preserved)
	 * @param oldModel
	 *            old gantt model
	 * @param newOwner
	 *            the new owner to which the object should be assigned
	 * @param newModel
	 *            new gantt model
	 * @param dropAction
	 *            the actions performed during the drag and drop
	 */
	public DefaultMultiDragAndDropCommand(IGanttChartNode oldOwner,
			ILayer layer, ITimelineObject[] timelineObjects,
			DefaultGanttChartModel oldModel, IGanttChartNode newOwner,
			DefaultGanttChartModel newModel, int dropAction) {
		super(oldOwner, layer, oldModel, newOwner, newModel, dropAction);

		// super runs first, so its own argument checks run before this null check.
		if (timelineObjects == null) {
			throw new IllegalArgumentException(
					"timeline objects can not be NULL");
		}

		this.timelineObjects = timelineObjects;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {
		// The models take a list, so the array is copied in its given order. An empty array gives
		// an empty list.
		List<ITimelineObject> list = new ArrayList<ITimelineObject>();
		for (ITimelineObject tlo : timelineObjects) {
			list.add(tlo);
		}

		DefaultGanttChartModel oldModel = getOldModel();
		IGanttChartNode oldOwner = getOldOwner();
		DefaultGanttChartModel newModel = getNewModel();
		IGanttChartNode newOwner = getNewOwner();
		ILayer layer = getLayer();

		// Objects leave the old owner before they join the new one. Undo repeats these steps with
		// old and new swapped.
		oldModel.removeTimelineObjects(oldOwner, layer, list);
		newModel.addTimelineObjects(newOwner, layer, list);

		// Relationships are adjusted one object at a time, after the objects have changed owner.
		for (ITimelineObject tlo : timelineObjects) {
			fixRelationships(tlo, oldOwner, newOwner, oldModel, newModel);
		}
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		List<ITimelineObject> list = new ArrayList<ITimelineObject>();
		for (ITimelineObject tlo : timelineObjects) {
			list.add(tlo);
		}

		DefaultGanttChartModel oldModel = getOldModel();
		IGanttChartNode oldOwner = getOldOwner();
		DefaultGanttChartModel newModel = getNewModel();
		IGanttChartNode newOwner = getNewOwner();
		ILayer layer = getLayer();

		newModel.removeTimelineObjects(newOwner, layer, list);
		oldModel.addTimelineObjects(oldOwner, layer, list);

		for (ITimelineObject tlo : timelineObjects) {
			fixRelationships(tlo, newOwner, oldOwner, newModel, oldModel);
		}
	}

	/**
	 * Returns the objects that have been moved
	 * 
	 * @return the objects that have been moved
	 */
	public ITimelineObject[] getTimelineObjects() {
		// Returns the same array the command uses, so changing it also changes what a later undo
		// or redo moves.
		return timelineObjects;
	}

}
