/*
 * Undoes the last command on the Gantt chart's command stack, and is enabled only while that stack
 * has something to undo. setGanttChart registers this action both on the chart's current stack and
 * on the chart itself. commandStackChanged updates the enabled state after each change to the
 * stack. propertyChange moves the stack listener over when the chart's "commandStack" property is
 * replaced.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.command.CommandStackEvent;
import com.dlsc.flexgantt.command.ICommandStack;
import com.dlsc.flexgantt.command.ICommandStackListener;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class UndoAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> implements
        ICommandStackListener, PropertyChangeListener {

    public UndoAction(T gc) {
        super(gc, Messages.getString("UndoAction.NAME"), IconRegistry.getIcon(IconId.UNDO));
        setToolTipText(Messages.getString("UndoAction.TOOLTIP")); // $NON-NLS-1$
    }

    @Override
    public void setGanttChart(T gc) {
        super.setGanttChart(gc);
        gc.getCommandStack().addCommandStackListener(this);
        // Sets the starting enabled state now, because the stack listener only reports later
        // changes.
        setEnabled(gc.getCommandStack().isUndoable());
        gc.addPropertyChangeListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ganttChart.commandUndo();
    }

    @Override
    public void commandStackChanged(CommandStackEvent event) {
        setEnabled(event.getCommandStack().isUndoable());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource().equals(ganttChart)) {
            if (evt.getPropertyName().equals("commandStack")) {
                ICommandStack oldStack = (ICommandStack) evt.getOldValue();
                // The old stack is unhooked first so its later changes can no longer toggle this
                // action; the new stack then decides the enabled state.
                oldStack.removeCommandStackListener(this);
                ICommandStack newStack = (ICommandStack) evt.getNewValue();
                newStack.addCommandStackListener(this);
                setEnabled(newStack.isUndoable());
            }
        }
    }

}
