package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.treetable.SortDirection;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

/**
 * Renderer for the column headers of the tree table.
 */
public interface IColumnHeaderRenderer extends IRenderer {

	/**
	 * component is passed through unchanged; its meaning is defined by the implementations.
	 */
	public Component getColumnHeaderRendererComponent(TreeTableHeader table, TreeTableColumn column,
			boolean isSelected, boolean isFocused, SortDirection sortDirection, int component);

}
