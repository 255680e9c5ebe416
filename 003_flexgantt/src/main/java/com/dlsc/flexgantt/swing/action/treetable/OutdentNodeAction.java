/*
 * Outdents the selected nodes by passing the table's current selection paths to its outdentNodes
 * method.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * The actions to outdent the currently selected nodes in a tree table.
 * 
 * 
 */
public class OutdentNodeAction extends AbstractTreeTableAction {

    public OutdentNodeAction(TreeTable table) {
        super(table, Messages.getString("OutdentNodeAction.NAME"),
                IconRegistry.getIcon(IconId.NODE_OUTDENT));
    }

    @Override
    public boolean isEnabled() {
        // Uses the same isIndentEnabled switch as the indent action, so one table setting controls
        // both directions.
        return treeTable.isIndentEnabled() && treeTable.getSelectionCount() > 0;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final TreeTable table = getTreeTable();
        table.outdentNodes(table.getSelectionPaths());
    }

}
