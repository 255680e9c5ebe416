/*
 * Paints a 12x12 resize-grip icon: six dots in a triangle pointing at the chosen corner, which
 * defaults to the lower right. The dots sit on a 4-pixel grid. paintIcon picks the dot positions
 * for the corner. Two static helpers paint each dot as a white highlight plus a three-tone shadow,
 * restoring the caller's Graphics colour each time.
 */
package com.dlsc.flexgantt.swing.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class WindowsCornerIcon implements Icon {

    public enum Corner {
        UPPER_LEFT, LOWER_RIGHT
    }
    /**
     * The three shadow tones differ by only one channel step each. Together they give the shadow
     * pixels of a dot a slight gradient.
     */
    private static final Color WHITE_COLOR = new Color(255, 255, 255);
    private static final Color SHADOW_DARK_COLOR = new Color(184, 180, 163);
    private static final Color SHADOW_MID_COLOR = new Color(184, 180, 161);
    private static final Color SHADOW_LIGHT_COLOR = new Color(184, 181, 161);
    /**
     * A no-argument construction keeps this default. The other constructor rejects null, so the
     * switch in paintIcon always has a case to take.
     */
    private Corner corner = Corner.LOWER_RIGHT;

    public WindowsCornerIcon(Corner corner) {
        if (corner == null) {
            throw new IllegalArgumentException("corner can not be NULL");
        }
        this.corner = corner;
    }

    public WindowsCornerIcon() {
    }

    public int getIconHeight() {
        return 12;
    }

    public int getIconWidth() {
        return 12;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Grid columns and rows sit at offsets 0, 4 and 8 from the origin. A highlight at offset
        // 8+1 spans to pixel 10, so every dot stays inside the 12-pixel bounds.
        int x2 = x;
        int x3 = x2 + 4;
        int x4 = x3 + 4;

        int y2 = y;
        int y3 = y2 + 4;
        int y4 = y3 + 4;

        switch (corner) {
            case UPPER_LEFT:
                paintLightDot(g, x2 + 1, y2 + 1);
                paintLightDot(g, x2 + 1, y3 + 1);
                paintLightDot(g, x2 + 1, y4 + 1);
                paintLightDot(g, x3 + 1, y2 + 1);
                paintLightDot(g, x3 + 1, y3 + 1);
                paintLightDot(g, x4 + 1, y2 + 1);

                // Shadows are painted after the highlights. Each shadow's lower-right pixel covers
                // the top-left pixel of its highlight square, and reversing the order would hide
                // that shadow pixel under white.
                paintShadowDot(g, x2, y2);
                paintShadowDot(g, x2, y3);
                paintShadowDot(g, x2, y4);
                paintShadowDot(g, x3, y2);
                paintShadowDot(g, x3, y3);
                paintShadowDot(g, x4, y2);
                break;
            // The lower-right triangle uses the mirrored grid cells: one dot at the left column,
            // two in the middle and three down the right column.
            case LOWER_RIGHT:
                paintLightDot(g, x2 + 1, y4 + 1);
                paintLightDot(g, x3 + 1, y3 + 1);
                paintLightDot(g, x3 + 1, y4 + 1);
                paintLightDot(g, x4 + 1, y2 + 1);
                paintLightDot(g, x4 + 1, y3 + 1);
                paintLightDot(g, x4 + 1, y4 + 1);

                paintShadowDot(g, x2, y4);
                paintShadowDot(g, x3, y3);
                paintShadowDot(g, x3, y4);
                paintShadowDot(g, x4, y2);
                paintShadowDot(g, x4, y3);
                paintShadowDot(g, x4, y4);
                break;
        }
    }

    /**
     * Fills a 2x2 white square at (x, y), then puts back the previous colour.
     */
    private static void paintLightDot(Graphics g, int x, int y) {
        Color oldColor = g.getColor();
        g.setColor(WHITE_COLOR);
        g.fillRect(x, y, 2, 2);
        g.setColor(oldColor);
    }

    /**
     * Darkens the left column of the 2x2 cell at (x, y), then shades its right column with two
     * slightly lighter tones before restoring the colour.
     */
    private static void paintShadowDot(Graphics g, int x, int y) {
        Color oldColor = g.getColor();
        g.setColor(SHADOW_DARK_COLOR);
        g.drawLine(x, y, x, y + 1);
        g.setColor(SHADOW_MID_COLOR);
        g.drawLine(x + 1, y, x + 1, y);
        g.setColor(SHADOW_LIGHT_COLOR);
        g.drawLine(x + 1, y + 1, x + 1, y + 1);
        g.setColor(oldColor);
    }
}
