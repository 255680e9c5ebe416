/*
 * Spreadsheet cell editor that reuses Swing's DefaultCellEditor around a text field, check box or
 * combo box.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class DefaultSpreadsheetCellEditor extends DefaultCellEditor implements ISpreadsheetCellEditor  {

	public DefaultSpreadsheetCellEditor(JTextField textField) {
		super(textField);
	}

	public DefaultSpreadsheetCellEditor(JCheckBox checkBox) {
		super(checkBox);
	}
	
	public DefaultSpreadsheetCellEditor(JComboBox comboBox) {
		super(comboBox);
	}

	@Override
	public Component getSpreadsheetCellEditorComponent(SpreadsheetLayer spreadsheet, Object value, int row, ITimeSpan span) {
		// The inherited delegate loads the value into the wrapped component, and that same
		// component is returned for every cell; the spreadsheet, row and span are ignored.
		delegate.setValue(value);
		return editorComponent;
	}
}
