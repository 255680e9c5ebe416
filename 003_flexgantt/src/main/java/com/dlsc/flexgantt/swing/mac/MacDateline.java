/*
 * Dateline that draws a white vertical line at the left edge of the whole component and of every
 * cell, on top of the inherited painting.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Timeline;

import java.awt.Color;
import java.awt.Graphics;

public class MacDateline extends Dateline {

    public MacDateline(Timeline timeline) {
        super(timeline);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.WHITE);
        g.drawLine(0, 0, 0, getHeight());
    }

    @Override
    protected void paintCell(Graphics g, ITimeSpan span, int x, int y, int width, int height, boolean major, boolean focus) {
        super.paintCell(g, span, x, y, width, height, major, focus);
        // The current color is saved and restored, so painting after this cell keeps the color
        // super.paintCell left set. Using height - 1 keeps the line inside the cell.
        Color c = g.getColor();
        g.setColor(Color.WHITE);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(c);
    }
    
}
