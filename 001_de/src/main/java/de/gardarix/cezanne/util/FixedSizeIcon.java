/*
 * Reserves a fixed width and height, as passed to the constructor, without drawing anything; as a
 * UIResource, Swing may replace it when the look and feel is reinstalled.
 */
package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * An icon of a fixed size that paints nothing.
 */
@CodeGroup(value="cezanne-core")
public class FixedSizeIcon implements Icon, UIResource {
   
    protected int width;
    protected int height;

    public FixedSizeIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    /**
     * Painting nothing means the icon contributes only its size to layout.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // ignored
    }
}
