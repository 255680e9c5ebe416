/*
 * Draws one cell of a SpreadsheetValues spreadsheet. The base renderer prepares the component
 * first, then this override replaces the text with the percentage number and sets the background
 * to the enum's translucent color.
 */
package com.dlsc.flexgantt.showcase.demo.spreadsheet;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.layer.system.DefaultSpreadsheetCellRenderer;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;

import java.awt.Color;
import java.awt.Component;

public class SpreadsheetValuesCellRenderer extends DefaultSpreadsheetCellRenderer {
	
	@Override
	public Component getSpreadsheetCellRendererComponent(
			SpreadsheetLayer spreadsheet, Object node, Object value,
			boolean selected, int row, ITimeSpan span, boolean hasFocus) {

		super.getSpreadsheetCellRendererComponent(spreadsheet, node, value, selected, row, span, hasFocus);
		// Opacity and the icon are reset on every call because the component is reused. An empty
		// cell (null value) stays transparent and keeps whatever text the base renderer set.
		setOpaque(false);
		setIcon(null);
		
		if (value != null) {
			SpreadsheetValues sv = (SpreadsheetValues) value;
			switch (sv) {
				case ZERO: setText(""); break;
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
				// BROKEN shows the warning icon with empty text. It is made non-opaque below, so
				// its color is not painted.
				case BROKEN: 
					setText("");
					setIcon(IconRegistry.getIcon(IconId.WARNING));
				default: setText(""); break;
			}			
						
			setOpaque(!sv.equals(SpreadsheetValues.BROKEN));
			Color c = sv.getColor();
			setBackground(c);
		}
		
		return this;

	}

}
