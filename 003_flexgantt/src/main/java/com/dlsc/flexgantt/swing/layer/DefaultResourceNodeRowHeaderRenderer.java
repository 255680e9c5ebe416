/*
 * Paints a resource row header: the superclass renders the row, and capacity tick marks with their
 * labels are drawn along the right edge. getRowHeaderRendererComponent stores the row's node value
 * as an IResourceNode. paintComponent then reads that stored node, so a row must be prepared
 * before it is painted. The node supplies both the capacity lines for the current height and the y
 * position of each line.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.gantt.CapacityLine;
import com.dlsc.flexgantt.model.gantt.IResourceNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

/**
 * Row header renderer for resource nodes that additionally paints the
 * node's capacity lines and their labels.
 */
public class DefaultResourceNodeRowHeaderRenderer
        extends DefaultLayerContainerRowHeaderRenderer {

    /** The current resource node being rendered. */
    private IResourceNode resourceNode;

    /**
     * Default constructor.
     */
    public DefaultResourceNodeRowHeaderRenderer() {
        super();
    }

    @Override
    public Component getRowHeaderRendererComponent(LayerContainerRowHeader header,
            Object node, Object treeTableNodeValue, int depth, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus,
            boolean newNodePosition) {

        super.getRowHeaderRendererComponent(header, node, treeTableNodeValue,
                depth, selected, expanded, leaf, row, hasFocus, newNodePosition);

        // The node value must implement IResourceNode or this cast throws; painting uses whichever
        // node the most recent call stored.
        resourceNode = (IResourceNode) treeTableNodeValue;

        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(getForeground());
        // Minor ticks are drawn first so that major ticks and labels land on top where they
        // overlap.
        paintLines(g, false);
        paintLines(g, true);
    }

    /**
     * Paints the minor or major capacity line ticks at the right edge of the
     * header, together with their labels.
     */
    protected void paintLines(Graphics g, boolean major) {
        // Working on a copy keeps the antialiasing hint off the caller's Graphics; the copy is
        // disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        int width = getWidth();
        int height = getHeight();

        List<CapacityLine> capLines = resourceNode.getCapacityLines(height, major);
        // Ticks end 3 px in from the right edge. A major tick is 5 px long and a minor one 2 px;
        // for a width of 100, a major tick runs from x 92 to 97.
        int xx = width - 3;
        for (CapacityLine line : capLines) {
            int y = resourceNode.getCapacityLocation(height, line.getCapacity());
            if (major) {
                g2d.drawLine(xx - 5, y, xx, y);
            } else {
                g2d.drawLine(xx - 2, y, xx, y);
            }
            String label = line.getLabel();
            if (label != null) {
                FontMetrics fm = g2d.getFontMetrics();
                int strWidth = fm.stringWidth(label);
                int ascent = fm.getAscent();
                // Keep the label vertically inside the header bounds.
                int strLocation = Math.min(height - 3, Math.max(ascent, y + ascent / 2));
                // Labels are right-aligned 5 px left of the tick end. With a height of 40 and an
                // ascent of 10, y 2 gives a baseline of max(10, 7) = 10, and y 38 gives min(37,
                // 43) = 37.
                g2d.drawString(label, xx - strWidth - 5, strLocation);
            }
        }

        g2d.dispose();
    }

    /**
     * Returns the row header's foreground for every line, so subclasses must override it to vary
     * colors.
     */
    protected Color getLineColor(CapacityLine line) {
        LayerContainerRowHeader header = getRowHeader();
        return header.getForeground();
    }

}
