/*
 * Draws a dashed vertical marker at the eventline's current time-now position, and repaints
 * whenever the eventline fires a "timeNow" property change. The constructor registers the layer as
 * a listener on the eventline of the chart's timeline. paintLayer converts the time to an x
 * coordinate through the dateline and skips drawing when that x falls outside the clip.
 * paintTimeNow then draws the strokes.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class TimeNowLayer extends AbstractSystemLayer implements PropertyChangeListener {
    
    public TimeNowLayer(LayerContainer lc) {
        super("Time Now", lc);
        Timeline timeline = getGanttChart().getTimeline();
        Eventline eventline = timeline.getEventline();
        eventline.addPropertyChangeListener(this);
    }

    protected void paintLayer(Graphics g) {
        super.paintLayer(g);
        Rectangle clip = g.getClipBounds();
        long now = getEventline().getTimeNow();
        int x = getDateline().getTimeLocation(now);
        // Only an x inside the clip's horizontal range is drawn, so a time now that maps off
        // screen paints nothing.
        if (x >= clip.x && x < clip.x + clip.width) {
            paintTimeNow(g, x);
        }
    }

    protected void paintTimeNow(Graphics g, int x) {
        Graphics2D g2d = (Graphics2D) g;
        Composite comp = g2d.getComposite();
        Rectangle clip = g.getClipBounds();

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha()));

        // Start is snapped down to a multiple of 16 so the dash pattern lands on the same rows
        // across partial repaints; e.g. a clip.y of 37 gives a start of 32.
        int start = clip.y - (clip.y % 16);
        for (int y = start; y < clip.y + clip.height; y += 16) {
            g.setColor(Color.RED.brighter());
            g.drawLine(x - 1, y, x - 1, y + 7);
            g.drawLine(x, y, x, y + 7);
            g.drawLine(x + 1, y, x + 1, y + 7);

            g.setColor(Color.RED.darker());
            g.drawLine(x - 1, y + 7, x - 1, y + 15);
            g.drawLine(x, y + 7, x, y + 15);
            g.drawLine(x + 1, y + 7, x + 1, y + 15);
        }
        
        // Restoring the saved composite keeps the layer alpha from affecting later painting on the
        // same Graphics.
        g2d.setComposite(comp);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if (evt.getSource() == getEventline() && property.equals("timeNow")) repaint();
    }

}
