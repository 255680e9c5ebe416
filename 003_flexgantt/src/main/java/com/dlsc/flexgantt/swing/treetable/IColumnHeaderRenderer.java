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
	 * sortPosition is the 1-based priority of the column in the current sort order, or -1 if the
	 * column is not sorted.
	 */
	public Component getColumnHeaderRendererComponent(TreeTableHeader header, TreeTableColumn column,
			boolean isSelected, boolean isFocused, SortDirection sortDirection, int sortPosition);

}
