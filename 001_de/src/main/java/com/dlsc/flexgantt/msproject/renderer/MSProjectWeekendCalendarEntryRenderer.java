/*
 * Fills weekend calendar entries with a dotted pattern. The constructor draws a small tile once,
 * and every paint call repeats that tile across the whole entry.
 */
package com.dlsc.flexgantt.msproject.renderer;

import com.dlsc.flexgantt.swing.layer.system.CalendarLayer;
import com.dlsc.flexgantt.swing.layer.system.DefaultCalendarEntryRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Renders the weekends in the calendar.
 *
 */
public class MSProjectWeekendCalendarEntryRenderer extends DefaultCalendarEntryRenderer {
	
	/**
	 * Built once in the constructor and shared by every paint of this instance.
	 */
	private Paint paint;
	
	public MSProjectWeekendCalendarEntryRenderer() {
		// Eight dots sit on a 4-pixel grid, with alternate rows shifted by 2. Tiled, they form an
		// even diagonal dot pattern.
		BufferedImage texture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = texture.createGraphics();
		g2d.setColor(new Color(0,0,0,100));
		
		//topleft
		g2d.drawLine(0, 0, 0, 0);
		g2d.drawLine(4, 0, 4, 0);
		
		//middle mid
		g2d.drawLine(2, 2, 2, 2);
		g2d.drawLine(6, 2, 6, 2);

		//bottomleft
		g2d.drawLine(0, 4, 0, 4);
		g2d.drawLine(4, 4, 4, 4);
		
		//bottom mid
		g2d.drawLine(2, 6, 2, 6);
		g2d.drawLine(6, 6, 6, 6);
		
		// The anchor starts at the origin and has the tile's size. The pattern therefore repeats
		// every 8 pixels, aligned to the component's own coordinates.
		paint = new TexturePaint(texture, new Rectangle(0, 0, 8, 8));
	}
	
	@Override
	public Component getCalendarEntryRendererComponent(CalendarLayer layer, Object calendarEntry) {
		super.getCalendarEntryRendererComponent(layer, calendarEntry);
		return this;
	}
	
	/**
	 * The superclass is not called, so only the texture is drawn and no background.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// A copy is used so the texture paint does not leak into the caller's Graphics; it is
		// disposed below.
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setPaint(paint);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.dispose();
	}

}
