/*
 * Draws task bars with square corners. Bars that are not parents get a translucent white band
 * across their upper part, layered over what the inherited renderer paints.
 */
package com.dlsc.flexgantt.msproject.renderer;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskTimelineObject;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultActivityObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Renders an instance of {@link MSProjectTaskTimelineObject}.
 * 
 *
 */
public class MSProjectTaskRenderer extends DefaultActivityObjectRenderer {

	/**
	 * Set once here, so every bar this instance paints has square corners.
	 */
	public MSProjectTaskRenderer() {
		setRoundedCorners(false);
	}

	@Override
	public Component getTimelineObjectRendererComponent(TimelineObjectLayer layer, TimelineObjectPath path,
			boolean selected, boolean hasFocus, boolean highlighted, int row) {
		super.getTimelineObjectRendererComponent(layer, path, selected, hasFocus, highlighted, row);
		
		// Every path rendered here must hold a MSProjectTaskTimelineObject; any other object makes
		// this cast throw ClassCastException.
		MSProjectTaskTimelineObject ta = (MSProjectTaskTimelineObject)path.getTimelineObject();
		
		return this;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if (!isParent()) {
			// paint white overlay
			Graphics2D g2d = (Graphics2D) g;
			g2d.setPaint(new Color(255, 255, 255, 100));
			// The band stops 2 pixels above the middle. With a height of 20 it covers rows 0 to 7.
			// With heights of 4 or less the height is not positive, so nothing is filled.
			g2d.fillRect(0, 0, getWidth(), getHeight() / 2 - 2);
		}
	}
}
