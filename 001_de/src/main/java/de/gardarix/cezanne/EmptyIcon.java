/*
 * Icon with a fixed reported size that draws nothing, so it occupies layout space without visible
 * output. DEFAULT_ICON is a shared 16 by 16 instance.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

@CodeGroup("cezanne-core")
public class EmptyIcon implements Icon {

    public static final EmptyIcon DEFAULT_ICON = new EmptyIcon(16, 16);

    protected int width = 0;
    protected int height = 0;

    public EmptyIcon (int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIconWidth () {
        return width;
    }

    @Override
    public int getIconHeight () {
        return height;
    }

    @Override
    public void paintIcon (Component c, Graphics g, int x, int y) {
    }
}
