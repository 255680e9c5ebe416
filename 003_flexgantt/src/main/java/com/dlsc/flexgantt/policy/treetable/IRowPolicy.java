package com.dlsc.flexgantt.policy.treetable;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * Supplies row heights, height limits, resizability, row lines and tool tips per tree table node.
 */
public interface IRowPolicy extends IPolicy {

	/**
	 * Returns the row height for this object.
	 */
	public int getRowHeight( Object node, ITreeTableModel model );

	/**
	 * Returns the minimum acceptable row height for this object.
	 */
	public int getRowHeightMinimum( Object node, ITreeTableModel model );

	/**
	 * Returns the maximum acceptable row height for this object.
	 */
	public int getRowHeightMaximum( Object node, ITreeTableModel model );

	/**
	 * If the row is resizable returns <code>true</code>, otherwise
	 * <code>false</code>.
	 */
	public boolean isRowResizable( Object node, ITreeTableModel model );

	/**
	 * Returns whether the row line of the node is visible.
	 */
	public boolean isRowLineVisible( Object node, boolean expanded, ITreeTableModel model );

	/**
	 * Returns the tool tip text of the row for the given column.
	 */
	public String getRowToolTip( Object node, ITreeTableModel model, TreeTableColumn column );

	/**
	 * Creates a command for node height change.
	 */
	public ICommand getRowResizeCommand( Object node, ITreeTableModel model, int rowHeight );


}
