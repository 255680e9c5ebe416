package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.treetable.DefaultMutableTreeTableNode;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.util.Messages;

/**
 * The default implementation of a command that changes the key of a specific
 * node within a tree table.
 */
public class DefaultChangeKeyCommand extends AbstractCommand {

	private DefaultTreeTableModel model;
	private ITreeTableNode node;
	private Object newKey;
	/**
	 * Set on each execute and null before the first one. Undo restores it.
	 */
	private Object oldKey;

	/**
	 * Constructor of the class.
	 * 
	 * @param node
	 *            the node whose key should be changed
	 * @param model
	 *            the model in which the node is held
	 * @param key
	 *            the key to be assigned to the node
	 */
	public DefaultChangeKeyCommand(DefaultMutableTreeTableNode node,
			DefaultTreeTableModel model, Object key) {
		super(Messages.getString("DefaultChangeKeyCommand.NAME"));

		if (node == null) {
			throw new IllegalArgumentException("node can not be NULL");
		}

		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}

		this.node = node;
		this.model = model;
		// A null key is accepted and passed to setKey as is.
		this.newKey = key;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {
		// The monitor is used without a check, so it must not be null here or in undo.
		monitor.beginTask("Changing key to: " + newKey, 1);
		// Read on every execute, so undo returns to the key that was current just before the
		// latest execute.
		oldKey = model.getKey(node);
		model.setKey(node, newKey);
		monitor.done();
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		monitor.beginTask("Restoring key back to: " + oldKey, 1);
		model.setKey(node, oldKey);
		monitor.done();
	}

	/**
	 * Returns the model in which the node is held.
	 * 
	 * @return the model in which the node is held
	 */
	public DefaultTreeTableModel getModel() {
		return model;
	}

	/**
	 * Returns the new key of the node.
	 * 
	 * @return the new key of the node
	 */
	public Object getNewKey() {
		return newKey;
	}

	/**
	 * Returns the old key of the node.
	 * 
	 * @return the old key of the node
	 */
	public Object getOldKey() {
		return oldKey;
	}

	/**
	 * Returns the node whose key should be changed.
	 * 
	 * @return the node whose key should be changed
	 */
	public ITreeTableNode getNode() {
		return node;
	}

}
