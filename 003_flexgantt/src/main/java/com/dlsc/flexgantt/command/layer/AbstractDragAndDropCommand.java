package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.util.Messages;

import java.util.Iterator;

/**
 * A base command for drag and drop operations.
 */
public abstract class AbstractDragAndDropCommand extends AbstractCommand {

	/**
	 * Owner node and model before and after the drop; they may be the same objects when dropping
	 * within one chart.
	 */
	private IGanttChartNode oldOwner;
	private IGanttChartNode newOwner;
	private ILayer layer;
	private int dropAction;

	private DefaultGanttChartModel oldModel;
	private DefaultGanttChartModel newModel;

	protected AbstractDragAndDropCommand(IGanttChartNode oldOwner,
			ILayer layer,
			DefaultGanttChartModel oldModel, IGanttChartNode newOwner,
			DefaultGanttChartModel newModel,
			int dropAction) {
		super(Messages.getString("AbstractDragAndDropCommand.NAME"));
		if (oldOwner == null) {
			throw new IllegalArgumentException("owner node can not be NULL");
		}
		if (layer == null) {
			throw new IllegalArgumentException("layer can not be NULL");
		}
		if (oldModel == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}
		if (newOwner == null) {
			throw new IllegalArgumentException("new owner node can not be NULL");
		}
		if (newModel == null) {
			throw new IllegalArgumentException("new model can not be NULL");
		}
		this.oldOwner = oldOwner;
		this.layer = layer;
		this.oldModel = oldModel;
		this.newOwner = newOwner;
		this.newModel = newModel;
		this.dropAction = dropAction;
	}

	/**
	 * Points every relationship in the old model that refers to the moved object at the object's
	 * new path in the new model.
	 */
	protected void fixRelationships(ITimelineObject timelineObject, IGanttChartNode oldOwner, IGanttChartNode newOwner, DefaultGanttChartModel oldModel, DefaultGanttChartModel newModel) {
		
		Iterator<IRelationship> iter = oldModel.getRelationships();
		while (iter.hasNext()) {
			IRelationship rel = iter.next();
			// The path does not depend on the loop variable, so the same result is computed on
			// every pass.
			TimelineObjectPath newTimelineObjectPath = newModel
					.getTimelineObjectPath(newOwner, timelineObject, layer);

			// if the source path of a relationship (that has been changed)
			// references the timeline object,
			// then update the object reference
			if (rel.getSourcePath().getTimelineObject().equals(timelineObject)) {
				// Only one end is rewritten per relationship; when the source matches, the target
				// is not checked.
				rel.setSourcePath(newTimelineObjectPath);
			} else
			// if the target path of a relationship (that has been changed)
			// references the timeline object,
			// then update the object reference
			if (rel.getTargetPath().getTimelineObject().equals(timelineObject)) {
				rel.setTargetPath(newTimelineObjectPath);
			}
		}
	}

	/**
	 * @return the layer
	 */
	public ILayer getLayer() {
		return layer;
	}

	/**
	 * @return the newModel
	 */
	public DefaultGanttChartModel getNewModel() {
		return newModel;
	}

	/**
	 * @return the oldModel
	 */
	public DefaultGanttChartModel getOldModel() {
		return oldModel;
	}

	/**
	 * @return the owner
	 */
	public IGanttChartNode getNewOwner() {
		return newOwner;
	}

	/**
	 * @return the owner
	 */
	public IGanttChartNode getOldOwner() {
		return oldOwner;
	}

	/**
	 * Drop action code passed in by the caller, stored unchanged.
	 */
	public int getDropAction() {
		return dropAction;
	}
}
