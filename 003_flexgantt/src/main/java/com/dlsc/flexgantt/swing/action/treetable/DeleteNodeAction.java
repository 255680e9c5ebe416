/*
 * Deletes the selected tree table nodes through the table itself, enabled only when the table
 * allows deletion and something is selected.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class DeleteNodeAction extends AbstractTreeTableAction {

    public DeleteNodeAction(TreeTable table) {
	super(table, Messages.getString("DeleteNodeAction.NAME"),
		IconRegistry.getIcon(IconId.DELETE));
	setToolTipText(Messages.getString("DeleteNodeAction.TOOLTIP"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.AbstractAction#isEnabled()
     */
    @Override
    public boolean isEnabled() {
	// Both conditions are read live on each call, so toggling deletion on the table or changing
	// the selection updates the result without touching the action.
	return treeTable.isDeletionEnabled() && treeTable.getSelectionCount() > 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
	final TreeTable table = getTreeTable();
	// The table decides which nodes go, from its own current selection; the action passes nothing.
	table.deleteSelectedNodes();
    }

}
