/*
 * Renders tree table row headers and draws a white line across the top of each unselected row. The
 * selected flag passed to the component getter is stored in a field and read back during painting.
 * The getter must therefore be called for a row before that row is painted.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.treetable.DefaultTreeTableRowHeaderRenderer;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class MacTreeTableRowHeaderRenderer extends
        DefaultTreeTableRowHeaderRenderer {

    /**
     * Selection state of the row most recently configured by getRowHeaderRendererComponent;
     * paintComponent reads it.
     */
    private boolean selected;

    public MacTreeTableRowHeaderRenderer(Type type) {
        super(type);
    }

    public MacTreeTableRowHeaderRenderer() {
        super();
    }

    @Override
    public Component getRowHeaderRendererComponent(TreeTableRowHeader header,
                                                   Object node, Object headerValue, int depth, boolean selected,
                                                   boolean expanded, boolean leaf, int row, boolean hasFocus,
                                                   boolean newNodePosition) {
        this.selected = selected;
        return super.getRowHeaderRendererComponent(header, node, headerValue,
                depth, selected, expanded, leaf, row, hasFocus, newNodePosition);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Selected rows get no line; for the others it is drawn after the superclass painting so
        // it stays on top.
        if (!selected) {
            g.setColor(Color.WHITE);
            g.drawLine(0, 0, getWidth() - 1, 0);
        }
    }

}
