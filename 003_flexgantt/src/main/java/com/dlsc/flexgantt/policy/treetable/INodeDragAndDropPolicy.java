package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * Decides which drag-and-drop actions apply to tree table nodes and builds the command that
 * performs the drop.
 */
public interface INodeDragAndDropPolicy extends IPolicy {

	/**
	 * Returns the drag actions (constants of <code>DnDConstants</code>)
	 * of the given node.
	 */
	public int getDragActions( Object node, ITreeTableModel model );

	/**
	 * Provides constants that define the allowed drop actions of potential new parent
	 * nodes, that are currently under the dragged nodes.
	 */
	public int getDropActions( Object draggedNode, 
							   Object draggedNodeParent, 
							   ITreeTableModel draggedNodeModel,
							   Object newParentNode,
							   ITreeTableModel newModel );

	/**
	 * Returns a command that moves the dropped node from its old parent
	 * to the new parent.
	 */
	public ICommand getDragAndDropCommand( Object droppedNode, 
										   Object oldParent, 
										   ITreeTableModel oldModel,
										   int oldChildIndex, 
										   Object newParent,
										   ITreeTableModel newModel,
										   int newChildIndex,
										   int dropAction );

}
