/*
 * Holds shared look-and-feel constants: an accent colour and several borders built from it, all
 * wrapped as UIResource so Swing treats them as replaceable defaults, plus a helper that picks out
 * components that may be styled.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.CezanneCellComponent;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;

public class BizlafDefaults {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the component cast to JComponent, or null when it is a CezanneCellComponent or not a
     * JComponent at all, so callers must handle null. The cell check runs first, so a cell
     * component that is also a JComponent still yields null.
     */
    public static JComponent asStyledComponent (Component c) {
        if (c instanceof CezanneCellComponent) {
            return null;
        } if (c instanceof JComponent == false) {
            return null;
        }
        return (JComponent)c;
    }


    public static final Color accentColor = new ColorUIResource (0x7cb3ff);

    public static final Border paddedBorder = new BorderUIResource.EmptyBorderUIResource (2, 4, 2, 4);

    /**
     * A one-pixel accent line outside an empty border of one pixel on the left and right gives
     * insets of top 1, left 2, bottom 1 and right 2.
     */
    protected static final Border lineFrameBorder = new BorderUIResource.CompoundBorderUIResource (
        new LineBorder (accentColor, 1),
        new EmptyBorder (0, 1, 0, 1)
    );

    protected static final Border smallPaddingBorder = new BorderUIResource.EmptyBorderUIResource (2, 2, 2, 2);

    protected static final Border widePaddingBorder = new BorderUIResource.EmptyBorderUIResource (2, 5, 2, 5);

    /**
     * Built the same way as lineFrameBorder, but as its own instance.
     */
    protected static final Border outlineBorder = new BorderUIResource.CompoundBorderUIResource (
        new LineBorder (accentColor, 1),
        new EmptyBorder (0, 1, 0, 1)
    );

}
