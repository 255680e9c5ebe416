package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCompoundCommand;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.IMutableTreeTableNode;
import com.dlsc.flexgantt.util.Messages;

import java.util.List;

/**
 * The default implementation of a command that deletes multiple nodes from a
 * tree table.
 */
public class DefaultDeleteMultipleNodesCommand extends
		AbstractCompoundCommand<DefaultDeleteNodeCommand> {

	private List<Object> nodes;

	/**
	 * Constructor of the class.
	 * 
	 * @param nodes
	 *            the nodes to be removed
	 * @param model
	 *            the model that holds the nodes
	 */
	public DefaultDeleteMultipleNodesCommand(List<Object> nodes,
			DefaultTreeTableModel model) {
		super(Messages.getString("DefaultDeleteMultipleNodesCommand.NAME"));

		if (nodes == null) {
			throw new IllegalArgumentException(
					"the list of nodes can not be NULL");
		}

		if (model == null) {
			throw new IllegalArgumentException(
					"the tree table model can not be NULL");
		}

		// Kept by reference. Changing the list later does not change the child commands built
		// below.
		this.nodes = nodes;

		// Builds one delete command per node, in list order. Every element must be an
		// IMutableTreeTableNode, or the cast fails here in the constructor. An empty list yields
		// no commands.
		for (int i = 0; i < nodes.size(); i++) {
			IMutableTreeTableNode node = (IMutableTreeTableNode) nodes.get(i);
			addCommand(new DefaultDeleteNodeCommand(node, model));
		}
	}

	/**
	 * Returns the nodes that should be deleted.
	 * 
	 * @return the nodes that should be deleted
	 */
	public List<Object> getNodes() {
		return nodes;
	}
}
