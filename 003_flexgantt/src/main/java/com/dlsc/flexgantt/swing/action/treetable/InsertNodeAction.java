/*
 * Inserts a node at a row fixed when the action is created, through the table's insertNode method.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class InsertNodeAction extends AbstractTreeTableAction {

    private int row;

    public InsertNodeAction(TreeTable table, int row) {
	super(table, Messages.getString("InsertNodeAction.NAME"));
	this.row = row;
    }

    @Override
    public boolean isEnabled() {
	// A row of -1 disables the action, as does the table not allowing creation.
	return treeTable.isCreationEnabled() && row != -1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	final TreeTable table = getTreeTable();
	table.insertNode(row);
    }

}
