package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.util.Messages;

import java.util.Iterator;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Command used to reassign child nodes of one parent to another. If
 * relationships between the timeline objects of the child nodes or their
 * descendant nodes are defined, they are updated accordingly (all timeline
 * object paths that reference tree nodes in the subtree need to be updated).
 * <p>
 * Needs an array of nodes to be reassigned, the old parent of the nodes, an
 * array containing the old position of the nodes in the list of the old
 * parents child nodes, the new parent of the nodes and an array containing the
 * new position of the nodes in the list of the new parents child nodes.
 */
public class DefaultReassignNodesCommand extends AbstractCommand {

	/**
	 * The tree table model to operate on.
	 */
	private DefaultTreeModel model;

	/**
	 * The parent to assign the nodes to.
	 */
	private MutableTreeNode newParent;

	/**
	 * The original parent of the nodes.
	 */
	private MutableTreeNode oldParent;

	/**
	 * The array of nodes to reassign.
	 */
	private MutableTreeNode[] nodes;

	/**
	 * Array of child indices at which the nodes should be inserted into the new
	 * parent.
	 */
	private int[] newChildIndices;

	/**
	 * Array of child indices at which the nodes where located in the old
	 * parent.
	 */
	private int[] oldChildIndices;

	/**
	 * Creates a new instance of the DefaultReassignNodesCommand class.
	 * 
	 * @param name
	 *            the name of the command
	 * @param nodes
	 *            the child nodes to reassign to the new parent
	 * @param oldParent
	 *            the old parent of the child nodes
	 * @param oldChildIndices
	 *            array containing the old positions of the child nodes in the
	 *            list of the old parents child nodes
	 * @param newParent
	 *            the new parent to assign the nodes to
	 * @param newChildIndices
	 *            array containing the new position of the child nodes in the
	 *            list of the new parents child nodes
	 * @param model
	 *            the tree table model
	 */
	public DefaultReassignNodesCommand(String name, MutableTreeNode[] nodes,
			MutableTreeNode oldParent, int[] oldChildIndices,
			MutableTreeNode newParent, int[] newChildIndices,
			DefaultTreeModel model) {
		super(name);
		if (nodes == null) {
			throw new IllegalArgumentException("array of nodes can not be NULL");
		} else if (oldParent == null) {
			throw new IllegalArgumentException("old parent can not be NULL");
		} else if (oldChildIndices == null) {
			throw new IllegalArgumentException(
					"array of old child indices can not be NULL");
		} else if (newParent == null) {
			throw new IllegalArgumentException("new parent can not be NULL");
		} else if (newChildIndices == null) {
			throw new IllegalArgumentException(
					"array of new child indices can not be NULL");
		} else if (model == null) {
			throw new IllegalArgumentException(
					"tree table model can not be NULL");
		}
		// All three arrays must have the same length, because execute and undo index them in
		// parallel by position.
		final int nodeCount = nodes.length;
		final int oldIndexCount = oldChildIndices.length;
		final int newIndexCount = newChildIndices.length;
		if (nodeCount != oldIndexCount) {
			throw new IllegalArgumentException(
					"number of nodes does not match number of old child indices"
							+ " (nodes = " + nodeCount + ", indices = "
							+ oldIndexCount + ")");
		} else if (nodeCount != newIndexCount) {
			throw new IllegalArgumentException(
					"number of nodes does not match number of new child indices"
							+ " (nodes = " + nodeCount + ", indices = "
							+ newIndexCount + ")");
		}
		// assign member variables
		this.newParent = newParent;
		this.oldParent = oldParent;
		this.nodes = nodes;
		this.model = model;
		this.oldChildIndices = oldChildIndices;
		this.newChildIndices = newChildIndices;
	}

	/**
	 * Creates a new instance of the DefaultReassignNodesCommand class.
	 * 
	 * @param nodes
	 *            the child nodes to reassign to the new parent
	 * @param oldParent
	 *            the old parent of the child nodes
	 * @param oldChildIndices
	 *            array containing the old positions of the child nodes in the
	 *            list of the old parents child nodes
	 * @param newParent
	 *            the new parent to assign the nodes to
	 * @param newChildIndices
	 *            array containing the new position of the child nodes in the
	 *            list of the new parents child nodes
	 * @param model
	 *            the tree table model
	 */
	public DefaultReassignNodesCommand(MutableTreeNode[] nodes,
			MutableTreeNode oldParent, int[] oldChildIndices,
			MutableTreeNode newParent, int[] newChildIndices,
			DefaultTreeModel model) {
		this(Messages.getString("DefaultReassignNodesCommand.NAME"), nodes,
				oldParent, oldChildIndices, newParent, newChildIndices, model);
	}

	/**
	 * Reassigns the child nodes of the old parent to the new parents using the
	 * index sequence as given in the newChildIndices array to insert the child
	 * nodes into the list of the new parents child nodes.
	 * <p>
	 * Relationships between timeline objects that are affected by the
	 * reassignment of nodes will be updated to reference the new positions of
	 * the affected nodes.
	 * 
	 * @see com.dlsc.flexgantt.command.AbstractCommand#executeCommand(com.dlsc.flexgantt.command.IProgressMonitor)
	 */
	@Override
	public void executeCommand(IProgressMonitor monitor) throws CommandException {
		final TreePath oldParentPath = new TreePath(model
				.getPathToRoot(oldParent));
		final TreePath newParentPath = new TreePath(model
				.getPathToRoot(newParent));
		// Relationship paths are rewritten before the tree changes, because getPathToRoot above
		// and the old paths built from it must reflect the structure before the move.
		fixRelationships(oldParentPath, newParentPath);
		for (int i = 0; i < nodes.length; i++) {
			// Subtracting i assumes oldChildIndices is sorted ascending: each earlier removal
			// shifts later siblings left by one. Example: indices {2, 5} remove child 2, then
			// child 4, which was originally at 5.
			oldParent.remove(oldChildIndices[i] - i);
			// Insertions go in array order, so ascending newChildIndices land each node at its
			// final position. Example: {1, 3} puts the first node at 1, then the second at 3 after
			// the first insert.
			newParent.insert(nodes[i], newChildIndices[i]);
		}
		// Listeners are notified only after all nodes have moved, passing the original index
		// arrays rather than the shifted ones used during removal.
		model.nodesWereRemoved(oldParent, oldChildIndices, nodes);
		model.nodesWereInserted(newParent, newChildIndices);
	}

