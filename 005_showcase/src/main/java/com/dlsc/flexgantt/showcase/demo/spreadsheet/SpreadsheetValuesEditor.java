/*
 * Edits SpreadsheetValues cells with the combo box held by the base editor. Each time editing
 * starts, getSpreadsheetCellEditorComponent first refills the box with every constant of the cell
 * value's enum type, and only then lets the base class prepare the component. The inner renderer
 * labels each choice and tints it with the value's color.
 */
package com.dlsc.flexgantt.showcase.demo.spreadsheet;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.system.DefaultSpreadsheetCellEditor;
import com.dlsc.flexgantt.swing.layer.system.ISpreadsheetCellEditor;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class SpreadsheetValuesEditor extends DefaultSpreadsheetCellEditor implements ISpreadsheetCellEditor {

	
	/**
	 * Used to find the active spreadsheet's value type when the edited cell is empty.
	 */
	private AbstractGanttChart ganttChart;
	public SpreadsheetValuesEditor(AbstractGanttChart gc) {
		// The box starts with an empty DefaultComboBoxModel; updateComboBox casts to that model
		// type when refilling.
		super(new JComboBox(new DefaultComboBoxModel()));
		ganttChart = gc;
	}

	/**
	 * The value must be an Enum or null. For null, an active spreadsheet must exist and its
	 * default value type must be an enum, because getEnumConstants returns null for a non-enum
	 * class and obj.length would then throw.
	 */
	private void updateComboBox(Object value) {

		Enum e = (Enum) value;
		
		Class cl = null;
		
		if (e != null) {
			cl = e.getDeclaringClass();
		}
		
		if (cl == null) {
			// No value in the cell, so take the value type from the active spreadsheet.
			ISpreadsheet spreadsheet = ganttChart.getActiveSpreadsheet();
			cl = spreadsheet.getDefaultValueType();
		}
		
		Object[] obj = cl.getEnumConstants();
		
		JComboBox box = (JComboBox) getComponent();
		// Matching the row count to the number of constants (12 for SpreadsheetValues) lets the
		// popup list them all without scrolling.
		box.setMaximumRowCount(obj.length);
		box.setRenderer(new SpreadsheetValuesListCellRenderer());
		
		DefaultComboBoxModel spreadsheetModel = (DefaultComboBoxModel) box.getModel();
		// Cleared before refilling so entries from earlier edits do not pile up.
		spreadsheetModel.removeAllElements();
		
		for (Object o : obj) {
			spreadsheetModel.addElement(o);
		}
	}
	
	
	class SpreadsheetValuesListCellRenderer extends DefaultListCellRenderer {
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value,	int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value,	index, isSelected, cellHasFocus);

			// Other values keep the default look. ZERO reads "Unused" and BROKEN reads "Broken
			// Machine" here, whereas the cell renderer shows both blank. The selected entry gets
			// red text.
			if(value instanceof SpreadsheetValues) {
				SpreadsheetValues sv = (SpreadsheetValues) value;
				switch (sv) {
					case ZERO: setText("Unused"); break;
					case TEN: setText("10"); break;
					case TWENTY: setText("20"); break;
					case THIRTY: setText("30"); break;
					case FOURTY: setText("40"); break;
					case FIFTY: setText("50"); break;
					case SIXTY: setText("60"); break;
					case SEVENTY: setText("70"); break;
					case EIGHTY: setText("80"); break;
					case NINETY: setText("90"); break;
					case HUNDRED: setText("100"); break;
					case BROKEN: setText("Broken Machine"); break;
					default: setText(""); break;
				}			
							
				setOpaque(true);
				Color c = sv.getColor();
				setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue(), 100));
				if(isSelected) {
					setForeground(Color.RED);
				}
			}
			
			return label;
		}
		
	}
	

	@Override
	public Component getSpreadsheetCellEditorComponent(SpreadsheetLayer spreadsheet, Object value, int row,
			ITimeSpan span) {

		// The box is filled before the base call, so it already holds the choices when the base
		// editor prepares it with the value.
		updateComboBox(value);
		return super.getSpreadsheetCellEditorComponent(spreadsheet, value, row, span);
		
	}

}
