/*
 * Expands or collapses the tree node that holds cell focus in each of the chart's tree tables. For
 * every table whose focus manager has focus, the focused path becomes a row index and the node at
 * that row is read. The path is then collapsed if that node is expanded, and expanded otherwise.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.treetable.CellFocusManager;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

public class ToggleNodeAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public ToggleNodeAction(T gc) {
        super(gc, Messages.getString("ExpandNodeAction.NAME"));
        setToolTipText(Messages.getString("ExpandNodeAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TreeTable[] tables = ganttChart.getTreeTables();
        for (TreeTable table : tables) {
            CellFocusManager mgr = table.getCellFocusManager();
            if (mgr.hasFocus()) {
                TreePath path = mgr.getFocusedPath();
                // The row from the path is used directly as an index into the table's node list,
                // so the focused path has to map to a listed row.
                int row = table.getRowForPath(path);
                TreeTableNode node = table.getTreeTableNodes().get(row);
                if (node.isExpanded()) {
                    table.collapsePath(path);
                } else {
                    table.expandPath(path);
                }
            }
        }
    }

}
