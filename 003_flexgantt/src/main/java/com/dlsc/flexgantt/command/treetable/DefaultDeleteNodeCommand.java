package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.treetable.DefaultMutableTreeTableNode;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.IMutableTreeTableNode;
import com.dlsc.flexgantt.util.Messages;

/**
 * The default implementation of a command that deletes an existing node from a
 * tree table.
 */
public class DefaultDeleteNodeCommand extends AbstractCommand {

	private IMutableTreeTableNode parentNode;
	private IMutableTreeTableNode childNode;
	private DefaultTreeTableModel model;
	private int childIndex;

	/**
	 * Constructor of the class.
	 * 
	 * @param child
	 *            the node to be removed
	 * @param model
	 *            the model which holds the node
	 */
	public DefaultDeleteNodeCommand(IMutableTreeTableNode child,
			DefaultTreeTableModel model) {
		super(Messages.getString("DefaultDeleteNodeCommand.NAME"));

		if (child == null) {
			throw new IllegalArgumentException("child can not be NULL");
		}

		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}

		this.childNode = child;
		this.model = model;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {

		// Parent and index are taken at execute time so they match the tree at deletion. The
		// parent must be a DefaultMutableTreeTableNode. A node with no parent gives null, and the
		// next line then fails.
		parentNode = (DefaultMutableTreeTableNode) childNode.getParent();
		// Must be read before the removal, since afterwards the child is no longer in the parent.
		childIndex = parentNode.getIndex(childNode);

		parentNode.remove(childNode);
		model.nodesWereRemoved(parentNode, new int[] { childIndex },
				new Object[] { childNode });
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		// Reinserts at the recorded index. This restores the old order only if the siblings have
		// not changed since.
		parentNode.insert(childNode, childIndex);
		model.nodesWereInserted(parentNode, new int[] { childIndex });
	}

	/**
	 * Returns the index of the child node within the parent node of it.
	 * 
	 * @return the index of the child node
	 */
	public int getChildIndex() {
		return childIndex;
	}

	/**
	 * Returns the child node.
	 * 
	 * @return the child node
	 */
	public IMutableTreeTableNode getChildNode() {
		return childNode;
	}

	/**
	 * Returns the model that holds the child node.
	 * 
	 * @return the model that holds the child node
	 */
	public DefaultTreeTableModel getModel() {
		return model;
	}

	/**
	 * Returns the parent node from which the child node will be deleted.
	 * 
	 * @return the parent node from which the child node will be deleted
	 */
	public IMutableTreeTableNode getParentNode() {
		// Null until the command has run.
		return parentNode;
	}
}
