package com.dlsc.flexgantt.msproject.renderer.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.mpxj.Rate;

/**
 * Shows rates as currency amount per time unit, e.g. "$10.00/h".
 */
public class RateTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Uses the currency of the default locale at the time the renderer is created.
	 */
	private NumberFormat format = NumberFormat.getCurrencyInstance();

	public RateTableCellRenderer() {
		setHorizontalAlignment(RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Non-rate values keep the text the superclass set.
		if (value instanceof Rate) {
			Rate rate = (Rate) value;
			// The amount in that currency, a slash, then the unit's name.
			setText(format.format(rate.getAmount()) + "/" + rate.getUnits().getName());
		}

		return this;
	}
}
