package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.IMutableTreeTableNode;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.util.Messages;

/**
 * The default implementation of a command that creates a new node within a tree
 * table.
 */
public class DefaultCreateNodeCommand extends AbstractCommand {

	private DefaultTreeTableModel model;
	private IMutableTreeTableNode parentNode;
	private IMutableTreeTableNode childNode;
	private Object key;
	private Object[] values;

	/**
	 * Constructor of the class.
	 * 
	 * @param parent
	 *            the parent node into which the new node should be inserted
	 * @param model
	 *            the model that holds the parent node
	 * @param key
	 *            the key of the new node (can be NULL)
	 * @param values
	 *            the values to be assigned to the node on the specific columns
	 *            (values[0] - first column, values[1] - second column and so
	 *            forth) - can be NULL
	 */
	public DefaultCreateNodeCommand(IMutableTreeTableNode parent,
			DefaultTreeTableModel model, Object key, Object[] values) {
		super(Messages.getString("DefaultCreateNodeCommand.NAME"));

		if (parent == null) {
			throw new IllegalArgumentException("parent can not be NULL");
		}

		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}

		this.parentNode = parent;
		this.model = model;
		this.key = key;
		this.values = values;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {

		// The node is created and filled only once. A redo after undo reinserts the same instance,
		// so references obtained from getChildNode stay valid.
		if (childNode == null) {
			childNode = createNewNode();
			fillNode(childNode);
		}

		// Skipped when the node is already under parentNode, so a second execute without undo does
		// not insert it twice.
		if (childNode.getParent() != parentNode) {
			// Appends at the end. For example, a parent with 3 children receives the new node at
			// index 3.
			int index = parentNode.getChildCount();
			parentNode.insert(childNode, index);
			model.nodesWereInserted(parentNode, new int[] { index });
		}
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		// The index is looked up now because siblings may have shifted since the insert. It must
		// be read before remove.
		int index = parentNode.getIndex(childNode);
		parentNode.remove(childNode);
		model.nodesWereRemoved(parentNode, new int[] { index },
				new Object[] { childNode });
	}

	/**
	 * Creates a new instance of a tree table node to be added to the tree table
	 * model.
	 * 
	 * @return new instance of a tree table node
	 */
	protected IMutableTreeTableNode createNewNode() {
		// Subclasses override this to supply their own node type.
		return new DefaultGanttChartNode<Object, ITimelineObject>(true);
	}

	/**
	 * Returns the parent node into which the new node will be inserted.
	 * 
	 * @return the parent node into which the new node will be inserted
	 */
	public IMutableTreeTableNode getParentNode() {
		return parentNode;
	}

	/**
	 * Returns the model that holds the parent node of the new node.
	 * 
	 * @return the model that holds the parent node of the new node
	 */
	public DefaultTreeTableModel getModel() {
		return model;
	}

	/**
	 * Fills the new node with a key and values.
	 * 
	 * @param node
	 *            the new node
	 */
	protected void fillNode(ITreeTableNode node) {
		// A null key leaves the node's key untouched. values[i] goes to column i, so a 2-element
		// array fills columns 0 and 1, null elements included.
		if (key != null) {
			node.setKey(key);
		}

		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				node.setColumnValue(values[i], i);
			}
		}
	}

	/**
	 * Returns the newly created child node.
	 * 
	 * @return the newly created child node
	 */
	public IMutableTreeTableNode getChildNode() {
		// Null until the first execute.
		return childNode;
	}

	/**
	 * Returns the key to be assigned to the new node.
	 * 
	 * @return the key to be assigned to the new node
	 */
	public Object getKey() {
		return key;
	}

	/**
	 * Returns the values for the new node.
	 * 
	 * @return the values for the new node
	 */
	public Object[] getValues() {
		return values;
	}

}
