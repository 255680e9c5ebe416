/*
 * Selects every node in the tree table by delegating to its selectAll method.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Selects all elements in a tree table.
 * 
 * 
 */
public class SelectAllNodesAction extends AbstractTreeTableAction {

    public SelectAllNodesAction(TreeTable treeTable) {
        super(treeTable, Messages.getString("SelectAllNodesAction.NAME"));
        setToolTipText(Messages.getString("SelectAllNodesAction.TOOLTIP"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // isEnabled is not overridden here, so unlike the other tree table actions its enabled
        // state does not depend on the selection.
        treeTable.selectAll();
    }

}
