package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Eventline in the Mac style: like {@link MacDateline} it sets off its left
 * edge with a white line.
 */
public class MacEventline extends Eventline {

    public MacEventline(Timeline timeline, Dateline dateline) {
        super(timeline, dateline);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawn after the eventline itself so the line lies on top, at x 0 across the full height.
        g.setColor(Color.WHITE);
        g.drawLine(0, 0, 0, getHeight());
    }
}
