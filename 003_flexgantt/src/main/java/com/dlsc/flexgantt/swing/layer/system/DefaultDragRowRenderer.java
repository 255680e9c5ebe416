package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints, while an object is dragged, the object's original time span across
 * a row as a light band, so the user sees where the object came from.
 */
public class DefaultDragRowRenderer extends JComponent implements IDragRowRenderer {

	private Color color = new Color(100, 150, 255, 40);

	private DragLayer layer;

	private ITimeSpan span;

	public DefaultDragRowRenderer() {
		setOpaque(false);
	}

	public Component getDragRowRendererComponent(DragLayer layer, Object node, TimelineObjectPath path,
			ITimeSpan span, int dragAction) {
		// Kept for the next paint, so a paint shows the span of the latest call.
		this.layer = layer;
		this.span = span;
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Paints nothing until a defined span was handed over.
		if (layer == null || span == null || span.isUndefined()) {
			return;
		}
		// The component spans the whole row width starting at x 0, so container and component
		// x coordinates are the same.
		int x1 = layer.getTimeLocation(span.getStartTime());
		int x2 = layer.getTimeLocation(span.getEndTime());
		g.setColor(color);
		// At least 1 wide, so a span with no length still shows.
		g.fillRect(x1, 0, Math.max(1, x2 - x1), getHeight());
	}
}
