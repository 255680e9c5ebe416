/*
 * Clears the tree table's selection, and is enabled only while something is selected.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Clears the current selection on the tree table.
 * 
 */
public class ClearSelectionAction extends AbstractTreeTableAction {

    public ClearSelectionAction(TreeTable treeTable) {
	super(treeTable, Messages.getString("ClearSelectionAction.NAME"));
	setToolTipText(Messages.getString("ClearSelectionAction.TOOLTIP"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.AbstractAction#isEnabled()
     */
    @Override
    public boolean isEnabled() {
	// Computed from the table on each call instead of from a stored flag, so it follows the
	// selection: zero selected rows means disabled.
	return treeTable.getSelectionCount() > 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
	treeTable.clearSelection();
    }
}
