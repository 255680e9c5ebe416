/*
 * Clears the sorting of the tables by asking the chart to sort by no columns.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Removes all sorting of the tables.
 * 
 */
public class RemoveSortingAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

	public RemoveSortingAction(T gc) {
		super(gc, Messages.getString("RemoveSortingAction.NAME")); //$NON-NLS-1$
		setToolTipText(Messages.getString("RemoveSortingAction.TOOLTIP"));
	}

	public void actionPerformed(ActionEvent e) {
		// Both arrays are empty, so no column is given as a sort key.
		ganttChart.sortTables(new int[0], new boolean[0]);
	}

}
