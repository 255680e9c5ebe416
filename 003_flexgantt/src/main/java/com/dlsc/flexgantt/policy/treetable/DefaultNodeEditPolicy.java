package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.treetable.DefaultChangeKeyCommand;
import com.dlsc.flexgantt.command.treetable.DefaultChangeValueCommand;
import com.dlsc.flexgantt.command.treetable.DefaultCreateNodeCommand;
import com.dlsc.flexgantt.command.treetable.DefaultDeleteMultipleNodesCommand;
import com.dlsc.flexgantt.command.treetable.DefaultInsertNodeCommand;
import com.dlsc.flexgantt.command.treetable.DefaultReassignNodesCommand;
import com.dlsc.flexgantt.model.treetable.DefaultMutableTreeTableNode;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Default edit policy that takes edit, delete, select and reassign rules from the node itself and
 * builds the default command for each change.
 */
public class DefaultNodeEditPolicy extends AbstractPolicy 
	implements
		INodeEditPolicy {

	/**
	 * Asks the node (here: any <code>ITreeTableNode</code>) whether
	 * its key is editable.
	 */
	public boolean isKeyEditable( Object node, ITreeTableModel model ) {
		// These queries cast without assertClass, so a node that is not an ITreeTableNode fails
		// with ClassCastException.
		return ((ITreeTableNode)node).isKeyEditable();
	}
	
	/**
	 * Asks the node (here: any <code>ITreeTableNode</code>) whether
	 * the value at the given model index is editable.
	 */
	public boolean isValueEditable( Object node, ITreeTableModel model, int modelIndex ) {
		return ((ITreeTableNode)node).isValueEditable( modelIndex );
	}
	
	/**
	 * Node is deletable or not?
	 */
	public boolean isDeletable( Object node, ITreeTableModel model ) {
		return ((ITreeTableNode)node).isDeletable();
	}

	/**
	 * Node is selectable or not?
	 */
	public boolean isSelectable( Object node, ITreeTableModel model ) {
		return ((ITreeTableNode)node).isSelectable();
	}

	/**
	 * Node creation is always enabled.
	 */
	public boolean isCreateEnabled( ITreeTableModel model ) {
		// Always returns true, whatever the model passed in.
		return true;
	}

	/**
	 * Asks the node whether it may be moved to the given new parent.
	 */
	public boolean isReassignable( Object node, Object newParentNode, ITreeTableModel model ) {
		// The check runs before the cast so a wrong node type is reported with the method and
		// argument names.
		assertClass( "isReassignable()", "node", ITreeTableNode.class, node );
		ITreeTableNode ttn = (ITreeTableNode)node;
		return ttn.isReassignable( newParentNode );
	}

	/**
	 * Returns a command that deletes the specified list of nodes.
	 */
	public ICommand getDeleteNodesCommand( List<Object> nodes, ITreeTableModel model ) {
		// The list of nodes is passed on as given; only the model type is checked here.
		assertClass( "getDeleteNodeCommand", "model", DefaultTreeTableModel.class, model );
		return new DefaultDeleteMultipleNodesCommand( nodes, (DefaultTreeTableModel)model );
	}
	
	/**
	 * Returns a command that creates a node with the given key and values.
	 */
	public ICommand getCreateNodeCommand( Object  node, 
										  ITreeTableModel model,
										  Object  key,
										  Object[] values ) {
		// Both arguments are checked before the casts below, so a mismatch is reported through
		// assertClass rather than by a cast.
		assertClass( "getCreateNodeCommand", "node", DefaultMutableTreeTableNode.class, node );
		assertClass( "getCreateNodeCommand", "model", DefaultTreeTableModel.class, model );
		return new DefaultCreateNodeCommand( (DefaultMutableTreeTableNode)node,
											 (DefaultTreeTableModel)model,
											 key, values );
	}
	
	/**
	 * Returns a command that inserts the given node at the given child index.
	 */
	public ICommand getInsertNodeCommand( Object node, int childIndex, ITreeTableModel model ) {
		assertClass( "getInsertNodeCommand", "node", DefaultMutableTreeTableNode.class, node );
		assertClass( "getInsertNodeCommand", "model", DefaultTreeTableModel.class, model );
		return new DefaultInsertNodeCommand( (DefaultMutableTreeTableNode)node, childIndex,
											 (DefaultTreeTableModel)model );
	}
	
	/**
	 * Returns a command that changes the key of an existing node.
	 */
	public ICommand getChangeKeyCommand( Object node, ITreeTableModel model, Object key ) {
		assertClass( "getChangeKeyCommand", "node", DefaultMutableTreeTableNode.class, node );
		assertClass( "getChangeKeyCommand", "model", DefaultTreeTableModel.class, model );
		return new DefaultChangeKeyCommand( (DefaultMutableTreeTableNode)node, 
											(DefaultTreeTableModel)model, key );
	}

	/**
	 * Returns a command that changes one of the values of an existing node.
	 */
	public ICommand getChangeValueCommand( Object node, ITreeTableModel model, Object value, int index ) {
		assertClass( "getChangeValueCommand", "node", DefaultMutableTreeTableNode.class, node );
		assertClass( "getChangeValueCommand", "model", DefaultTreeTableModel.class, model );
		return new DefaultChangeValueCommand( (DefaultMutableTreeTableNode)node, 
											  (DefaultTreeTableModel)model, value, index );
	}

	/**
	 * Returns a command that moves the given nodes from the old parent
	 * to the new parent with a single DefaultReassignNodesCommand.
	 */
	public ICommand getReassignmentCommand( Object[] nodes, 
											Object oldParent,
											int[] oldChildIndices,
											Object newParent,
											int[] newChildIndices,
											ITreeTableModel model ) {
		// The nodes array must not be null; each element must be a MutableTreeNode, otherwise the
		// copy loop throws ClassCastException.
		int l = nodes.length;
		MutableTreeNode[] mutableNodes = new MutableTreeNode[ l ];
		for ( int i=0; i<l; i++ ) {
			mutableNodes[ i ] = (MutableTreeNode) nodes[ i ];
		}
		// Unlike the other commands, the model is cast to the Swing DefaultTreeModel without an
		// assertClass check; the index arrays are passed on unchecked.
		return new DefaultReassignNodesCommand( mutableNodes, 
												(MutableTreeNode)oldParent, 
												oldChildIndices,
												(MutableTreeNode)newParent, 
												newChildIndices, 
												(DefaultTreeModel)model );
	}

}
