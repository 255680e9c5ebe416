/*
 * Switches a dateline model to a different time zone as an undoable command. executeCommand
 * records the model's current zone before it sets the new one, and undoCommand puts the recorded
 * zone back, so undo has something to restore only after an execute.
 */
package com.dlsc.flexgantt.command.dateline;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.util.Messages;

import java.util.TimeZone;
import java.util.logging.Logger;

public class DefaultChangeTimeZoneCommand extends AbstractCommand {

	/**
	 * Receives the exceptions from setTimeZone, which both methods log instead of propagating.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(DefaultChangeTimeZoneCommand.class.getName());

	private IDatelineModel datelineModel;

	private TimeZone oldTimeZone;
	private TimeZone newTimeZone;

	public DefaultChangeTimeZoneCommand(IDatelineModel datelineModel,
			TimeZone timeZone) {
		super(Messages.getString("DefaultChangeTimeZoneCommand.NAME"));
		if (datelineModel == null) {
			throw new IllegalArgumentException(
					"dateline model can not be NULL");
		}
		if (timeZone == null) {
			throw new IllegalArgumentException("time zone can not be NULL");
		}
		this.datelineModel = datelineModel;
		this.newTimeZone = timeZone;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		// Read right before the set, so undo restores the zone in effect at execution, not the one
		// at construction.
		oldTimeZone = datelineModel.getTimeZone();

		try {
			datelineModel.setTimeZone(newTimeZone);
		} catch (DatelineModelException e) {
			// The model exception is logged and swallowed, so execute returns normally and
			// oldTimeZone stays recorded even when the model rejected the change.
			LOGGER.throwing(DefaultChangeTimeZoneCommand.class.getName(), "executeCommand", e);
		}
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		try {
			datelineModel.setTimeZone(oldTimeZone);
		} catch (DatelineModelException e) {
			LOGGER.throwing(DefaultChangeTimeZoneCommand.class.getName(), "undoCommand", e);
		}
	}
}
