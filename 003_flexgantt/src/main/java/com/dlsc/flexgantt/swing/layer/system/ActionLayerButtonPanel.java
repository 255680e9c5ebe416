/*
 * Renders the rounded, fading popup of action buttons used by ActionLayer. setActions rebuilds one
 * button per action in a grid of at most getColumns() columns, and each button closes the panel
 * through the layer when pressed. A single opacity value, driven by the layer's animator through
 * setOpacity, is used by paint for the whole panel and is also set by the panel and button borders
 * themselves, so background, frame and buttons fade together. Paints and colors are read by the
 * borders at paint time, so changing them shows on the next repaint. The button border, however,
 * is copied into each button when the button is created.
 */
package com.dlsc.flexgantt.swing.layer.system;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicButtonUI;

@SuppressWarnings("serial")
public class ActionLayerButtonPanel extends JPanel {

    /**
     * Alpha from 0 (invisible) to 1 (opaque); it starts at 0 so a freshly added panel shows
     * nothing until it is faded in.
     */
    private float opacity;

    private ActionLayer actionLayer;

    private Paint backgroundPaint;

    private Paint buttonRolloverPaint;

    private Color borderColor;

    private Border buttonBorder;

    /**
     * Upper bound on grid columns; fewer actions than this give a single row with one column per
     * action.
     */
    private int buttonColumnsCount;

    private int buttonXGap;
    private int buttonYGap;

    /**
     * Creates a new instance of a panel.
     *
     * @param layer
     *            the action layer, must not be NULL
     */
    public ActionLayerButtonPanel(ActionLayer layer) {
        opacity = 0.0f;
        buttonColumnsCount = 4;
        buttonXGap = 4;
        buttonYGap = 4;

        backgroundPaint = Color.WHITE;
        buttonRolloverPaint = new Color(Color.ORANGE.getRed(), Color.ORANGE.getGreen(), Color.ORANGE.getBlue(), 40);
        borderColor = Color.GRAY;

        // A null layer is rejected because every button's listener calls back into it.
        if (layer == null) {
            throw new IllegalArgumentException("action layer can not be NULL");
        }

        actionLayer = layer;

        setOpaque(false);
        // The outer border fills and outlines a rounded rectangle with 12 pixel arcs over the
        // whole panel, using the current background paint and border color. The inner empty border
        // adds 2 more pixels, so the buttons sit 6 pixels inside the edge.
        setBorder(new CompoundBorder(new Border() {

            private final Insets insets = new Insets(4, 4, 4, 4);

            @Override
            public Insets getBorderInsets(Component c) {
                return insets;
            }

            @Override
            public boolean isBorderOpaque() {
                return false;
            }

            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                Graphics2D g2d = (Graphics2D) g.create();
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setPaint(getBackgroundPaint());
                g2d.fillRoundRect(0, 0, width - 1, height - 1, 12, 12);

                g2d.setColor(getBorderColor());
                g2d.drawRoundRect(0, 0, width - 1, height - 1, 12, 12);
            }
        }, BorderFactory.createEmptyBorder(2, 2, 2, 2)));

