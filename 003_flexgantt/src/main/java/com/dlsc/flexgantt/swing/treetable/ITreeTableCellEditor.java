/*
 * Cell editor that returns the editing component for a value at a given row and column of a
 * TreeTable.
 */
package com.dlsc.flexgantt.swing.treetable;

import java.awt.Component;

import javax.swing.CellEditor;

public interface ITreeTableCellEditor extends CellEditor {

	public Component getTreeTableCellEditorComponent(TreeTable table, Object value, boolean isSelected, int row, int column);
	
}
