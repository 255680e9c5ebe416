package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.util.Messages;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Default implementation for a {@link ICommand} that is able to reassign nodes
 * to the left.
 */
public class DefaultOutdentNodesCommand extends DefaultReassignNodesCommand {

	/**
	 * Constructor
	 * 
	 * @param nodesToMove
	 *            the nodes that need to have their parent reassigned. Can not
	 *            be <code>null</code> .
	 * @param oldParent
	 *            the old parent node for the nodes to move.
	 * @param oldIndexes
	 *            the respective indexes of the nodes in the old parent.
	 * @param newParent
	 *            the new parent node.
	 * @param newIndexes
	 *            the respective indexes of the nodes in the new parent.
	 * @param model
	 *            the tree model associated with the nodes.
	 */
	public DefaultOutdentNodesCommand(MutableTreeNode[] nodesToMove,
			MutableTreeNode oldParent, int[] oldIndexes,
			MutableTreeNode newParent, int[] newIndexes, DefaultTreeModel model) {
		super(Messages.getString("DefaultOutdentNodesCommand.NAME"), //$NON-NLS-1$
				nodesToMove, oldParent, oldIndexes, newParent, newIndexes, model);
	}
}
