package com.dlsc.flexgantt.showcase.demo.spreadsheet;

import java.awt.Color;

public enum SpreadsheetValues {

	ZERO(Color.WHITE),
	TEN(Color.decode("#38f211")),
	TWENTY(Color.decode("#73ef0f")),
	THIRTY(Color.decode("#adeb0d")),
	FOURTY(Color.decode("#e6e70b")),
	FIFTY(Color.decode("#e3a80a")),
	SIXTY(Color.decode("#df6f08")),
	SEVENTY(Color.decode("#db4f06")),
	EIGHTY(Color.decode("#d82f05")),
	NINETY(Color.decode("#d41103")),
	HUNDRED(Color.decode("#d00113")),
	BROKEN(Color.WHITE);
	
	private Color color;
			
	/**
	 * 
	 * @param c the color to use. Transparency is not required in this color but used internally for drawing.
	 */
	SpreadsheetValues(Color c) {
		// Every color is rebuilt with alpha 100 of 255, so cell backgrounds are translucent over
		// the chart; e.g. WHITE becomes (255, 255, 255, 100).
		this.color = new Color(c.getRed(), c.getGreen(), c.getBlue(), 100);
	}
	
	public Color getColor() {
		return color;
	}
	
}
