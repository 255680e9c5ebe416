/*
 * Collapses the selected nodes of a tree table with animation. isEnabled asks the table for the
 * selected paths and the model for whether each last path component is a leaf, enabling the action
 * only when at least one selected node is not a leaf. actionPerformed reads the selection again
 * when it runs rather than relying on the state seen by isEnabled.
 */
package com.dlsc.flexgantt.swing.action.treetable;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

/**
 * The actions to collapse the currently selected nodes in a tree table.
 * 
 * 
 */
public class CollapseNodeAction extends AbstractTreeTableAction {

    public CollapseNodeAction(TreeTable table) {
        super(table, Messages.getString("CollapseNodeAction.NAME"),
                IconRegistry.getIcon(IconId.COLLAPSE_ALL));
        setToolTipText(Messages.getString("CollapseNodeAction.TOOLTIP"));
    }

    @Override
    public boolean isEnabled() {
        // Disable the action if the selection does not contain a folder.
        boolean containsFolders = false;
        // The selection may be null when nothing is selected, so the loop is guarded instead of
        // assuming an array.
        final TreePath[] selection = treeTable.getSelectionPaths();
        if (selection != null) {
            final ITreeTableModel model = treeTable.getModel();
            for (TreePath path : selection) {
                final Object node = path.getLastPathComponent();
                if (!model.isLeaf(node)) {
                    containsFolders = true;
                    break;
                }
            }
        }
        // For example, a selection of two leaves leaves containsFolders false and disables the
        // action, while one leaf plus one folder enables it.
        return treeTable.getSelectionCount() > 0 && containsFolders;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final TreePath[] selection = treeTable.getSelectionPaths();
        if (selection != null) {
            for (TreePath path : selection) {
                // Unlike the expand action, leaves are not filtered out here, so each selected
                // path is passed to collapsePathAnimated.
                treeTable.collapsePathAnimated(path);
            }
        }
    }
}
