/*
 * Table cell renderer that right-aligns its cells and writes each Duration as its amount, with at
 * most two decimals, followed by the short unit name getUnitName picks.
 */
package com.dlsc.flexgantt.msproject.renderer.table;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

/**
 * Shows durations as amount and unit, e.g. "2 days" or "1.5 hrs".
 */
public class DurationTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * The pattern "0.##" keeps at least one integer digit and drops trailing zeros: 2.0 prints
	 * "2", 1.5 prints "1.5", and 0.125 prints "0.12" under DecimalFormat's default half-even
	 * rounding.
	 */
	private NumberFormat format = new DecimalFormat("0.##");

	public DurationTableCellRenderer() {
		setHorizontalAlignment(RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Non-duration values keep the text the superclass set.
		if (value instanceof Duration) {
			Duration duration = (Duration) value;
			setText(format.format(duration.getDuration()) + " " + getUnitName(duration.getUnits()));
		}

		return this;
	}

	private String getUnitName(TimeUnit unit) {
		switch (unit) {
		case MINUTES:
			return "mins";
		case HOURS:
			return "hrs";
		case DAYS:
			return "days";
		case WEEKS:
			return "wks";
		case MONTHS:
			return "mons";
		case YEARS:
			return "yrs";
		case ELAPSED_MINUTES:
			return "emins";
		case ELAPSED_HOURS:
			return "ehrs";
		case ELAPSED_DAYS:
			return "edays";
		case ELAPSED_WEEKS:
			return "ewks";
		case ELAPSED_MONTHS:
			return "emons";
		case ELAPSED_YEARS:
			return "eyrs";
		default:
			// Units without a case of their own fall back to the name MPXJ gives the unit.
			return unit.getName();
		}
	}
}
