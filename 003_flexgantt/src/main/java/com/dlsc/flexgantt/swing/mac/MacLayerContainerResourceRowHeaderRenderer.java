/*
 * Renders resource-node row headers in a layer container using the header's own colors, with a
 * faint white line along the top of each row. The superclass configures the component first. This
 * class then overwrites its foreground and background with the header's colors, and paints the
 * line after the default painting.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.layer.DefaultResourceNodeRowHeaderRenderer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class MacLayerContainerResourceRowHeaderRenderer extends DefaultResourceNodeRowHeaderRenderer {

    public MacLayerContainerResourceRowHeaderRenderer() {
        super();
        // Focus painting is turned off, so a focused row is drawn like any other.
        setPaintingFocus(false);
    }

    @Override
    public Component getRowHeaderRendererComponent(LayerContainerRowHeader header, Object node, Object rowHeaderValue,
                                                   int depth, boolean selected, boolean expanded, boolean leaf, int row,
                                                   boolean hasFocus, boolean newNode) {
        super.getRowHeaderRendererComponent(header, node, rowHeaderValue, depth, selected, expanded, leaf, row,
                hasFocus, newNode);
        // Set after the superclass call, so the header's colors replace whatever it chose for this
        // row.
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // White at alpha 200 of 255 is drawn after the superclass painting, so it lies on top;
        // width minus one keeps the end pixel inside the component.
        g.setColor(new Color(255, 255, 255, 200));
        g.drawLine(0, 0, getWidth() - 1, 0);
    }

}
