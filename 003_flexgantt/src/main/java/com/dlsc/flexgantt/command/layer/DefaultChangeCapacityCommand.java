/*
 * Sets the used capacity of a capacity object as an undoable command. Execute remembers the
 * current value, writes the new one and calls timelineObjectChanged so the model can react to the
 * edit. Undo writes the remembered value back and notifies the model again.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ICapacityObject;
import com.dlsc.flexgantt.util.Messages;

public class DefaultChangeCapacityCommand extends AbstractCommand {

	private ICapacityObject capacityObject;
	private DefaultGanttChartModel model;

	/**
	 * No range check is made, so any double, including negative values, is passed to
	 * setCapacityUsed.
	 */
	private double newCapacity;
	private double oldCapacity;

	public DefaultChangeCapacityCommand(ICapacityObject capacityObject,
			DefaultGanttChartModel model, double newCapacity) {
		super(Messages.getString("DefaultChangeCapacityCommand.NAME"));
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}
		if (capacityObject == null) {
			throw new IllegalArgumentException(
					"capacity object can not be NULL");
		}
		this.capacityObject = capacityObject;
		this.model = model;
		this.newCapacity = newCapacity;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		// Captured at execute time: with 2.0 used and newCapacity 5.0, execute records 2.0 and
		// sets 5.0, and undo then sets 2.0 back.
		this.oldCapacity = capacityObject.getCapacityUsed();
		capacityObject.setCapacityUsed(newCapacity);
		model.timelineObjectChanged(capacityObject);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		capacityObject.setCapacityUsed(oldCapacity);
		model.timelineObjectChanged(capacityObject);
	}

	/**
	 * @return the capacityObject
	 */
	public ICapacityObject getCapacityObject() {
		return capacityObject;
	}

	

	/**
	 * Returns the model reference this command works on.
	 */
	public DefaultGanttChartModel getModel() {
		return model;
	}

	/**
	 * @return the newCapacity
	 */
	public double getNewCapacity() {
		return newCapacity;
	}

	/**
	 * @return the oldCapacity
	 */
	public double getOldCapacity() {
		// Returns 0.0 until the command has been executed.
		return oldCapacity;
	}
}
