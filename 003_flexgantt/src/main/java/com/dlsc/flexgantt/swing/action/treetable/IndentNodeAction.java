/*
 * Indents the selected nodes by handing the table's current selection paths to its indentNodes
 * method.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

public class IndentNodeAction extends AbstractTreeTableAction {

    public IndentNodeAction(TreeTable table) {
	super(table, Messages.getString("IndentNodeAction.NAME"),
		IconRegistry.getIcon(IconId.NODE_INDENT));
    }

    @Override
    public boolean isEnabled() {
	// Requires both that indenting is enabled on the table and that at least one row is selected.
	return treeTable.isIndentEnabled() && treeTable.getSelectionCount() > 0;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	final TreeTable table = getTreeTable();
	final TreePath[] paths = table.getSelectionPaths();
	table.indentNodes(paths);
    }

}
