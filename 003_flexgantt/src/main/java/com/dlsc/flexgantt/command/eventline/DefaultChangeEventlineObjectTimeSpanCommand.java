/*
 * Moves an eventline object to a new time span as an undoable command on a DefaultEventlineModel.
 * The previous span is captured from the model when executing, not when constructing, and undo
 * writes it back. getOldTimeSpan returns null until the first execute.
 */
package com.dlsc.flexgantt.command.eventline;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineObject;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.util.Messages;

public class DefaultChangeEventlineObjectTimeSpanCommand extends AbstractCommand {

	private IEventlineObject eventlineObject;
	private DefaultEventlineModel model;

	private ITimeSpan newTimeSpan;
	private ITimeSpan oldTimeSpan;

	public DefaultChangeEventlineObjectTimeSpanCommand(IEventlineObject eventlineObject, DefaultEventlineModel model, ITimeSpan timeSpan) {
		super(Messages.getString("DefaultChangeEventlineObjectTimeSpanCommand.NAME"));
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}
		if (eventlineObject == null) {
			throw new IllegalArgumentException("eventline object can not be NULL");
		}
		if (timeSpan == null) {
			throw new IllegalArgumentException("time span can not be NULL");
		}
		this.eventlineObject = eventlineObject;
		this.model = model;
		this.newTimeSpan = timeSpan;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) {
		// Because the snapshot is taken on each execute, a redo after an undo re-reads the span,
		// which at that point is the restored old one.
		oldTimeSpan = model.getTimeSpan(eventlineObject);
		model.setTimeSpan(eventlineObject, newTimeSpan);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) {
		model.setTimeSpan(eventlineObject, oldTimeSpan);
	}

	public DefaultEventlineModel getModel() {
		return model;
	}

	public ITimeSpan getNewTimeSpan() {
		return newTimeSpan;
	}

	public ITimeSpan getOldTimeSpan() {
		return oldTimeSpan;
	}

	/**
	 * Returns the object under the wider ITimelineObject type, although the field is stored as an
	 * IEventlineObject.
	 */
	public ITimelineObject getEventlineObject() {
		return eventlineObject;
	}
}
