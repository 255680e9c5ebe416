/*
 * Writes one spreadsheet cell, identified by node, spreadsheet and time span, through a
 * DefaultGanttChartModel as an undoable command. Execute reads the cell's current value into
 * oldValue before writing the new one, and undo writes that saved value back.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;

public class DefaultChangeSpreadsheetValueCommand extends AbstractCommand {

	private DefaultGanttChartModel model;
	private IGanttChartNode<?> node;
	private ITimeSpan timeSpan;
	private Object newValue;
	private Object oldValue;
	private ISpreadsheet spreadsheet;

	public DefaultChangeSpreadsheetValueCommand(DefaultGanttChartModel model,
			IGanttChartNode node,
			ISpreadsheet spreadsheet,
			ITimeSpan timeSpan, Object newValue) {
		// The command name is a fixed string here rather than a Messages lookup.
		super("Change Spreadsheet Value");
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}
		if (node == null) {
			throw new IllegalArgumentException("node can not be NULL");
		}
		if (spreadsheet == null) {
			throw new IllegalArgumentException("spreadsheet can not be NULL");
		}
		if (timeSpan == null) {
			throw new IllegalArgumentException("time span can not be NULL");
		}
		this.model = model;
		this.node = node;
		this.spreadsheet = spreadsheet;
		this.timeSpan = timeSpan;
		// newValue is not checked and may be null; it is passed on to setSpreadsheetValue as is.
		this.newValue = newValue;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		// The getter takes spreadsheet before node, while the setter takes node before
		// spreadsheet, so keep each call's order when editing these lines.
		oldValue = model.getSpreadsheetValue(spreadsheet, node, timeSpan);
		model.setSpreadsheetValue(node, spreadsheet, timeSpan, newValue);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		model.setSpreadsheetValue(node, spreadsheet, timeSpan, oldValue);
	}

	/**
	 * @return the model
	 */
	public DefaultGanttChartModel getModel() {
		return model;
	}

	/**
	 * @return the newValue
	 */
	public Object getNewValue() {
		return newValue;
	}

	/**
	 * @return the oldValue
	 */
	public Object getOldValue() {
		// Stays null until the first execute; after an execute it holds the cell value seen at
		// that moment.
		return oldValue;
	}

	/**
	 * @return the node
	 */
	public IGanttChartNode<?> getNode() {
		return node;
	}

	/**
	 * @return the timeSpan
	 */
	public ITimeSpan getTimeSpan() {
		return timeSpan;
	}
}
