package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.IMutableTreeTableNode;
import com.dlsc.flexgantt.util.Messages;

/**
 * The default implementation of a command that inserts a new node into a tree
 * table.
 */
public class DefaultInsertNodeCommand extends AbstractCommand {

	private IMutableTreeTableNode parentNode;
	private IMutableTreeTableNode childNode;
	private int childIndex;
	private DefaultTreeTableModel model;

	/**
	 * Constructor of the class.
	 * 
	 * @param parent
	 *            the parent node to which the child should be located
	 * @param childIndex
	 *            the index within the parent node for the new node
	 * @param model
	 *            the model that holds the parent node and the new node
	 */
	public DefaultInsertNodeCommand(IMutableTreeTableNode parent,
			int childIndex, DefaultTreeTableModel model) {
		super(Messages.getString("DefaultInsertNodeCommand.NAME"));

		if (parent == null) {
			throw new IllegalArgumentException("parent can not be NULL");
		}

		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}

		this.parentNode = parent;
		this.model = model;
		// Not checked against the parent's child count. An out-of-range index only fails at insert
		// time.
		this.childIndex = childIndex;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {

		// The node is created once. Redo after undo reinserts the same instance.
		if (childNode == null) {
			childNode = createNewNode();
		}

		// Skipped when the node is already under parentNode, so a repeated execute does not insert
		// it twice.
		if (childNode.getParent() != parentNode) {
			// Inserts at the given position, whereas DefaultCreateNodeCommand always appends.
			parentNode.insert(childNode, childIndex);
			model.nodesWereInserted(parentNode, new int[] { childIndex });
		}
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		// Uses the node's current index, not childIndex, because siblings may have shifted since
		// the insert. It must be read before remove.
		int index = parentNode.getIndex(childNode);
		parentNode.remove(childNode);
		model.nodesWereRemoved(parentNode, new int[] { index },
				new Object[] { childNode });
	}

	/**
	 * Creates a new instance for the child node.
	 * 
	 * @return a new instance for the child node
	 */
	protected IMutableTreeTableNode createNewNode() {
		// Subclasses override this to supply their own node type.
		return new DefaultGanttChartNode<Object, ITimelineObject>(true);
	}

	/**
	 * Returns the parent node to which the child node should be located.
	 * 
	 * @return the parent node to which the child node should be located
	 */
	public IMutableTreeTableNode getParentNode() {
		return parentNode;
	}

	/**
	 * Returns the model that holds the parent and child nodes.
	 * 
	 * @return the model that holds the parent and child nodes
	 */
	public DefaultTreeTableModel getModel() {
		return model;
	}

	/**
	 * Returns the new child node that has been created.
	 * 
	 * @return the new child node that has been created
	 */
	public IMutableTreeTableNode getChildNode() {
		// Null until the first execute.
		return childNode;
	}

	/**
	 * Returns the index within the parent node for the child node (0-based).
	 * 
	 * @return the index within the parent node for the child node
	 */
	public int getChildIndex() {
		return childIndex;
	}

}
