/*
 * Contract for deciding whether tree-table nodes may be indented or outdented, and for supplying
 * the command that performs such a move.
 */
package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.IPolicy;

public interface INodeIndentationPolicy extends IPolicy {
    boolean isIndentable(Object selectedNode, ITreeTableModel model);

    boolean isOutdentable(Object selectedNode, ITreeTableModel model);

    /**
     * The caller computes the old and new parent and their child index arrays;
     * DefaultNodeIndentationPolicy forwards them unchanged.
     */
    ICommand getIndentationCommand(Object[] selectedNodes, Object oldParent, int[] oldChildIndices, Object newParent, int[] newChildIndices, ITreeTableModel model);

    ICommand getOutdentationCommand(Object[] selectedNodes, Object oldParent, int[] oldChildIndices, Object newParent, int[] newChildIndices, ITreeTableModel model);
}
