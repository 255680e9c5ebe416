/*
 * Draws each timeline object as a filled shape in its layer's colour, with the layer number in
 * white. It uses a circle when the time span is an event and a rectangle otherwise, with a black
 * outline when selected and a red one when not. A single panel is reused:
 * getTimelineObjectRendererComponent stores the number, colour, event flag and selection in fields
 * and returns this, and paintComponent draws from those fields, so the panel must be configured
 * before it is painted.
 */
package com.dlsc.flexgantt.showcase.demo.layers;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class LayerDemoObjectRenderer extends JPanel implements ITimelineObjectRenderer {

	/**
	 * The same instance is returned for every object, whatever bounds are passed.
	 */
	private final Insets INSETS = new Insets(0, -10, 0, -10);
	
	private String number;
	private Color color;
	private boolean event;
	private boolean selected;
	
	public LayerDemoObjectRenderer() {

		setFont(new Font("helvetica", Font.BOLD, 12));
		// Not opaque, so super.paintComponent leaves the background unfilled and only the shape is
		// drawn.
		setOpaque(false);
		
	}
	
	public void paintComponent(Graphics g) {

		super.paintComponent(g);

		int w = getWidth();
		int h = getHeight();
		
		Graphics2D g2d = (Graphics2D)g;
		
  	g.setColor(color);
  	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  	g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  	
  	// Diameter is min(w - 2, h - 2), centred; for w = 40 and h = 30 that gives d = 28 at x = 6, y
  	// = 1.
  	if (event) g2d.fillOval(w / 2 - Math.min(w - 2, h - 2) / 2, h / 2 - Math.min(w - 2, h - 2) / 2, Math.min(w - 2, h - 2), Math.min(w - 2, h - 2));
  	else g2d.fillRect(0, 0, w, h);
  	
  	g2d.setColor(Color.WHITE);
  	
  	int a = g2d.getFontMetrics().getAscent();
  	int l = g2d.getFontMetrics().stringWidth(number);
  	// Centres the text horizontally; the baseline at h / 2 + a / 2 gives 21 for h = 30 and ascent
  	// 12.
  	g2d.drawString(number, w / 2 - l / 2 + 1, h / 2 + a / 2);
  	
  	if (selected) g2d.setColor(Color.BLACK);
  	else g2d.setColor(Color.RED);
  	
  	if (event) g2d.drawOval(w / 2 - Math.min(w - 2, h - 2) / 2, h / 2 - Math.min(w - 2, h - 2) / 2, Math.min(w - 2, h - 2), Math.min(w - 2, h - 2));
  	else g2d.drawRect(0, 0, w - 1, h - 1);
  	
  	// Restores the antialiasing hint on the shared graphics after painting.
  	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    
	}

	public Component getTimelineObjectRendererComponent(TimelineObjectLayer layer, TimelineObjectPath path, boolean selected, boolean focus, boolean highlighted, int row) {

		// The cast assumes every layer drawn by this renderer is a LayerDemoLayer.
		LayerDemoLayer l = (LayerDemoLayer)layer.getLayer();
		number = Integer.toString(l.getNumber());
		color = l.getColor();
		// The event flag comes from the layer's model, which chooses between a circle and a
		// rectangle.
		event = layer.getModel().getTimeSpan(path.getTimelineObject()).isEvent();
		this.selected = selected;
		return this;
		
	}

	public Insets getTimelineObjectRendererInsets(int x, int y, int width, int height) {

		return INSETS;
		
	}
	
}
