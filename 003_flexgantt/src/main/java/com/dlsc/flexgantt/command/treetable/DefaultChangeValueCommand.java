package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.treetable.DefaultMutableTreeTableNode;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.util.Messages;

/**
 * The default implementation of a command that changes the value of a specific
 * node within a tree table.
 */
public class DefaultChangeValueCommand extends AbstractCommand {

	private DefaultTreeTableModel model;
	private ITreeTableNode node;
	private Object newValue;
	private Object oldValue;
	/**
	 * The column index is not checked. A bad index only fails when the model uses it.
	 */
	private int valueIndex;

	/**
	 * Constructor of the class
	 * 
	 * @param node
	 *            the node whose value should be changed
	 * @param model
	 *            the model that holds the node
	 * @param value
	 *            the new value of the node on the specific column
	 * @param valueIndex
	 *            the column index for which the value should be set (0 - the
	 *            first column)
	 */
	public DefaultChangeValueCommand(DefaultMutableTreeTableNode node,
			DefaultTreeTableModel model, Object value, int valueIndex) {
		super(Messages.getString("DefaultChangeValueCommand.NAME"));

		if (node == null) {
			throw new IllegalArgumentException("node can not be NULL");
		}

		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}

		this.node = node;
		this.model = model;
		this.newValue = value;
		this.valueIndex = valueIndex;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {
		// Captured on every execute, so undo restores the value present just before the latest
		// execute. The monitor is never used.
		oldValue = model.getColumnValue(node, valueIndex);
		model.setColumnValue(node, newValue, valueIndex);
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		model.setColumnValue(node, oldValue, valueIndex);
	}

	/**
	 * Returns the model that holds the node.
	 * 
	 * @return the model that holds the node
	 */
	public DefaultTreeTableModel getModel() {
		return model;
	}

	/**
	 * Returns the node whose value should be changed.
	 * 
	 * @return the node whose value should be changed
	 */
	public ITreeTableNode getNode() {
		return node;
	}

	/**
	 * Returns the new value of the node.
	 * 
	 * @return the new value of the node
	 */
	public Object getNewValue() {
		return newValue;
	}

	/**
	 * Returns the old value of the node.
	 * 
	 * @return the old value of the node
	 */
	public Object getOldValue() {
		// Null until the command has run.
		return oldValue;
	}

	/**
	 * Returns the column index for which the value should be set (0 - the first
	 * column)
	 * 
	 * @return the column index for which the value should be set
	 */
	public int getValueIndex() {
		return valueIndex;
	}

}
