/*
 * Answers drag-and-drop questions for tree table nodes by asking the nodes themselves. The dragged
 * node reports which drag actions it allows. The node under the cursor reports which drop actions
 * it accepts for that dragged node. A completed drop becomes a DefaultNodeDragAndDropCommand. The
 * model arguments are only used for key lookups in FINE log lines and for building the command.
 */
package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.treetable.DefaultNodeDragAndDropCommand;
import com.dlsc.flexgantt.model.treetable.DefaultMutableTreeTableNode;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import java.awt.dnd.DnDConstants;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every node passed in must implement ITreeTableNode, or the casts below throw a
 * ClassCastException; the drop command additionally needs the default node and model classes.
 */
public class DefaultNodeDragAndDropPolicy extends AbstractPolicy 
	implements
		INodeDragAndDropPolicy {

	/**
	 * Named after the class, so FINE output for drag-and-drop can be switched on for this policy
	 * alone.
	 */
	private static final Logger LOGGER = Logger.getLogger( DefaultNodeDragAndDropPolicy.class.getName() );
	
	/**
	 * Returns the drag actions (constants of <code>DnDConstants</code>)
	 * of the given node.
	 */
	public int getDragActions( Object node, ITreeTableModel model ) {
		// The guard skips the string building and the model.getKey lookups unless FINE is enabled,
		// so normal drags do no extra model work.
		if ( LOGGER.isLoggable( Level.FINE ) ) {
			LOGGER.fine( "node = " + node + " key = " + model.getKey( node ) );
			LOGGER.fine( "model = " + model );
		}
		// The node alone decides; the result is a DnDConstants bit value, for example ACTION_MOVE
		// (2).
		int actions = ((ITreeTableNode)node).getDragActions();
		if ( LOGGER.isLoggable( Level.FINE ) ) {
			// Only exact constants are matched, so a combined mask such as ACTION_COPY |
			// ACTION_LINK falls to the default branch and is logged as SEVERE. It is still
			// returned unchanged, and that SEVERE line appears only when FINE is enabled.
			switch ( actions ) {
				case DnDConstants.ACTION_NONE : LOGGER.fine( "drop action = ACTION_NONE" ); break;
				case DnDConstants.ACTION_COPY : LOGGER.fine( "drag action = ACTION_COPY" ); break;
				case DnDConstants.ACTION_MOVE : LOGGER.fine( "drag action = ACTION_MOVE" ); break;
				case DnDConstants.ACTION_COPY_OR_MOVE : LOGGER.fine( "drag action = ACTION_COPY_OR_MOVE" ); break;
				case DnDConstants.ACTION_LINK : LOGGER.fine( "drag action = ACTION_LINK" ); break;
				default : LOGGER.log( Level.SEVERE, "completely unknown action (only use values defined in DnDConstants)" );
			}
		}
		return actions;
	}

	/**
	 * Provides constants that define the allowed drop actions of potential new parent
	 * nodes, that are currently under the dragged nodes.
	 */
	public int getDropActions( Object draggedNode,
							   Object draggedNodeParent,
							   ITreeTableModel draggedNodeModel,
							   Object newParentNode,
							   ITreeTableModel newModel ) {
		if ( LOGGER.isLoggable( Level.FINE ) ) {
			LOGGER.fine( "dropped node = " + draggedNode + " key = " + draggedNodeModel.getKey( draggedNode ) );
			// A dragged node may have no parent, so its key lookup is skipped in that case.
			if ( draggedNodeParent!=null ) {
				LOGGER.fine( "dragged node parent = " + draggedNodeParent + " key = " + draggedNodeModel.getKey( draggedNodeParent ) );
			}
			LOGGER.fine( "dragged node model = " + draggedNodeModel );
			LOGGER.fine( "new parent node = " + newParentNode + " key = " + newModel.getKey( newParentNode ) );
			LOGGER.fine( "new model = " + newModel );
		}
		// The candidate parent decides what it accepts, given the specific dragged node, so the
		// same parent can allow a move for one node and refuse another.
		int actions = ((ITreeTableNode)newParentNode).getDropActions( (ITreeTableNode)draggedNode );
		if ( LOGGER.isLoggable( Level.FINE ) ) {
			switch ( actions ) {
				case DnDConstants.ACTION_NONE : LOGGER.fine( "drop action = ACTION_NONE" ); break;
				case DnDConstants.ACTION_COPY : LOGGER.fine( "drop action = ACTION_COPY" ); break;
				case DnDConstants.ACTION_MOVE : LOGGER.fine( "drop action = ACTION_MOVE" ); break;
				case DnDConstants.ACTION_COPY_OR_MOVE : LOGGER.fine( "drop action = ACTION_COPY_OR_MOVE" ); break;
				case DnDConstants.ACTION_LINK : LOGGER.fine( "drop action = ACTION_LINK" ); break;
				default : LOGGER.log( Level.SEVERE, "completely unknown action (only use values defined in DnDConstants)" );
			}
		}
		return actions;
	}
	
	public ICommand getDragAndDropCommand( Object droppedNode, 
										   Object oldParent, 
										   ITreeTableModel oldModel, 
										   int oldChildIndex, 
										   Object newParent,
										   ITreeTableModel newModel,
										   int newChildIndex, 
										   int dropAction ) {
		if ( LOGGER.isLoggable( Level.FINE ) ) {
			LOGGER.fine( "dropped node = " + droppedNode + " key = " + oldModel.getKey( droppedNode ) );
			LOGGER.fine( "current parent = " + oldParent + " key = " + oldModel.getKey( oldParent ) );
			LOGGER.fine( "current model = " + oldModel );
			LOGGER.fine( "current child index = " + oldChildIndex );
			LOGGER.fine( "new parent = " + newParent + " key = " + newModel.getKey( newParent ) );
			LOGGER.fine( "new model = " + newModel );
			LOGGER.fine( "new child index = " + newChildIndex );
			switch ( dropAction ) {
				case DnDConstants.ACTION_NONE : LOGGER.fine( "drop action = ACTION_NONE" ); break;
				case DnDConstants.ACTION_COPY : LOGGER.fine( "drop action = ACTION_COPY" ); break;
				case DnDConstants.ACTION_MOVE : LOGGER.fine( "drop action = ACTION_MOVE" ); break;
				case DnDConstants.ACTION_COPY_OR_MOVE : LOGGER.fine( "drop action = ACTION_COPY_OR_MOVE" ); break;
				case DnDConstants.ACTION_LINK : LOGGER.fine( "drop action = ACTION_LINK" ); break;
				default : LOGGER.log( Level.SEVERE, "completely unknown action (only use values defined in DnDConstants)" );
			}
		}
		// All eight values go into the command as given, apart from the casts. Both child indices
		// and the chosen drop action are kept, so the command knows where the node came from and
		// where it goes.
		return new DefaultNodeDragAndDropCommand( 	(DefaultMutableTreeTableNode)droppedNode,
													(DefaultMutableTreeTableNode)oldParent,
													(DefaultTreeTableModel)oldModel,
													oldChildIndex,
													(DefaultMutableTreeTableNode)newParent,
													(DefaultTreeTableModel)newModel,
													newChildIndex, 
													dropAction);
	}

}
