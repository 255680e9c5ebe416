/*
 * Moves the focused table's cell focus one row up or down and adds the newly focused row to the
 * existing selection, so repeated calls grow the selection. The direction is fixed at
 * construction.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.treetable.INodeEditPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.treetable.CellFocusManager;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

/**
 * Selects rows in the table.
 * 
 */
public class SelectRowsAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

	/**
	 * True moves down and false moves up; the flag also picks the localized name.
	 */
	private boolean down;

	public SelectRowsAction(T gc, boolean down) {
		super(gc, "");
		this.down = down;
		if (down) {
			putValue(NAME, Messages.getString("SelectRowsAction.SELECT_NEXT_ROW"));
		} else {
			putValue(NAME, Messages.getString("SelectRowsAction.SELECT_PREVIOUS_ROW"));
		}
	}

	public void actionPerformed(ActionEvent e) {
		TreeTable table = findTable(ganttChart.getTreeTables());
		CellFocusManager mgr = table.getCellFocusManager();
		if (down) {
			// Focus moves first, so the row added below is the one just reached.
			mgr.focusOnCellBelow();
		} else {
			mgr.focusOnCellAbove();
		}
		TreePath focusedPath = mgr.getFocusedPath();
		// With no focused path there is nothing to add, and the selection stays as it was.
		if (focusedPath == null) {
			return;
		}
		Object node = focusedPath.getLastPathComponent();
		IPolicyProvider pp = table.getPolicyProvider();
		INodeEditPolicy nep = pp.getPolicy(INodeEditPolicy.class);
		// An unselectable node keeps the focus but is not added, and the existing selection is
		// never cleared here.
		if (nep.isSelectable(node, table.getModel())) {
			table.addSelectionPath(focusedPath);
		}
	}

	/**
	 * Same lookup as in MoveFocusAction: the first focused table, or else the first table.
	 */
	private TreeTable findTable(TreeTable[] tables) {
		for (TreeTable table : tables) {
			CellFocusManager mgr = table.getCellFocusManager();
			if (mgr.hasFocus()) {
				return table;
			}
		}
		// fallback
		return tables[0];
	}
}
