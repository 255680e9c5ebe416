package com.dlsc.flexgantt.swing.layer.system;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints a calendar entry as a plain area filled with one colour across the
 * entry's time span.
 */
public class DefaultCalendarEntryRenderer extends JComponent implements ICalendarEntryRenderer {

	private Color color;

	/**
	 * Creates a renderer that fills entries with a light translucent grey.
	 */
	public DefaultCalendarEntryRenderer() {
		this(new Color(0, 0, 0, 25));
	}

	/**
	 * Creates a renderer that fills entries with the given colour.
	 */
	public DefaultCalendarEntryRenderer(Color color) {
		this.color = color;
		setOpaque(false);
	}

	public Component getCalendarEntryRendererComponent(CalendarLayer layer, Object calendarEntry) {
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(color);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
