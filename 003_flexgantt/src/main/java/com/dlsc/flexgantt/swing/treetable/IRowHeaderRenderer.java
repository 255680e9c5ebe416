package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.swing.AbstractRowHeader;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

public interface IRowHeaderRenderer<T extends AbstractRowHeader> extends IRenderer {

	/**
	 * Receives both the cell selection state and the row selection state, plus the tree level and
	 * expansion state used for drawing.
	 */
	public Component getRowHeaderRendererComponent(T table, Object value, Object node, int row, boolean isSelected, boolean isRowSelected, boolean isFocused, int level, boolean expanded, boolean isLeaf);

}
