/*
 * Renders activity objects as the default timeline bar, with a darker fill over the completed
 * percentage and, when focused, a small pentagon marker at that position.
 * getTimelineObjectRendererComponent stores the path's activity object, which both paint methods
 * read, so it must run before painting.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.IActivityObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Simple renderer for {@link IActivityObject}s which extends the
 * {@link DefaultTimelineObjectRenderer}.
 */
public class DefaultActivityObjectRenderer extends
		DefaultTimelineObjectRenderer {

	/**
	 * Darker shades of two light blues, used only for the completed part of the bar.
	 */
	private Color percentageFillColor1 = new Color(203, 218, 245).darker();

	private Color percentageFillColor2 = new Color(153, 183, 236).darker();

	private IActivityObject activityObject;

	public DefaultActivityObjectRenderer() {
		setForeground(Color.BLACK);
		setFont(new Font("helvetica", Font.BOLD, 9)); //$NON-NLS-1$
	}

	public Component getTimelineObjectRendererComponent(
			TimelineObjectLayer layer, TimelineObjectPath path,
			boolean selected, boolean hasFocus, boolean highlighted, int row) {
		super.getTimelineObjectRendererComponent(layer, path, selected,
				hasFocus, highlighted, row);
		this.activityObject = (IActivityObject) path.getTimelineObject();
		return this;
	}

	protected void paintActivityContent(Graphics g) {
		// Draw default colors...
		super.paintActivityContent(g);

		// Store original colors to restore them later...
		Color fillColor1Old = getActivityFillColor1();
		Color fillColor2Old = getActivityFillColor2();

		// Paint the percentage block...
		double p = activityObject.getPercentageComplete();
		// Completed width in pixels; e.g. a width of 200 at 35 percent gives 70.
		int x = (int) ((double) getWidth() / 100.0 * p);

		// Paint blue rectangle indicating completed percentage
		setActivityFillColor1(percentageFillColor1);
		setActivityFillColor2(percentageFillColor2);
		Shape clip = g.getClip();
		g.clipRect(0, 0, x, getHeight());
		super.paintActivityContent(g);

		// Reset old colors...
		setActivityFillColor1(fillColor1Old);
		setActivityFillColor2(fillColor2Old);
		g.setClip(clip);

		// The divider is skipped only when corners are rounded and the completed edge lies within
		// 6 pixels of the right end.
		if (x < getWidth() - 6 || !isRoundedCorners()) {
			// Draw thin line separating the areas of 100% complete to 0%
			// complete
			g.setColor(getActivityLineColor());
			g.drawLine(x - 1, 2, x - 1, getHeight() - 2);
		}
	}

	protected void paintActivityFocus(Graphics g) {
		super.paintActivityFocus(g);
		Graphics2D g2d = (Graphics2D) g;
		// Draw triangle marking the completed percentage
		double p = activityObject.getPercentageComplete();
		// x is held at 4 or more so the 8-pixel-wide marker stays inside the left edge at low
		// percentages.
		int x = Math.max(4, (int) ((double) getWidth() / 100.0 * p));
		int h = getHeight() - 1;
		// Pentagon spanning x-4 to x+4 along the bottom edge, with its peak 8 pixels up at x.
		int xx[] = { x - 4, x - 4, x, x + 4, x + 4, x - 4 };
		int yy[] = { h, h - 4, h - 8, h - 4, h, h };
		g2d.setColor(new Color(240, 240, 240));
		g2d.fillPolygon(xx, yy, 6);
		g2d.setColor(Color.BLACK);
		g2d.drawPolygon(xx, yy, 6);
	}

	public Color getPercentageFillColor1() {
		return percentageFillColor1;
	}

	public void setPercentageFillColor1(Color color) {
		this.percentageFillColor1 = color;
	}

	public Color getPercentageFillColor2() {
		return percentageFillColor2;
	}

	public void setPercentageFillColor2(Color color) {
		this.percentageFillColor2 = color;
	}

	protected IActivityObject getActivityObject() {
		return activityObject;
	}

}
