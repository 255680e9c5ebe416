/*
 * Redoes the last undone command and keeps its enabled state in step with the command stack. It
 * listens to the current stack for changes and to the chart for a replaced stack. Whenever the
 * chart swaps stacks, its stack listener moves from the old stack to the new one.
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

/**
 * Redoes the last undone command on the command stack of the gantt chart.
 * 
 */
public class RedoAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> implements ICommandStackListener, PropertyChangeListener {

	/**
	 * Constructs a new RedoAction instance.
	 */
	public RedoAction(T gc) {
		super(gc, Messages.getString("RedoAction.NAME"), IconRegistry.getIcon(IconId.REDO)); //$NON-NLS-1$
		setToolTipText(Messages.getString("RedoAction.TOOLTIP"));
	}

	/**
	 * Detaches from the previous chart's stack before switching, so stack events from that chart
	 * no longer toggle this action.
	 */
	@Override
	public void setGanttChart(T gc) {
		if (ganttChart != null) {
			ICommandStack stack = ganttChart.getCommandStack();
			stack.removeCommandStackListener(this);
		}
		super.setGanttChart(gc);
		gc.getCommandStack().addCommandStackListener(this);
		// Sets the initial enabled state from the stack; later changes arrive through
		// commandStackChanged.
		setEnabled(gc.getCommandStack().isRedoable());
		gc.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		ganttChart.commandRedo();
	}

	public void commandStackChanged(CommandStackEvent event) {
		setEnabled(event.getCommandStack().isRedoable());
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Events from other sources are ignored. A commandStack change moves the listener from the
		// old stack to the new one and re-reads whether a redo is possible.
		if (evt.getSource().equals(ganttChart)) {
			if (evt.getPropertyName().equals("commandStack")) { //$NON-NLS-1$
				ICommandStack oldStack = (ICommandStack) evt.getOldValue();
				oldStack.removeCommandStackListener(this);
				ICommandStack newStack = (ICommandStack) evt.getNewValue();
				newStack.addCommandStackListener(this);
				setEnabled(newStack.isRedoable());
			}
		}
	}
}