	/**
	 * Undoes the reassignment of nodes as done by the executeCommand method by
	 * moving the nodes from the new parent back to their old positions in the
	 * old parent.
	 * <p>
	 * Timeline object paths of relationships that were updated as part of the
	 * execution of this command are fixed again to support redo operations.
	 * 
	 * @see com.dlsc.flexgantt.command.AbstractCommand#undoCommand(com.dlsc.flexgantt.command.IProgressMonitor)
	 */
	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		// Undo swaps the roles: paths currently under the new parent are rewritten back to the old
		// parent, so a later redo finds them in their starting form.
		final TreePath oldParentPath = new TreePath(model
				.getPathToRoot(newParent));
		final TreePath newParentPath = new TreePath(model
				.getPathToRoot(oldParent));
		fixRelationships(oldParentPath, newParentPath);
		for (int i = 0; i < nodes.length; i++) {
			// Same ordering rule as execute: newChildIndices must be ascending for the "- i"
			// correction to point at the right child.
			newParent.remove(newChildIndices[i] - i);
			// Reinserting in ascending oldChildIndices order restores each node to its original
			// slot.
			oldParent.insert(nodes[i], oldChildIndices[i]);
		}
		model.nodesWereRemoved(newParent, newChildIndices, nodes);
		model.nodesWereInserted(oldParent, oldChildIndices);
	}

	/**
	 * Updates all relationships of timeline objects associated with the nodes
	 * that are currently being reassigned.
	 * 
	 * @param oldParentPath
	 *            the old path to the parent of the nodes
	 * @param newParentPath
	 *            the new path to the parent of the nodes
	 */
	private void fixRelationships(final TreePath oldParentPath,
			final TreePath newParentPath) {
		for (final MutableTreeNode node : nodes) {
			fixRelationshipsForNode(node, oldParentPath, newParentPath);
		}
	}

	/**
	 * Updates all relationships of the given node.
	 * 
	 * @param node
	 *            the node whose relationships should be fixed
	 * @param oldParentPath
	 *            old path of the parent of the node
	 * @param newParentPath
	 *            new path of the parent of the node
	 */
	private void fixRelationshipsForNode(TreeNode node,
			TreePath oldParentPath, TreePath newParentPath) {
		// The cast requires the tree model to also implement IGanttChartModel; any other
		// DefaultTreeModel fails here with a ClassCastException.
		final IGanttChartModel gm = (IGanttChartModel) model;
		for (final Iterator<IRelationship> iter = gm.getRelationships(); iter
				.hasNext();) {
			// Every relationship is checked against every node in the moved subtree, so the cost
			// grows with relationships times subtree size.
			fixRelationship(node, iter.next(), oldParentPath, newParentPath);
			final int count = node.getChildCount();
			// The subtree walk sits inside the relationship loop, so the whole subtree is walked
			// again for every relationship.
			for (int i = 0; i < count; i++) {
				final TreeNode child = node.getChildAt(i);
				// Children keep their position relative to the moved node, so only the parent
				// prefix of their paths changes.
				fixRelationshipsForNode(child, oldParentPath
						.pathByAddingChild(node), newParentPath
						.pathByAddingChild(node));
			}
		}
	}

	/**
	 * Update the relationship if necessary.
	 * 
	 * @param node
	 *            the node whose relationships should be fixed
	 * @param rel
	 *            the relationship to update (if it is affected by the
	 *            reassignment of nodes)
	 * @param oldParentPath
	 *            old path of the parent of the node
	 * @param newParentPath
	 *            new path of the parent of the node
	 */
	private void fixRelationship(TreeNode node, IRelationship rel,
			TreePath oldParentPath, TreePath newParentPath) {
		final TreePath oldPath = oldParentPath.pathByAddingChild(node);
		final TreePath newPath = newParentPath.pathByAddingChild(node);
		TimelineObjectPath sourcePath = rel.getSourcePath();
		TimelineObjectPath targetPath = rel.getTargetPath();
		// Only a path that names exactly this node under the old parent is replaced; the timeline
		// object and layer are carried over unchanged.
		if (sourcePath.getTreePath().equals(oldPath)) {
			sourcePath = new TimelineObjectPath<>(newPath, sourcePath
					.getTimelineObject(), sourcePath.getLayer());
		}
		if (targetPath.getTreePath().equals(oldPath)) {
			targetPath = new TimelineObjectPath<>(newPath, targetPath
					.getTimelineObject(), targetPath.getLayer());
		}
		// Both paths are always written back, even when neither matched, so the relationship
		// receives a set call for every node visited.
		rel.setSourcePath(sourcePath);
		rel.setTargetPath(targetPath);
	}

	public DefaultTreeModel getModel() {
		return model;
	}

	public MutableTreeNode getNewParent() {
		return newParent;
	}

	public MutableTreeNode getOldParent() {
		return oldParent;
	}

	public MutableTreeNode[] getNodes() {
		return nodes;
	}

	public int[] getNewChildIndices() {
		return newChildIndices;
	}

	public int[] getOldChildIndices() {
		return oldChildIndices;
	}

}
