/*
 * Sets up a layer container row header with a light grey background and two renderers: one
 * registered for Object and one for DefaultResourceNode. Rows past the last node are filled with
 * the background and topped by a white line, so they match the line the renderers draw on real
 * rows.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.model.gantt.DefaultResourceNode;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;

import java.awt.Color;
import java.awt.Graphics;

public class MacLayerContainerRowHeader extends LayerContainerRowHeader {

    public MacLayerContainerRowHeader(LayerContainer lc) {
        super(lc);

        setBackground(new Color(230, 230, 230));
        // The Object registration covers nodes in general; resource nodes get their own renderer
        // just below.
        setRowHeaderRenderer(Object.class,
                new MacLayerContainerRowHeaderRenderer());
        setRowHeaderRenderer(DefaultResourceNode.class,
                new MacLayerContainerResourceRowHeaderRenderer());
    }

    @Override
    protected void paintUnusedRow(Graphics g, int y, int width, int height,
                                  int row) {
        // The fill comes first so the white line is drawn over it rather than covered by it.
        g.setColor(getBackground());
        g.fillRect(0, y, width, height);
        g.setColor(Color.WHITE);
        g.drawLine(0, y, width, y);
    }
}
