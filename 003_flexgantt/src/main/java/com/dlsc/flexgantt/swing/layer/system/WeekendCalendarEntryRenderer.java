/*
 * Fills calendar entry areas with a repeating dotted texture built once in the constructor from an
 * 8x8 image. The dots use a given color, or translucent black by default. The renderer returns
 * itself as the component, and paintComponent tiles the texture over the component's whole bounds.
 */
package com.dlsc.flexgantt.swing.layer.system;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public class WeekendCalendarEntryRenderer extends DefaultCalendarEntryRenderer {

    private Paint paint;

    public WeekendCalendarEntryRenderer(Color color) {
        // build small texture for the background ...
        BufferedImage texture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = texture.createGraphics();
        g2d.setColor(color);

        g2d.drawLine(0, 0, 0, 0);
        g2d.drawLine(4, 0, 4, 0);
        g2d.drawLine(2, 2, 2, 2);
        g2d.drawLine(6, 2, 6, 2);
        g2d.drawLine(0, 4, 0, 4);
        g2d.drawLine(4, 4, 4, 4);
        g2d.drawLine(2, 6, 2, 6);
        g2d.drawLine(6, 6, 6, 6);
        
        // The anchor rectangle matches the image size, so the eight dots repeat every 8 pixels in
        // both directions.
        paint = new TexturePaint(texture, new Rectangle(0, 0, 8, 8));
    }
    
    public WeekendCalendarEntryRenderer() {
        this(new Color(0, 0, 0, 100));
    }
    
    public Component getCalendarEntryRendererComponent(CalendarLayer layer, Object calendarEntry) {
        super.getCalendarEntryRendererComponent(layer, calendarEntry);
        return this;
    }

    protected void paintComponent(Graphics g) {
        // Painting on a copy of the Graphics, then disposing it, leaves the caller's paint setting
        // untouched.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setPaint(paint);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        g2d.dispose();
    }
}
