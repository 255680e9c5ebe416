/*
 * Extends the redo action so its name shows the command that would be redone, and refreshes that
 * label after every stack change.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.command.CommandStackEvent;
import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.ICommandStackListener;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.text.MessageFormat;

/**
 * Redoes the last undone command and shows the name of that command in its
 * label.
 * 
 */
public class RedoActionLabeled<T extends AbstractGanttChart> extends RedoAction<T> implements ICommandStackListener {

	/**
	 * Constructs a new RedoActionLabeled instance.
	 */
	public RedoActionLabeled(T gc) {
		super(gc);
		setToolTipText(Messages.getString("RedoActionLabeled.TOOLTIP"));
		updateActionName();
	}

	/**
	 * Formats the localized pattern with the redoable command's name. If the action is disabled,
	 * the plain redo name overwrites it, so a disabled item never shows a command name.
	 */
	private void updateActionName() {
		ICommand cmd = ganttChart.getCommandStack().getRedoableCommand();
		if (cmd != null) {
			String pattern = Messages.getString("RedoActionLabeled.NAME"); //$NON-NLS-1$
			putValue(NAME, MessageFormat.format(pattern, cmd.getName()));
		}
		if (!isEnabled()) {
			putValue(NAME, Messages.getString("RedoAction.NAME"));
		}
	}

	@Override
	public void commandStackChanged(CommandStackEvent event) {
		super.commandStackChanged(event);
		// Runs after super, so isEnabled already reflects the new stack when the label is chosen.
		updateActionName();
	}
}
