/*
 * Outdents nodes in each tree table of the chart. A table with a selection has its selected rows
 * outdented; otherwise the single row holding cell focus is outdented. Tables are handled
 * independently, so one call can change several tables.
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

/**
 * Outdents the selected nodes.
 * 
 */
public class OutdentNodeAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

	/**
	 * Constructs a new OutdentNodeAction instance.
	 */
	public OutdentNodeAction(T gc) {
		super(gc, Messages.getString("OutdentNodeAction.NAME"), IconRegistry.getIcon(IconId.NODE_OUTDENT)); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		TreeTable[] tables = ganttChart.getTreeTables();
		for (TreeTable table : tables) {
			// The selection takes precedence over the focused row, and a table with neither a
			// selection nor a focused path is skipped.
			if (table.getSelectionCount() > 0) {
				TreePath[] paths = table.getSelectionPaths();
				table.outdentNodes(paths);
			} else {
				CellFocusManager mgr = table.getCellFocusManager();
				TreePath path = mgr.getFocusedPath();
				if (path != null) {
					table.outdentNodes(new TreePath[] { path });
				}
			}
		}
	}
}
