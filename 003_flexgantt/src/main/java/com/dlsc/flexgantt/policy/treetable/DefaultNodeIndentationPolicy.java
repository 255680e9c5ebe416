/*
 * Decides whether a tree-table node may be indented or outdented by asking the node itself, and
 * builds the command objects that move selected nodes from one parent to another. Both public
 * command methods check the parents' and model's types with assertClass and then delegate to one
 * private factory. A boolean flag in that factory picks the indent or the outdent command class.
 * The factory copies the selected nodes into a MutableTreeNode array so both command classes
 * receive typed arguments, while the index arrays pass through untouched.
 */
package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.treetable.DefaultIndentNodesCommand;
import com.dlsc.flexgantt.command.treetable.DefaultOutdentNodesCommand;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class DefaultNodeIndentationPolicy extends AbstractPolicy implements INodeIndentationPolicy {
    public DefaultNodeIndentationPolicy() {
    }

    /**
     * The answer comes entirely from the node's own isIndentable, after assertClass guards the
     * cast to ITreeTableNode.
     */
    public boolean isIndentable(Object selectedNode, ITreeTableModel model) {
        assertClass("isIndentable()", "node", ITreeTableNode.class, selectedNode);
        return ((ITreeTableNode)selectedNode).isIndentable();
    }

    public boolean isOutdentable(Object selectedNode, ITreeTableModel model) {
        assertClass("isOutdentable()", "node", ITreeTableNode.class, selectedNode);
        return ((ITreeTableNode)selectedNode).isOutdentable();
    }

    /**
     * Only the parents and the model are type-checked here; selected nodes are cast inside the
     * factory, so an element that is not a MutableTreeNode fails there with a ClassCastException.
     */
    public ICommand getIndentationCommand(Object[] selectedNodes, Object oldParent, int[] oldChildIndices, Object newParent, int[] newChildIndices, ITreeTableModel model) {
        assertClass("getIndentationCommand()", "oldParent", MutableTreeNode.class, oldParent);
        assertClass("getIndentationCommand()", "newParent", MutableTreeNode.class, newParent);
        assertClass("getIndentationCommand()", "model", DefaultTreeModel.class, model);
        return createIndentationCommand(selectedNodes, oldParent, oldChildIndices, newParent, newChildIndices, model, true);
    }

    public ICommand getOutdentationCommand(Object[] selectedNodes, Object oldParent, int[] oldChildIndices, Object newParent, int[] newChildIndices, ITreeTableModel model) {
        assertClass("getOutdentationCommand()", "oldParent", MutableTreeNode.class, oldParent);
        assertClass("getOutdentationCommand()", "newParent", MutableTreeNode.class, newParent);
        assertClass("getOutdentationCommand()", "model", DefaultTreeModel.class, model);
        return createIndentationCommand(selectedNodes, oldParent, oldChildIndices, newParent, newChildIndices, model, false);
    }

    /**
     * For example, indent true yields DefaultIndentNodesCommand and false yields
     * DefaultOutdentNodesCommand. All other arguments are forwarded as given, and the index arrays
     * are not compared with selectedNodes' length.
     */
    private static ICommand createIndentationCommand(Object[] selectedNodes, Object oldParent, int[] oldChildIndices, Object newParent, int[] newChildIndices, ITreeTableModel model, boolean indent) {
        // The array matches the selection's length, so an empty selection still produces a command
        // over zero nodes, and a null selection throws NullPointerException here.
        MutableTreeNode[] array = new MutableTreeNode[selectedNodes.length];

        for(int i = 0; i < array.length; ++i) {
            array[i] = (MutableTreeNode)selectedNodes[i];
        }

        return (ICommand)(indent?new DefaultIndentNodesCommand(array, (MutableTreeNode)oldParent, oldChildIndices, (MutableTreeNode)newParent, newChildIndices, (DefaultTreeModel)model):new DefaultOutdentNodesCommand(array, (MutableTreeNode)oldParent, oldChildIndices, (MutableTreeNode)newParent, newChildIndices, (DefaultTreeModel)model));
    }
}
