/*
 * Column header renderer that draws the shared glossy background image across its whole area
 * first, then runs the default header painting on top of it.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.treetable.DefaultColumnHeaderRenderer;

import java.awt.Graphics;

public class MacColumnHeaderRenderer extends DefaultColumnHeaderRenderer {

    public MacColumnHeaderRenderer() {
        setOpaque(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        MacComponentFactory.paintGlossyBackground(this, g, getWidth(), getHeight());
        super.paintComponent(g);
    }
}
