package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

public interface ITreeTableCellRenderer extends IRenderer {

	/**
	 * Receives tree state (depth, expanded, leaf) together with the row and column of the cell.
	 */
	public Component getTreeTableCellRendererComponent(TreeTable tree, Object node, Object value, int depth, boolean selected, boolean expanded, boolean leaf, int row, int column, boolean hasFocus);
	
}
