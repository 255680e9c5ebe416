/*
 * Inserts a new node at the focused row of whichever tree table currently holds focus, found
 * through the inherited findFocusedTable lookup.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class InsertNodeAction<T extends AbstractGanttChart> extends
		AbstractGanttChartAction<T> {

	public InsertNodeAction(T ganttChart) {
		super(ganttChart, Messages.getString("InsertNodeAction.NAME")); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TreeTable focusedTable = findFocusedTable();
		// When no table has focus, the action does nothing.
		if (focusedTable != null) {
			focusedTable.insertNode(focusedTable.getCellFocusManager()
					.getFocusedRow());
		}
	}

}
