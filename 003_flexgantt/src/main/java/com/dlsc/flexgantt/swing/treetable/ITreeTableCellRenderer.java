package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

public interface ITreeTableCellRenderer extends IRenderer {

	/**
	 * Receives tree state (level, expanded, leaf) together with the row and column of the cell.
	 */
	public Component getTreeTableCellRendererComponent(TreeTable table, Object value, Object node, int row, boolean isSelected, boolean isFocused, boolean isExpanded, int level, int column, boolean isLeaf);
	
}
