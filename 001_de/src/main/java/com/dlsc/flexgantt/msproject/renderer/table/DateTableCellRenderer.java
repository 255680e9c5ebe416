/*
 * Table cell renderer that right-aligns its cells and, for Date values, replaces the default text
 * with the date format MPXJ derives for the project file in the default locale.
 */
package com.dlsc.flexgantt.msproject.renderer.table;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpx.MPXJFormats;

/**
 * Shows dates in the date format of the project file.
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer {

	private DateFormat format;

	public DateTableCellRenderer(ProjectFile projectFile) {
		format = new MPXJFormats(Locale.getDefault(), "", projectFile).getDateFormat();
		setHorizontalAlignment(RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The superclass call applies selection colors, the focus border and the value's toString
		// text; the date branch below only overwrites that text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Non-date values keep the text the superclass set.
		if (value instanceof Date) {
			setText(format.format((Date) value));
		}

		return this;
	}
}
