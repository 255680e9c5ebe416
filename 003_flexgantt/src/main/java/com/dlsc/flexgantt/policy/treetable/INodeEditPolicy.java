package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.IPolicy;

import java.util.List;

/**
 * Decides which edits are allowed on tree table nodes and creates the commands that perform them.
 */
public interface INodeEditPolicy extends IPolicy {

	/**
	 * Returns whether the key of the node is editable.
	 */
	public boolean isKeyEditable( Object node, ITreeTableModel model );
	
	/**
	 * Returns whether the value of the node at the given model index
	 * is editable.
	 */
	public boolean isValueEditable( Object node, ITreeTableModel model, int modelIndex );
	
	/**
	 * Node is selectable or not?
	 */
	public boolean isSelectable( Object node, ITreeTableModel model );

	/**
	 * Node is deletable or not?
	 */
	public boolean isDeletable( Object node, ITreeTableModel model );

	/**
	 * Returns whether nodes can be created in the model.
	 */
	public boolean isCreateEnabled( ITreeTableModel model );

	/**
	 * Returns a command that deletes the specified list of nodes.
	 */
	public ICommand getDeleteNodesCommand( List<Object> nodes, ITreeTableModel model );
	
	/**
	 * Returns a command that creates a node with the given key and values.
	 */
	public ICommand getCreateNodeCommand( Object node, 
										  ITreeTableModel model,
										  Object key,
										  Object[] values );
	
	/**
	 * Returns a command that inserts the given node at the given child index.
	 */
	public ICommand getInsertNodeCommand( Object  node, int childIndex, ITreeTableModel model );
	
	/**
	 * Returns a command that changes the key of an existing node.
	 */
	public ICommand getChangeKeyCommand( Object node, ITreeTableModel model, Object key );
	
	/**
	 * Returns a command that changes one of the values of an existing node.
	 */
	public ICommand getChangeValueCommand( Object node, 
										   ITreeTableModel model,
										   Object value, 
										   int index );
	
	/**
	 * Returns a command that moves the given nodes from the old parent
	 * to the new parent.
	 */
	public ICommand getReassignmentCommand( Object[] nodes, 
											Object oldParent,
											int[] oldChildIndices,
											Object newParent,
											int[] newChildIndices,
											ITreeTableModel model );

	/**
	 * Returns whether the node may be moved to the given new parent.
	 */
	public boolean isReassignable( Object node, Object newParentNode, ITreeTableModel model );

}
