/*
 * Deletes selected nodes only in the tree table that currently holds cell focus, found through
 * findFocusedTable; the enabled check and the action each look that table up again on every call.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Action for deleting the selected nodes of the focused tree table.
 */
public class DeleteNodeAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    public DeleteNodeAction(T ganttChart) {
        super(ganttChart, Messages.getString("DeleteNodeAction.NAME"), IconRegistry.getIcon(IconId.DELETE));
        setToolTipText(Messages.getString("DeleteNodeAction.TOOLTIP"));
    }

    /**
     * Enabled only when a focused tree table exists and has at least one selected node; for
     * example, focus in a table with zero selected rows gives false, and no focused table gives
     * false.
     */
    @Override
    public boolean isEnabled() {
        TreeTable treeTable = findFocusedTable();
        if (treeTable != null)
            return treeTable.getSelectionCount() > 0;
        else
            return false;
    }

    /**
     * Does nothing when no table has focus, because isEnabled may be bypassed by callers invoking
     * actionPerformed directly.
     */
    public void actionPerformed(ActionEvent e) {
        TreeTable treeTable = findFocusedTable();
        if (treeTable != null)
            treeTable.deleteSelectedNodes();
    }

}
