package com.dlsc.flexgantt.command.treetable;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.IMutableTreeTableNode;
import com.dlsc.flexgantt.util.Messages;

import java.awt.dnd.DnDConstants;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The default implementation of a command that moves a node from one tree table
 * into another or into the same tree table model.
 */
public class DefaultNodeDragAndDropCommand extends AbstractCommand {

	/**
	 * Only the FINE-level trace output below uses this logger.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(DefaultNodeDragAndDropCommand.class.getName());

	// Since the dragged node can come from several levels in the tree, we will
	// need to store the old parent node and old index and the new parent node
	// and new index. This node will be the one being moved from old model to
	// the new model.
	private IMutableTreeTableNode draggedNode;

	// This is the parent node from which the draggedNode is moved
	private IMutableTreeTableNode oldParent;
	// This is the new parent where the node is moved
	private IMutableTreeTableNode newParent;

	// This is the model from which we are moving the dragged node (could be the
	// same as the newModel)
	private DefaultTreeTableModel oldModel;
	// This is the model to which we are moving the dragged node (could be the
	// same as the oldModel).
	private DefaultTreeTableModel newModel;

	// The index of the draggedNode in the oldParent
	private int oldChildIndex;
	// The index of the draggedNode in the newParent
	private int newChildIndex;

	/**
	 * Only used to reject COPY in the constructor. Execute and undo ignore it.
	 */
	private int dropAction;

	/**
	 * Constructor of the class.
	 * 
	 * @param draggedNode
	 *            the node to be moved from one tree table to another (or to the
	 *            same tree table)
	 * @param oldParent
	 *            the parent node from which the dragged node was moved
	 * @param oldModel
	 *            the tree table model from which the dragged node is moved
	 * @param oldChildIndex
	 *            the index of the dragged node within the old parent
	 * @param newParent
	 *            the new parent node of the dragged node
	 * @param newModel
	 *            the tree table model to which the dragged node is moved
	 * @param newChildIndex
	 *            the index of the dragged node within the new parent
	 * @param dropAction
	 *            the actions performed during the drag and drop
	 */
	public DefaultNodeDragAndDropCommand(IMutableTreeTableNode draggedNode,
			IMutableTreeTableNode oldParent, DefaultTreeTableModel oldModel,
			int oldChildIndex, IMutableTreeTableNode newParent,
			DefaultTreeTableModel newModel, int newChildIndex, int dropAction) {
		super(Messages.getString("DefaultNodeDragAndDropCommand.NAME"));

		if (draggedNode == null) {
			throw new IllegalArgumentException("dragged node can not be NULL");
		}

		if (oldParent == null) {
			throw new IllegalArgumentException(
					"old parent node can not be NULL");
		}

		if (oldModel == null) {
			throw new IllegalArgumentException("old model can not be NULL");
		}

		if (newParent == null) {
			throw new IllegalArgumentException(
					"new parent node can not be NULL");
		}

		if (newModel == null) {
			throw new IllegalArgumentException("new model can not be NULL");
		}

		// Execute and undo always move the one dragged instance. Nothing here creates a duplicate
		// node.
		if (dropAction == DnDConstants.ACTION_COPY) {
			throw new IllegalArgumentException(
					"the default drop command for nodes does not support the COPY action (DnDConstants.COPY)");
		}

		this.draggedNode = draggedNode;
		this.oldParent = oldParent;
		this.oldModel = oldModel;
		// The indices are not checked. oldChildIndex must be the node's real index in oldParent,
		// since it feeds the removal event and the undo reinsertion.
		this.oldChildIndex = oldChildIndex;
		this.newParent = newParent;
		this.newModel = newModel;
		this.newChildIndex = newChildIndex;
		this.dropAction = dropAction;
	}

