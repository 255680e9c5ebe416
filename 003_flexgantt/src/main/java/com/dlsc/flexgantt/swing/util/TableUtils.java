package com.dlsc.flexgantt.swing.util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Static helpers for tables.
 */
public final class TableUtils {

	/** Extra pixels added to each column by {@link #autoResizeTable(JTable, boolean)}. */
	private static final int DEFAULT_MARGIN = 5;

	private TableUtils() {
	}

	/**
	 * Sets the width of each column of the given table to the widest of its
	 * cells, plus a small margin.
	 *
	 * @param table
	 *            the table to resize
	 * @param includeHeader
	 *            whether the column headers count as well
	 */
	public static void autoResizeTable(JTable table, boolean includeHeader) {
		autoResizeTable(table, includeHeader, DEFAULT_MARGIN);
	}

	/**
	 * Sets the width of each column of the given table to the widest of its
	 * cells, plus the given margin.
	 *
	 * @param table
	 *            the table to resize
	 * @param includeHeader
	 *            whether the column headers count as well
	 * @param margin
	 *            extra pixels added to each column
	 */
	public static void autoResizeTable(JTable table, boolean includeHeader, int margin) {
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			int width = 0;
			if (includeHeader) {
				TableCellRenderer renderer = column.getHeaderRenderer();
				// Without its own renderer and without a table header, the header is not measured.
				if (renderer == null && table.getTableHeader() != null) {
					renderer = table.getTableHeader().getDefaultRenderer();
				}
				if (renderer != null) {
					// Row -1 marks the header cell for the renderer.
					Component c = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false,
							false, -1, col);
					width = c.getPreferredSize().width;
				}
			}
			for (int row = 0; row < table.getRowCount(); row++) {
				// prepareRenderer configures the renderer for the cell's real value, so the
				// preferred width follows its content.
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			// Widest cell 80, margin 5 and intercell spacing 1 give 86. A table without rows and
			// without a header gets margin plus spacing.
			width += margin + table.getIntercellSpacing().width;
			column.setPreferredWidth(width);
			column.setWidth(width);
		}
	}
}
