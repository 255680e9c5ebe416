package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.util.Messages;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Default implementation for a {@link ICommand} that is able to reassign nodes
 * to the right.
 */
public class DefaultIndentNodesCommand extends DefaultReassignNodesCommand {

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
	public DefaultIndentNodesCommand(MutableTreeNode[] nodesToMove,
			MutableTreeNode oldParent, int[] oldIndexes,
			MutableTreeNode newParent, int[] newIndexes, DefaultTreeModel model) {
		// Only the message key differs from the outdent command; all moving is done by
		// DefaultReassignNodesCommand.
		super(Messages.getString("DefaultIndentNodesCommand.NAME"), //$NON-NLS-1$
				nodesToMove, oldParent, oldIndexes, newParent, newIndexes, model);
	}
}
