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
	 * Creates a renderer that fills entries with a light grey.
	 */
	public DefaultCalendarEntryRenderer() {
		this(new Color(0, 0, 0, 20));
	}

	/**
	 * Creates a renderer that fills entries with the given colour.
	 */
	public DefaultCalendarEntryRenderer(Color color) {
		this.color = color;
		// Not opaque, so the parent paints what lies beneath.
		setOpaque(false);
	}

	public Component getCalendarEntryRendererComponent(CalendarLayer layer, Object calendarEntry) {
		// One component serves every entry and paints the same whatever the entry.
		return this;
	}

	/**
	 * The entry is a background marking across the rows, so the colour is laid
	 * on as a light wash that leaves the rows and grid beneath visible.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// Alpha is capped at 64 of 255: the default 20 is kept, an opaque colour is painted at 64.
		g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.min(color.getAlpha(), 64)));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
