/*
 * Adds a new eventline object to a DefaultEventlineModel as an undoable command. The object is
 * built lazily on the first execute from the stored span and name. After that, every execute adds
 * the same instance and undo removes it, so repeated undo/redo cycles keep the object's identity.
 */
package com.dlsc.flexgantt.command.eventline;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineObject;
import com.dlsc.flexgantt.util.LabelType;
import com.dlsc.flexgantt.util.Messages;

public class DefaultCreateEventlineObjectCommand extends AbstractCommand {

	private DefaultEventlineModel model;
	private ITimeSpan span;
	/**
	 * Used for both the label and the popup object; it stays null unless setEventlineObjectName is
	 * called before the first execute.
	 */
	private String eventlineObjectName;
	private DefaultEventlineObject eventlineObject;

	public DefaultCreateEventlineObjectCommand(DefaultEventlineModel model, ITimeSpan span) {
		super(Messages.getString("DefaultCreateEventlineObjectCommand.NAME"));
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}
		if (span == null) {
			throw new IllegalArgumentException("time span can not be NULL");
		}
		this.model = model;
		this.span = span;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		// Only the first execute builds and configures the object, so later calls to setTimeSpan
		// or setEventlineObjectName no longer affect it.
		if (eventlineObject == null) {
			eventlineObject = createEventlineObject();
			eventlineObject.setTimeSpan(span);
			eventlineObject.setLabel(eventlineObjectName, LabelType.NAME);
			eventlineObject.setPopupObject(eventlineObjectName, false);
		}
		model.addEventlineObject(eventlineObject);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		model.removeEventlineObject(eventlineObject);
	}

	/**
	 * Subclasses can override this to supply a different DefaultEventlineObject subtype; it is
	 * called at most once per command instance.
	 */
	protected DefaultEventlineObject createEventlineObject() {
		return new DefaultEventlineObject();
	}

	public DefaultEventlineObject getEventlineObject() {
		return eventlineObject;
	}

	public DefaultEventlineModel getModel() {
		return model;
	}

	public ITimeSpan getTimeSpan() {
		return span;
	}

	public void setTimeSpan(ITimeSpan span) {
		this.span = span;
	}

	public void setEventlineObjectName(String eventlineObjectName) {
		this.eventlineObjectName = eventlineObjectName;
	}
}
