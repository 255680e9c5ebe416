/*
 * Indents nodes in every tree table of the Gantt chart. Each table uses its selected paths, or its
 * focused cell's path when nothing is selected.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.treetable.CellFocusManager;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

public class IndentNodeAction<T extends AbstractGanttChart> extends
		AbstractGanttChartAction<T> {

	public IndentNodeAction(T ganttChart) {
		super(ganttChart, Messages.getString("IndentNodeAction.NAME"), //$NON-NLS-1$
				IconRegistry.getIcon(IconId.NODE_INDENT));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each table is handled on its own, so one call can indent the selected rows in one table
		// and the focused row in another.
		for (TreeTable treeTable : ganttChart.getTreeTables()) {
			if (treeTable.getSelectionCount() > 0) {
				treeTable.indentNodes(treeTable.getSelectionPaths());
			} else {
				CellFocusManager cellFocusManager = treeTable
						.getCellFocusManager();
				TreePath focusedPath = cellFocusManager.getFocusedPath();
				// With no selection and no focused cell, this table is left unchanged.
				if (focusedPath != null) {
					treeTable.indentNodes(new TreePath[] { focusedPath });
				}
			}
		}
	}

}
