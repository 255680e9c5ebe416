/*
 * Answers row layout questions for tree table rows by reading them from the node itself: height,
 * its minimum and maximum, resizability, row line visibility and the per-column tool tip. A height
 * change is wrapped in a DefaultRowResizeCommand. Every method first passes the node to
 * assertClass against ITreeTableNode, and none of them reads the model argument.
 */
package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.treetable.DefaultRowResizeCommand;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.policy.AbstractPolicy;

public class DefaultRowPolicy extends AbstractPolicy 
	implements
		IRowPolicy {

	
	public int getRowHeight( Object node, ITreeTableModel model ) {
		// The check runs before the cast, and it is given the method and parameter names for the
		// report.
		assertClass( "getRowHeight", "node", ITreeTableNode.class, node );
		return ((ITreeTableNode)node).getRowHeight();
	}

	public int getRowHeightMinimum( Object node, ITreeTableModel model ) {
		assertClass( "getRowHeightMinimum", "node", ITreeTableNode.class, node );
		return ((ITreeTableNode)node).getRowHeightMinimum();
	}

	public int getRowHeightMaximum( Object node, ITreeTableModel model ) {
		assertClass( "getRowHeightMaximum", "node", ITreeTableNode.class, node );
		return ((ITreeTableNode)node).getRowHeightMaximum();
	}

	public boolean isRowResizable( Object node, ITreeTableModel model ) {
		assertClass( "isRowResizable", "node", ITreeTableNode.class, node );
		return ((ITreeTableNode)node).isResizable();
	}

	public boolean isRowLineVisible( Object node, boolean expanded, ITreeTableModel model ) {
		assertClass( "isRowLineVisible", "node", ITreeTableNode.class, node );
		// The expanded flag is passed through, so a node can show its row line differently when
		// expanded and when collapsed.
		return ((ITreeTableNode)node).isRowLineVisible( expanded );
	}

	/**
	 * Returns the node's tool tip text for the given column.
	 */
	public String getRowToolTip( Object node, ITreeTableModel model, TreeTableColumn column ) {
		assertClass( "getRowToolTip", "node", ITreeTableNode.class, node );
		return ((ITreeTableNode)node).getToolTipText( column );
	}


	public ICommand getRowResizeCommand( Object node, ITreeTableModel model, int rowHeight ) {
		assertClass( "getRowResizeCommand", "node", ITreeTableNode.class, node );
		// The command targets the node only, not the model. rowHeight is passed on as given,
		// without being compared to getRowHeightMinimum or getRowHeightMaximum.
		return new DefaultRowResizeCommand( (ITreeTableNode)node, rowHeight );
	}

}
