/*
 * Sets the completion percentage of an activity object as an undoable command. Unlike the capacity
 * and spreadsheet commands, it reads the old percentage in the constructor, so undo restores what
 * the object held when the command was built. Execute and undo each notify the model through
 * timelineObjectChanged.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IActivityObject;
import com.dlsc.flexgantt.util.Messages;

public class DefaultChangePercentageCommand extends AbstractCommand {

	private IActivityObject activityObject;
	private DefaultGanttChartModel model;

	private double newPercentage;
	private double oldPercentage;

	public DefaultChangePercentageCommand(IActivityObject activityObject,
			DefaultGanttChartModel model, double newPercentage) {
		super(Messages.getString("DefaultChangePercentageCommand.NAME"));
		if (activityObject == null) {
			throw new IllegalArgumentException("activityObject timeline object can not be NULL");
		}
		if (model == null) {
			throw new IllegalArgumentException("gantt chart model can not be NULL");
		}
		// Both bounds are inclusive: 0 and 100 pass, while -1 or 100.5 throw.
		if (newPercentage < 0 || newPercentage > 100) {
			throw new IllegalArgumentException("percentage must be between 0 and 100, but was " + newPercentage);
		}
		this.activityObject = activityObject;
		this.model = model;
		this.newPercentage = newPercentage;
		// Read after the null checks, so activityObject is known to be non-null here; undo does
		// not restore changes made to the object between construction and execution.
		this.oldPercentage = activityObject.getPercentageComplete();
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		activityObject.setPercentageComplete(newPercentage);
		model.timelineObjectChanged(activityObject);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		activityObject.setPercentageComplete(oldPercentage);
		model.timelineObjectChanged(activityObject);
	}

	/**
	 * @return the activityObject
	 */
	public IActivityObject getActivityObject() {
		return activityObject;
	}

	/**
	 * Returns the model reference this command works on.
	 */
	public DefaultGanttChartModel getModel() {
		return model;
	}

	/**
	 * @return the newPercentage
	 */
	public double getNewPercentage() {
		return newPercentage;
	}

	/**
	 * @return the oldPercentage
	 */
	public double getOldPercentage() {
		// Available right after construction, before any execute.
		return oldPercentage;
	}

	
}
