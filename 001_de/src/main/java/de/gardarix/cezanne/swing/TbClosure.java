/*
 * Paints the divider strip of its owning BaseSplitPaneUI in the owner's divider color, reading the
 * owner's current state on each paint.
 */
package de.gardarix.cezanne.swing;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JSplitPane;

/**
 * Canvas that paints the divider area of a {@link BaseSplitPaneUI} in its divider color.
 */
class TbClosure extends Canvas {

    private static final long serialVersionUID = 1L;

    final BaseSplitPaneUI owner;

    TbClosure(final BaseSplitPaneUI owner) {
        this.owner = owner;
    }

    @Override
    public void paint(final Graphics g) {
        // A location of -1 or a hidden divider leaves the canvas unpainted.
        if (owner.isDividerHidden() || owner.getDividerLocation() == -1) {
            return;
        }
        final Dimension size = owner.getDivider().getSize();
        g.setColor(owner.dividerColor);
        // For a horizontal split the strip is divider-size wide and as tall as the divider; only a
        // nonzero debugPaint lets painting continue to the strip below as well.
        if (owner.orientation == JSplitPane.HORIZONTAL_SPLIT) {
            g.fillRect(0, 0, owner.getDividerSize() - 1, size.height - 1);
            if (BaseSplitPaneUI.debugPaint == 0) {
                return;
            }
        }
        // Other orientations fill a strip as wide as the divider and divider-size tall.
        g.fillRect(0, 0, size.width - 1, owner.getDividerSize() - 1);

    }

}