        // All buttons share this border; it fills the rollover paint only while the mouse is over
        // the button and always draws an outline with 6 pixel arcs.
        setButtonBorder(new CompoundBorder(new Border() {

            private final Insets insets = new Insets(2, 2, 2, 2);

            @Override
            public Insets getBorderInsets(Component c) {
                return insets;
            }

            @Override
            public boolean isBorderOpaque() {
                return false;
            }

            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                Graphics2D g2d = (Graphics2D) g.create();
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                // This cast requires every component using the button border to be an
                // ActionButton, which matters when overriding createButton.
                ActionButton button = (ActionButton) c;
                if (button.isRollover()) {
                    // button is rolled-over, so render it with its rollover color
                    g2d.setPaint(getButtonRolloverPaint());
                    g2d.fillRoundRect(0, 0, width - 1, height - 1, 6, 6);
                }

                g2d.setColor(getBorderColor());
                g2d.drawRoundRect(0, 0, width - 1, height - 1, 6, 6);
            }
        }, BorderFactory.createEmptyBorder(2, 2, 2, 2)));

        // Empty listeners make the panel itself a mouse target, so clicks and moves in the gaps
        // between buttons reach it instead of the layer container beneath, which would otherwise
        // treat them as clicks on the chart.
        addMouseListener(new MouseAdapter() {});
        addMouseMotionListener(new MouseAdapter() {});
    }

    public void setButtonXGap(int gap) {
        buttonXGap = gap;
    }

    public int getButtonXGap() {
        return buttonXGap;
    }

    public void setButtonYGap(int gap) {
        buttonYGap = gap;
    }

    public int getButtonYGap() {
        return buttonYGap;
    }

    /**
     * Sets the provided action list, generate buttons for the provided actions.
     * 
     * @param actions
     *            the actions to create buttons for
     */
    public void setActions(List<Action> actions) {
        removeAll();

        // Non-positive rows let GridLayout derive the row count from the columns: 6 actions with 4
        // columns give 4 columns and 2 rows, while 3 actions give one row of 3. The list must not
        // be null; ActionLayer calls this only with at least one action.
        setLayout(new GridLayout(-1, Math.min(actions.size(), getColumns()), buttonXGap, buttonYGap));

        for (Action a : actions) {

            JButton b = createButton(a);

            // Every button closes the panel when pressed, in addition to firing its own action.
            b.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    actionLayer.removeActionPanel();
                }
            });

            add(b);
        }
    }

    /**
     * Creates a rollover-aware button with the special button border for the given action.
     *
     * @param action
     *            the action for which the button shall be created
     */
    protected JButton createButton(Action action) {
        return new ActionButton(action);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        // A repaint is requested on each change so the fade animation shows frame by frame.
        repaint();
    }

    /**
     * Everything drawn by super.paint, including borders and child buttons, goes through a copy of
     * the graphics with the opacity composite, so the whole panel fades as one.
     */
    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g.create();

        Composite comp = g2d.getComposite();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));

        super.paint(g2d);

        g2d.setComposite(comp);
    }

    public Border getButtonBorder() {
        return buttonBorder;
    }

    public Paint getButtonRolloverPaint() {
        return buttonRolloverPaint;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public int getColumns() {
        return buttonColumnsCount;
    }

    /**
     * Sets a new button border which is to be used for button created using {@link #createButton(Action)}.
     *
     * @param border
     *            the new border, must not be NULL
     */
    public void setButtonBorder(Border border) {
        // Only buttons created after this call get the new border, because ActionButton copies it
        // in its constructor.
        if (border == null) {
            throw new IllegalArgumentException("border can not be NULL");
        }

        buttonBorder = border;
    }

    public void setButtonRolloverPaint(Paint paint) {
        if (paint == null) {
            throw new IllegalArgumentException("paint can not be NULL");
        }

        buttonRolloverPaint = paint;
    }

    public void setBackgroundPaint(Paint paint) {
        if (paint == null) {
            throw new IllegalArgumentException("paint can not be NULL");
        }

        backgroundPaint = paint;
    }

    public void setBorderColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }

        borderColor = color;
    }

    public void setColumns(int count) {
        // At least one column is required, since setActions passes the column count to GridLayout.
        if (count < 1) {
            throw new IllegalArgumentException("columnn count can not be smaller than 1 but was " + count);
        }

        buttonColumnsCount = count;
    }

    // inner classes
    // ------------------------------------------------------------------------------------------------------------------

    /**
     * Button which tracks whether the mouse is over it, so its border can render a rollover state.
     */
    class ActionButton extends JButton implements MouseListener {

        /**
         * True between mouseEntered and mouseExited; the button border reads it to decide whether
         * to fill the rollover paint.
         */
        private boolean rollover;

        public ActionButton(Action a) {
            super(a);

            // A basic UI replaces the look and feel so only the custom border marks the button,
            // and because the button is not opaque, the orange background is never filled.
            setUI(new BasicButtonUI());
            setBackground(Color.ORANGE);
            setOpaque(false);
            setBorder(getButtonBorder());

            addMouseListener(this);
        }

        public boolean isRollover() {
            return rollover;
        }

        @Override
        public void mouseClicked(MouseEvent evt) {
            // ignore these events
        }

        @Override
        public void mouseEntered(MouseEvent evt) {
            // The repaint redraws the border with or without the rollover fill.
            rollover = true;
            repaint();
        }

        @Override
        public void mouseExited(MouseEvent evt) {
            rollover = false;
            repaint();
        }

        @Override
        public void mousePressed(MouseEvent evt) {
        }

        @Override
        public void mouseReleased(MouseEvent evt) {
        }

    }

}
