/*
 * One centred JLabel, reused to render every spreadsheet cell as the toString text of its value.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Default implementation for a spreadsheet cell renderer.
 * Simply renders the toString-value.
 * 
 * 
 */
public class DefaultSpreadsheetCellRenderer extends JLabel implements ISpreadsheetCellRenderer {

	/**
	 * Constructor.
	 */
	public DefaultSpreadsheetCellRenderer() {
		super();
		
		setHorizontalAlignment(SwingConstants.CENTER);
	}
	

    /**
     * @see com.dlsc.flexgantt.swing.layer.system.ISpreadsheetCellRenderer#getSpreadsheetCellRendererComponent(com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer, java.lang.Object, java.lang.Object, boolean, int, com.dlsc.flexgantt.model.ITimeSpan, boolean)
     */
    @Override
    public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet, Object node, Object value, boolean selected, int row, ITimeSpan span, boolean hasFocus) {
    	
    	// Null clears the text so the previous cell's value is not left on the reused label; node,
    	// selection, row, span and focus do not affect the result.
    	if (value != null) {
    		setText(value.toString());
    	} else {
    		setText(null);
    	}
		return this;
    }
}
