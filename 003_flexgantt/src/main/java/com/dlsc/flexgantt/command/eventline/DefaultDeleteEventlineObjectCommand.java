/*
 * Removes one eventline object from a DefaultEventlineModel, and undo adds the same object back.
 * Both references are fixed at construction and checked for null, so execute and undo only
 * delegate to the model.
 */
package com.dlsc.flexgantt.command.eventline;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineObject;
import com.dlsc.flexgantt.util.Messages;

public class DefaultDeleteEventlineObjectCommand extends AbstractCommand {

	private DefaultEventlineModel model;
	private IEventlineObject eventlineObject;

	public DefaultDeleteEventlineObjectCommand(IEventlineObject eventlineObject,
			DefaultEventlineModel model) {
		super(Messages.getString("DefaultDeleteEventlineObjectCommand.NAME"));
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}
		if (eventlineObject == null) {
			throw new IllegalArgumentException("eventline object can not be NULL");
		}
		this.eventlineObject = eventlineObject;
		this.model = model;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		// Nothing is captured before removal; undo relies only on the stored object reference.
		model.removeEventlineObject(eventlineObject);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		// Re-adds the identical instance that was removed, so references to it held elsewhere
		// still point at the object in the model.
		model.addEventlineObject(eventlineObject);
	}

	public IEventlineObject getEventlineObject() {
		return eventlineObject;
	}

	public DefaultEventlineModel getModel() {
		return model;
	}
}
