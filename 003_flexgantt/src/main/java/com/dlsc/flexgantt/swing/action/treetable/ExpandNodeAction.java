/*
 * Expands the selected nodes of a tree table with animation. Both isEnabled and actionPerformed
 * read the current selection paths from the table and ask the model whether each last path
 * component is a leaf. isEnabled turns true once one non-leaf is found, and actionPerformed
 * expands only the non-leaf paths, so selected leaves are ignored.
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
 * The actions to expand the currently selected nodes in a tree table.
 * 
 * 
 */
public class ExpandNodeAction extends AbstractTreeTableAction {

    public ExpandNodeAction(TreeTable table) {
        super(table, Messages.getString("ExpandNodeAction.NAME"),
                IconRegistry.getIcon(IconId.EXPAND_ALL));
        setToolTipText(Messages.getString("ExpandNodeAction.TOOLTIP"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.AbstractAction#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        // Disable the action if the selection does not contain a folder.
        boolean containsFolders = false;
        // A null selection skips the loop and leaves containsFolders false, so the action is
        // disabled.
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
        // For example, selecting one folder and two leaves finds the folder, sets containsFolders
        // and stops the loop early, giving true.
        return treeTable.getSelectionCount() > 0 && containsFolders;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is read again here because it may have changed since isEnabled was last
        // consulted.
        final TreePath[] selection = treeTable.getSelectionPaths();
        if (selection != null) {
            final ITreeTableModel model = treeTable.getModel();
            for (TreePath path : selection) {
                final Object node = path.getLastPathComponent();
                // Only non-leaf nodes are expanded; with a folder and two leaves selected, one
                // expandPathAnimated call is made.
                if (!model.isLeaf(node)) {
                    treeTable.expandPathAnimated(path);
                }
            }
        }
    }

}
