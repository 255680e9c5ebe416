/*
 * Paints dateline header cells for a SimpleGranularityDatelineModel. A major cell shows the
 * model's major date string for the cell's start time, left aligned with a small arrow. A minor
 * cell shows the minor string centered and blank at major boundaries. Colors come from the base
 * class's major or minor color methods for the same start time, and each call reconfigures and
 * returns this same component.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.SimpleGranularity;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A SimpleGranularity dateline renderer.
 *
 */
public class SimpleGranularityDatelineRenderer<T extends SimpleGranularityDatelineModel>
    extends AbstractDatelineRenderer<T> {


    /**
     * One icon instance per renderer, reused for every major cell.
     */
    private final Icon ARROW_ICON = new ArrowIcon();

    public SimpleGranularityDatelineRenderer() {
        super();
        setOpaque(true);
        setBorder(new EmptyBorder(0, 4, 0, 0));
    }

    @Override
    public Component getDatelineRendererComponent(Dateline dateline, T model,
                ITimeSpan timeSpan, boolean major, boolean focus) {

        // The base call runs first, so the text, colors, icon and alignment set below win over any
        // it sets.
        super.getDatelineRendererComponent(dateline, model, timeSpan, major, focus);

        String text = null;

        if (major) {

            SimpleGranularity tg = model.getMajorSimpleGranularity();
            text = model.getMajorDateString(tg, timeSpan.getStartTime());

            setForeground(getMajorForeground(dateline, timeSpan.getStartTime()));
            setBackground(getMajorBackground(dateline, timeSpan.getStartTime()));

            setIcon(ARROW_ICON);
            setHorizontalAlignment(SwingConstants.LEFT);
        } else {

            // a minor value of 0 falls on a major boundary, so it is left blank
            SimpleGranularity tg = model.getGranularity();
            text = model.getMinorDateString(tg, timeSpan.getStartTime());
            // The check compares the formatted string, so it relies on getMinorDateString
            // formatting zero as "0".
            if (text.equals("0")) {
                text = "";
            }

            setForeground(getMinorForeground(dateline, timeSpan.getStartTime()));
            setBackground(getMinorBackground(dateline, timeSpan.getStartTime()));

            setIcon(null);
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        setEnabled(dateline.isEnabled());

        setText(text);
        return this;
    }

    /**
     * An icon that draws a little arrow in the foreground color.
     */
    class ArrowIcon implements Icon {

        @Override
        public int getIconHeight() {
            return 8;
        }

        @Override
        public int getIconWidth() {
            return 8;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            // Four horizontal lines of 1, 3, 5 and 7 pixels, each one row higher and wider than
            // the last, form a triangle pointing down with its tip at y plus the icon height.
            int mx = x + getIconWidth() / 2;
            int my = y + getIconHeight();
            for (int i = 0; i < 4; ++i) {
                g.drawLine(mx - i, my - i, mx + i, my - i);
            }
        }
    }
}