	@Override
	public void executeCommand(IProgressMonitor monitor)
			throws CommandException {

		// Guarded so the getKey calls and string building only run when FINE is enabled.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("object = " + oldModel.getKey(draggedNode));
			LOGGER.fine("source = " + oldModel.getKey(oldParent));
			LOGGER.fine("souce index = " + oldChildIndex);
			LOGGER.fine("target = " + newModel.getKey(newParent));
			LOGGER.fine("target index = " + newChildIndex);
		}

		// Fix the gantt model stuff
		TreePath oldPath = new TreePath(oldModel.getPathToRoot(draggedNode));
		// The old path is taken above, while the node still hangs under oldParent.
		oldParent.remove(draggedNode);

		// newChildIndex applies to the child list after the removal. With the same parent and
		// children A B C, moving A to index 2 gives B C, then B C A.
		newParent.insert(draggedNode, newChildIndex);

		// The path is computed only after the insert, so it reflects the new position.
		TreePath newPath = new TreePath(newModel.getPathToRoot(draggedNode));

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("old path = " + oldPath);
			LOGGER.fine("new path = " + newPath);
		}

		// Only Gantt chart nodes carry relationships. For them, both models must be
		// DefaultGanttChartModel, or the casts in fixRelationships fail.
		if (draggedNode instanceof IGanttChartNode) {
			fixRelationships(draggedNode, oldPath, newPath);
		}

		// Model events fire only after the tree and the relationships have both changed.
		oldModel.nodesWereRemoved(oldParent, new int[] { oldChildIndex },
				new Object[] { draggedNode });
		newModel.nodesWereInserted(newParent, new int[] { newChildIndex });
	}

	@Override
	public void undoCommand(IProgressMonitor monitor) throws CommandException {
		// In undo, oldPath is the location before undo (under newParent) and newPath the location
		// after it (under oldParent), so relationships are moved back.
		TreePath oldPath = new TreePath(oldModel.getPathToRoot(draggedNode));
		newParent.remove(draggedNode);
		oldParent.insert(draggedNode, oldChildIndex);
		TreePath newPath = new TreePath(newModel.getPathToRoot(draggedNode));

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("old path = " + oldPath);
			LOGGER.fine("new path = " + newPath);
		}

		if (draggedNode instanceof IGanttChartNode) {
			// The relationships now live in the new model, so the models swap roles while they
			// are moved back.
			DefaultTreeTableModel model = oldModel;
			oldModel = newModel;
			newModel = model;
			try {
				fixRelationships(draggedNode, oldPath, newPath);
			} finally {
				newModel = oldModel;
				oldModel = model;
			}
		}

		// Mirrors the execute events with the roles of old and new swapped.
		newModel.nodesWereRemoved(newParent, new int[] { newChildIndex },
				new Object[] { draggedNode });
		oldModel.nodesWereInserted(oldParent, new int[] { oldChildIndex });
	}

	/**
	 * This method is heavily restricted on the Gantt chart and will be invoked
	 * only if the moved node is a {@link IGanttChartNode}. It will fix all the
	 * relationships that involve the moved node and any of its children. The
	 * OLD parent and the NEW parent are actually the old model and the new
	 * model.
	 * 
	 * @param node
	 *            the node that has been moved
	 * @param oldPath
	 *            the old relationship path of the node
	 * @param newPath
	 *            the new relationship path of the node
	 */
	private void fixRelationships(TreeNode node, TreePath oldPath,
			TreePath newPath) {
		// Throws ClassCastException unless both tree table models are DefaultGanttChartModel.
		DefaultGanttChartModel oldGanttModel = (DefaultGanttChartModel) oldModel;
		DefaultGanttChartModel newGanttModel = (DefaultGanttChartModel) newModel;

		// Both lists receive the same relationships: one for removal from the old model, one for
		// adding to the new.
		List<IRelationship> oldRelationships = new LinkedList<IRelationship>();
		List<IRelationship> newRelationships = new LinkedList<IRelationship>();
		// Changed relationships are collected here and removed after the loop, so the collection
		// being iterated is not altered inside it.
		Iterator<IRelationship> iter = oldGanttModel.getRelationships();
		while (iter.hasNext()) {
			IRelationship rel = iter.next();

			TimelineObjectPath sourcePath = rel.getSourcePath();
			TimelineObjectPath targetPath = rel.getTargetPath();

			// Built for every relationship, whether or not it matches. Only the tree path changes;
			// the timeline object and layer are kept.
			TimelineObjectPath newSourcePath = new TimelineObjectPath<Object>(
					newPath, sourcePath.getTimelineObject(),
					sourcePath.getLayer());
			TimelineObjectPath newTargetPath = new TimelineObjectPath<Object>(
					newPath, targetPath.getTimelineObject(),
					targetPath.getLayer());

			boolean include = false;

			// The match is an exact equals on the node's own path. If both ends lie on this row,
			// both paths are rewritten; otherwise only the matching end. Descendants are handled
			// by the recursion below.
			if (sourcePath.getTreePath().equals(oldPath)
					&& targetPath.getTreePath().equals(oldPath)) {
				rel.setSourcePath(newSourcePath);
				rel.setTargetPath(newTargetPath);
				include = true;

			} else if (sourcePath.getTreePath().equals(oldPath)) {
				rel.setSourcePath(newSourcePath);
				include = true;

			} else if (targetPath.getTreePath().equals(oldPath)) {
				rel.setTargetPath(newTargetPath);
				include = true;
			}

			// Only relationships touching this row are moved between the models. The rest stay
			// where they are.
			if (include) {
				newRelationships.add(rel);
				oldRelationships.add(rel);
			}
		}

		// First remove all the relationships from the old model
		oldGanttModel.removeRelationships(oldRelationships);
		// Second add them to the new model
		newGanttModel.addRelationships(newRelationships);

		// Each child's paths extend both parent paths. Old [root, A, X] and new [root, B, X] give
		// child Y the paths [root, A, X, Y] and [root, B, X, Y]. Every level scans all
		// relationships again.
		if (!node.isLeaf()) {
			int count = node.getChildCount();
			for (int i = 0; i < count; i++) {
				TreeNode child = node.getChildAt(i);
				fixRelationships(child, oldPath.pathByAddingChild(child),
						newPath.pathByAddingChild(child));
			}
		}
	}

	/**
	 * Returns the node to be moved from one old tree table model into another
	 * (or to the same tree table).
	 * 
	 * @return the node to be moved
	 */
	public IMutableTreeTableNode getDraggedNode() {
		return draggedNode;
	}

	/**
	 * Returns the new parent node of the dragged node.
	 * 
	 * @return the new parent node of the dragged node
	 */
	public IMutableTreeTableNode getNewParent() {
		return newParent;
	}

	/**
	 * Returns the old parent node of the dragged node.
	 * 
	 * @return the old parent node of the dragged node
	 */
	public IMutableTreeTableNode getOldParent() {
		return oldParent;
	}

	/**
	 * Returns the index of the dragged node within the new parent.
	 * 
	 * @return the index of the dragged node within the new parent
	 */
	public int getNewChildIndex() {
		return newChildIndex;
	}

	/**
	 * Returns the index of the dragged node within the old parent.
	 * 
	 * @return the index of the dragged node within the old parent
	 */
	public int getOldChildIndex() {
		return oldChildIndex;
	}

	/**
	 * Returns the old tree table model that holds the dragged node.
	 * 
	 * @return the old tree table model that holds the dragged node
	 */
	public DefaultTreeTableModel getOldModel() {
		return oldModel;
	}

	/**
	 * Returns the new tree table model to which the dragged node is moved.
	 * 
	 * @return the new tree table model to which the dragged node is moved
	 */
	public DefaultTreeTableModel getNewModel() {
		return newModel;
	}

	/**
	 * Returns the actions performed during the drag and drop.
	 * 
	 * @return the actions performed during the drag and drop
	 */
	public int getDropAction() {
		return dropAction;
	}

}
