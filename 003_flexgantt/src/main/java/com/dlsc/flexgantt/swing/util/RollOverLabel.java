/*
 * A label styled as a clickable item, with a hand cursor, centred content and a 3D border plus
 * 5-pixel horizontal padding, that registers itself as its own mouse listener. When showingFocus
 * is on, entering the label saves its colours and opacity and swaps in the focus colours; exiting
 * puts the saved values back. showingFocus starts false, so there is no rollover effect until it
 * is enabled.
 */
package com.dlsc.flexgantt.swing.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class RollOverLabel extends JLabel implements MouseListener {

    /**
     * Focus colours are read from ColorUtil once, when the label is created.
     */
    private Color focusForeground = ColorUtil.getFocusForeground();
    private Color focusBackground = ColorUtil.getFocusBackground();
    /**
     * These hold the label's look from the last mouseEntered, for mouseExited to restore.
     */
    private Color bgColor;
    private Color fgColor;
    private boolean opaque;
    private boolean showingFocus;

    public void setShowingFocus(boolean showingFocus) {
        this.showingFocus = showingFocus;
    }

    public boolean isShowingFocus() {
        return showingFocus;
    }

    public RollOverLabel() {
        super();
        init();
    }

    public RollOverLabel(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
        init();
    }

    public RollOverLabel(Icon image) {
        super(image);
        init();
    }

    public RollOverLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        init();
    }

    public RollOverLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
        init();
    }

    public RollOverLabel(String text) {
        super(text);
        init();
    }

    /**
     * Every constructor calls this, so all variants share the same cursor, alignment, border and
     * self-registered listener.
     */
    private void init() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setBorder(new CompoundBorder(new Simple3DBorder(), new EmptyBorder(0, 5, 0, 5)));
        this.addMouseListener(this);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        if (isShowingFocus()) {
            fgColor = getForeground();
            bgColor = getBackground();

            opaque = isOpaque();

            setForeground(focusForeground);
            setBackground(focusBackground);
            // A non-opaque JLabel does not paint its background, so without this the focus
            // background would not show.
            setOpaque(true);

            repaint();
        }
    }

    public void mouseExited(MouseEvent e) {
        if (isShowingFocus()) {
            // Restores the foreground, background and opacity captured when the pointer entered.
            setForeground(fgColor);
            setBackground(bgColor);

            setOpaque(opaque);

            repaint();
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
