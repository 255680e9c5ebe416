/*
 * Split-button UI that paints the arrow part through an attached SplitButtonUI. While the
 * superclass paints, paintMenuItem sets inPaintMenuItem so isDownArrowVisible reports false. In
 * horizontal right-to-left layouts it also shifts drawing 4 pixels right. paintBackground reverses
 * that shift around the background and arrow, so they land at unshifted positions.
 * setSplitButtonMargin sets the width of the arrow strip.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicJideSplitButtonUI;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideSwingUtilities;

import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideComboBox;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup("cezanne-jide-common")
public class CezanneJideSplitButtonUI extends BasicJideSplitButtonUI implements CezannePropertiesJideComboBox {
    /**
     * True only while paintMenuItem runs; the finally block clears it even if painting throws.
     */
    protected boolean inPaintMenuItem;
    /**
     * Horizontal shift applied during the superclass paint, shared with paintBackground; 0 means
     * no shift.
     */
    protected int arrowOffset;

    @ReflectionTarget
    public static ComponentUI createUI( final JComponent c) {
        SplitButtonUI.install(c);

        return new CezanneJideSplitButtonUI();
    }

    @Override
    protected void paintMenuItem(final Graphics g, final JComponent c, final Icon checkIcon, final Icon arrowIcon, final Color background,
            final Color foreground, final int defaultTextIconGap) {
        try {
            inPaintMenuItem = true;

            arrowOffset = 0;
            // Orientation 0 is horizontal. For example, a horizontal right-to-left button gets 4,
            // while a vertical or left-to-right one keeps 0.
            if ((JideSwingUtilities.getOrientationOf(c) == 0) && !CezanneUtil.isLeftToRight(c)) {
                arrowOffset = 4;
            }

            if (arrowOffset != 0) {
                g.translate(arrowOffset, 0);
            }
            super.paintMenuItem(g, c, checkIcon, arrowIcon, background, foreground, defaultTextIconGap);

            if (arrowOffset != 0) {
                // Undoes the shift so the caller's Graphics returns to its original origin.
                g.translate(-arrowOffset, 0);

                arrowOffset = 0;
            }
        } finally {
            inPaintMenuItem = false;
        }
    }

    @Override
    protected boolean isDownArrowVisible(final Container p) {
        // Reports no down arrow while paintMenuItem is running; outside it, the superclass
        // decides.
        return inPaintMenuItem ? false : super.isDownArrowVisible(p);
    }

    @Override
    protected void paintBackground(final Graphics g, final JMenuItem menuItem, final Color bgColor) {
        // This runs inside the shifted superclass paint, so shifting back places the background
        // and arrow at the button's real coordinates; the shift is restored at the end.
        if (arrowOffset != 0) {
            g.translate(-arrowOffset, 0);
        }

        final SplitButtonUI ui = CezanneUtil.getAttachedUI((JideSplitButton) menuItem);
        if (ui != null) {
            // The strip is the size minus insets plus margin, cut to the last _splitButtonMargin
            // pixels in left-to-right layouts. For example, x 2, width 96 and margin 12 give x = 2
            // + 96 - 12 = 86 and width 12; right-to-left layouts keep the left x.
            final Rectangle rectangle = new Rectangle(menuItem.getSize());
            CezanneUtil.subtractInsets(rectangle, menuItem.getInsets());
            CezanneUtil.addInsets(rectangle, menuItem.getMargin());

            if (CezanneUtil.isLeftToRight(menuItem)) {
                rectangle.x = (rectangle.x + rectangle.width) - _splitButtonMargin;
            }
            rectangle.width = _splitButtonMargin;
            ui.paintArrow(g, rectangle);

            // With the debug flag set, the basic background is also painted, after the arrow.
            if (TabbedPaneControlBoxUI.debugFlag) {
                super.paintBackground(g, menuItem, bgColor);
            }
        } else {
            super.paintBackground(g, menuItem, bgColor);
        }

        if (arrowOffset != 0) {
            g.translate(arrowOffset, 0);
        }
    }

    public void setSplitButtonMargin(final Dimension margin) {
        // Only the width is used; the height is ignored.
        _splitButtonMargin = margin.width;
    }
}
