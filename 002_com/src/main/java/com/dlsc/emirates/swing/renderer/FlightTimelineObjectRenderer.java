/*
 * Paints each flight bar in two steps on one reused instance. The get method records the flight
 * number and picks the fill colours for the object about to be painted, and paintComponent then
 * draws with that state. Every call resets both colours, either to a status colour or to the
 * defaults captured at construction, so a red or orange bar never carries over to the next plain
 * flight. The flight number is drawn only while the settings toggle is on, and only when it fits
 * inside the bar.
 */
package com.dlsc.emirates.swing.renderer;

import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.swing.hud.SettingsHUD;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultTimelineObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Renders a {@link FlightTimelineObject} as a bar. Flights marked as invalid are red, flights
 * marked for follow-up are orange; when the setting is on, the flight number is written into
 * the bar if it fits.
 */
public class FlightTimelineObjectRenderer extends DefaultTimelineObjectRenderer {

	private static final Color INVALID_COLOR_1 = new Color(255, 120, 120);
	private static final Color INVALID_COLOR_2 = new Color(200, 0, 0);
	private static final Color FOLLOW_UP_COLOR_1 = new Color(255, 210, 120);
	private static final Color FOLLOW_UP_COLOR_2 = new Color(230, 140, 0);

	private Color defaultFillColor1;
	private Color defaultFillColor2;

	private String flightNumber;

	public FlightTimelineObjectRenderer() {
		setFont(new Font("Dialog", Font.PLAIN, 9));
		// These are the colours the superclass starts with, captured before any override so the
		// else branch below can restore them. Without this, the last marked flight's colours would
		// stay set on this instance.
		defaultFillColor1 = getActivityFillColor1();
		defaultFillColor2 = getActivityFillColor2();
	}

	@Override
	public Component getTimelineObjectRendererComponent(TimelineObjectLayer layer, TimelineObjectPath path,
			boolean selected, boolean hasFocus, boolean highlighted, int row) {
		// The superclass sets up selection and highlight state first, and the status colours
		// chosen below then replace its fill colours.
		super.getTimelineObjectRendererComponent(layer, path, selected, hasFocus, highlighted, row);

		FlightTimelineObject flight = (FlightTimelineObject) path.getTimelineObject();
		flightNumber = flight.getUserObject().getFLIGHTNO();

		Object status = flight.getStatus();
		// Calling equals on the constant lets a null status fall through to the default colours.
		if (FlightTimelineObject.INVALID.equals(status)) {
			setActivityFillColor1(INVALID_COLOR_1);
			setActivityFillColor2(INVALID_COLOR_2);
		} else if (FlightTimelineObject.FOLLOW_UP.equals(status)) {
			setActivityFillColor1(FOLLOW_UP_COLOR_1);
			setActivityFillColor2(FOLLOW_UP_COLOR_2);
		} else {
			setActivityFillColor1(defaultFillColor1);
			setActivityFillColor2(defaultFillColor2);
		}

		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The toggle is read on every paint, so switching it takes effect at the next repaint.
		if (flightNumber != null && SettingsHUD.showFlightNumbers.isSelected()) {
			Graphics2D g2d = (Graphics2D) g;
			g2d.setFont(getFont());
			FontMetrics fm = g2d.getFontMetrics();
			int width = fm.stringWidth(flightNumber);
			// only written when the bar has room for the number and a small margin
			if (width + 4 < getWidth() && fm.getAscent() < getHeight()) {
				g2d.setColor(isSelected() ? Color.WHITE : Color.BLACK);
				// This centres the baseline in the part of the bar above its shadow. With a height
				// of 16, a shadow offset of 2 and an ascent of 9, y is (16 - 2 + 9) / 2 = 11.
				int y = (getHeight() - getShadowOffsetY() + fm.getAscent()) / 2;
				g2d.drawString(flightNumber, (getWidth() - width) / 2, y);
			}
		}
	}
}
