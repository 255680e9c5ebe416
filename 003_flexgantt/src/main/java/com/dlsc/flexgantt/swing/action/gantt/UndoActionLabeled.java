/*
 * Undo action whose name includes the name of the command that would be undone. The name is built
 * with MessageFormat from a message pattern, and it is refreshed after every change to the command
 * stack.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.command.CommandStackEvent;
import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.text.MessageFormat;

import javax.swing.Action;

public class UndoActionLabeled<T extends AbstractGanttChart> extends UndoAction<T> {

    public UndoActionLabeled(T gc) {
        super(gc);
        setToolTipText(Messages.getString("UndoActionLabeled.TOOLTIP")); //$NON-NLS-1$
        updateActionName();
    }

    private void updateActionName() {
        ICommand cmd = ganttChart.getCommandStack().getUndoableCommand();
        if (cmd != null) {
            String pattern = Messages.getString("UndoActionLabeled.NAME"); //$NON-NLS-1$
            putValue(Action.NAME, MessageFormat.format(pattern, cmd.getName()));
        }
        // When the action is disabled, it falls back to the plain undo name, even if a command
        // name was set just above.
        if (!isEnabled()) {
            putValue(Action.NAME, Messages.getString("UndoAction.NAME")); //$NON-NLS-1$
        }
    }

    @Override
    public void commandStackChanged(CommandStackEvent event) {
        // The superclass runs first so that isEnabled in updateActionName already reflects whether
        // the new stack can undo.
        super.commandStackChanged(event);
        updateActionName();
    }

}
