package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.layer.ICrosshairPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Arrays;

/**
 * Displays a cross hair.
 *
 */
public class CrosshairLayer extends AbstractSystemLayer implements MouseMotionListener, MouseWheelListener, MouseListener {

    /** The current location of the cursor */
    private Point location = new Point(-1, -1);

    /** The attribute <code>verticalLineVisible</code> define the visiblity of the vertical line of the crosshair */
    private boolean verticalLineVisible = true;
    /** The attribute <code>horizontalLineVisible</code> define the visiblity of the horizontal line of the crosshair */
    private boolean horizontalLineVisible = true;

    /** The<code>BasicStroke</code> for rendering the lines and the circle */
    private BasicStroke stroke = new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1);

    /** The attribute <code>circleRadius</code> defines the radius of the circle */
    private int circleRadius = 24;

    /** The <code>lineColor</code> defines the color of the lines and the circle */
    private Color lineColor = Color.RED;
    /** The <code>textColor</code> defines the color of the strings that was drawn at the sides */
    private Color textColor = Color.BLACK;
    /** The <code>fillColor</code> defines the color which was used to fill the circle */
    private Color fillColor = Color.GREEN;

    /**
     * Creates a new instance of the <code>CrosshairLayer</code>
     *
     * @param lc the <code>LayerContainer</code> which uses that <code>CrosshairLayer</code>
     */
    public CrosshairLayer(LayerContainer lc) {
        super("Crosshair", lc);
        // The layer becomes visible in the constructor so that it registers its mouse listeners on
        // the container right away.
        setVisible(true);
    }

    /**
     * Sets the visibility state of the Crosshair and adds or removes this layer as MouseListener, MouseMotionListener
     * and MouseWheelListener of the <code>LayerContainer layerContainer</code>.
     *
     * @param visible <code>boolean visible</code> defines the visual state of the Crosshair
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // set a mouse motion listener to the layer container, unless it is set already
        if (visible && !Arrays.asList(layerContainer.getMouseMotionListeners()).contains(this)) {
            layerContainer.addMouseListener(this);
            layerContainer.addMouseMotionListener(this);
            layerContainer.addMouseWheelListener(this);
        } else if (!visible) {
            layerContainer.removeMouseListener(this);
            layerContainer.removeMouseMotionListener(this);
            layerContainer.removeMouseWheelListener(this);
        }
    }

    /**
     * Move the Crosshair.
     *
     * @param e MouseEvent
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        move(e);
    }

    /**
     * Move the Crosshair.
     *
     * @param e MouseEvent
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        move(e);
    }

    /**
     * Move the Crosshair.
     *
     * @param e MouseEvent
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        move(e);
    }

    /**
     * Moves the Crosshair with respect to mouse events e
     *
     * @param e MouseEvent
     */
    private void move(MouseEvent e) {
        // An event consumed by another layer hides the crosshair instead of moving it.
        if (!e.isConsumed()) {
            // get mouse point
            location = e.getPoint();
            repaint();
        } else {
            // if the event was consumed by another layer then remove the crosshair from our layer
            Point p = new Point(-1, -1);
            // A location of (-1, -1) means hidden. It lies outside the visible rectangle, so
            // paintLayer draws nothing.
            if (!location.equals(p)) {
                location = p;
            }
            repaint();
        }
    }

    /**
     * Paints the <code>CrosshairLayer</code> if the mouse location lies within the visible area. It paints two/four
     * lines, a circle and the strings at the left and right side of the circle. The rendering behavior is changed
     * temporarily to antialias the drawing.
     *
     * @param g the <code>Graphics</code> object to paint on
     */
    @Override
    protected void paintLayer(Graphics g) {
        // The layer content is painted first, so the crosshair is drawn on top of it.
        super.paintLayer(g);

        Rectangle visible = layerContainer.getVisibleRect();
        if (visible.contains(location)) {
            Graphics2D g2d = (Graphics2D)g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(lineColor);
            g2d.setStroke(stroke);

            // draw the lines
            if (isVerticalLineVisible()) {
                // Each line is split around the circle, leaving a gap of one radius on each side
                // of the cursor.
                g.drawLine(location.x, visible.y, location.x, location.y - circleRadius);
                g.drawLine(location.x, location.y + circleRadius, location.x, visible.y + visible.height);
            }
            if (isHorizontalLineVisible()) {
                g.drawLine(visible.x, location.y, location.x - circleRadius, location.y);
                g.drawLine(location.x + circleRadius, location.y, visible.x + visible.width, location.y);
            }

            // draw the innner circle
            Composite comp = g2d.getComposite();
            // The circle is filled at one third opacity, so the rows below stay readable. The
            // outline is then drawn fully opaque.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.33f));
            g2d.setColor(fillColor);
            g2d.fillOval((location.x - circleRadius), (location.y - circleRadius), 2 * circleRadius, 2 * circleRadius);
            g2d.setComposite(comp);
            g2d.setColor(lineColor);
            g2d.drawOval((location.x - circleRadius), (location.y - circleRadius), 2 * circleRadius, 2 * circleRadius);
            // Antialiasing is reset to the default before the labels are drawn. The color and
            // stroke set above stay on the Graphics.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

            // display for upper, lower and on the side of the circle formated values
            ICrosshairPolicy cp = getLayerPolicyProvider().getPolicy(ICrosshairPolicy.class);

            long time = getTimeAt(location.x);
            TreeTable table = getTreeTable();
            // A row of -1 means the cursor is below the last row, so there is no node to ask the
            // policy for labels.
            int row = table.getRowAt(location.y);
            if (row == -1) {
                // the Point is not on any row - we don't need to paint any information, because there is none available
                // so we paint nothing
            } else {
                Object node = table.getTreeTableNodes().get(row).getModelNode();
                IGanttChartModel model = getModel();
                ObjectBounds bounds = layerContainer.getObjectBoundsAt(location.x, location.y);
                TimelineObjectPath path = null;
                // When no object is under the cursor, the path stays null and the labels are asked
                // for the node only.
                if (bounds != null) {
                    path = bounds.getPath();
                }

                FontMetrics fm = g2d.getFontMetrics();
                int ascent = fm.getAscent();

                g2d.setColor(textColor);

                // print upper left
                if (cp.isLabelVisible(ICrosshairPolicy.LabelPosition.UPPER_LEFT)) {
                    String textUpperLeft = cp.getLabel(node, path, model, time, ICrosshairPolicy.LabelPosition.UPPER_LEFT);
                    if (textUpperLeft != null) {
                        int textWidth = fm.stringWidth(textUpperLeft);
                        // Left labels are right-aligned 2 pixels left of the circle. The upper
                        // labels have their baseline 4 pixels above the cursor line, and the lower
                        // labels have their top 4 pixels below it.
                        g2d.drawString(textUpperLeft, (location.x - circleRadius - 2) - textWidth, (location.y - 4));
                    }
                }

                // print lower left
                if (cp.isLabelVisible(ICrosshairPolicy.LabelPosition.LOWER_LEFT)) {
                    String textLowerLeft = cp.getLabel(node, path, model, time, ICrosshairPolicy.LabelPosition.LOWER_LEFT);
                    if (textLowerLeft != null) {
                        int textWidth = fm.stringWidth(textLowerLeft);
                        g2d.drawString(textLowerLeft, (location.x - circleRadius - 2) - textWidth, (location.y + 4 + ascent));
                    }
                }

                // print upper right
                if (cp.isLabelVisible(ICrosshairPolicy.LabelPosition.UPPER_RIGHT)) {
                    String textUpperRight = cp.getLabel(node, path, model, time, ICrosshairPolicy.LabelPosition.UPPER_RIGHT);
                    if (textUpperRight != null) {
                        g2d.drawString(textUpperRight, (location.x + circleRadius + 2), (location.y - 4));
                    }
                }

                // print lower right
                if (cp.isLabelVisible(ICrosshairPolicy.LabelPosition.LOWER_RIGHT)) {
                    String textLowerRight = cp.getLabel(node, path, model, time, ICrosshairPolicy.LabelPosition.LOWER_RIGHT);
                    if (textLowerRight != null) {
                        g2d.drawString(textLowerRight, (location.x + circleRadius + 2), (location.y + ascent + 4));
                    }
                }
            }
        }
    }

    /**
     * Returns the <code>BasicStroke</code> which is used to paint the line and the circle
     *
     * @return the <code>BasicStroke</code> which is used to paint the line and the circle
     */
    public BasicStroke getStroke() {
        return stroke;
    }

    /**
     * Sets the <code>BasicStroke</code> which is used to paint the line and the circle
     *
     * @param stroke the <code>BasicStroke</code> which is used to paint the line and the circle
     */
    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    /**
     * Returns the visual state of the horizontal lines of the <code>Crosshair</code>
     *
     * @return horizontalLineVisible the visual state of the horizontal lines of the <code>Crosshair</code>
     */
    public boolean isHorizontalLineVisible() {
        return horizontalLineVisible;
    }

    /**
     * Sets the visual state of the horizontal lines of the <code>Crosshair</code>
     *
     * @param visible the visual state of the horizontal lines of the <code>Crosshair</code>
     */
    public void setHorizontalLineVisible(boolean visible) {
        horizontalLineVisible = visible;
    }

    /**
     * Returns the visual state of the vertical lines of the <code>Crosshair</code>
     *
     * @return the visual state of the vertical lines of the <code>Crosshair</code>
     */
    public boolean isVerticalLineVisible() {
        return verticalLineVisible;
    }

    /**
     * Sets the visual state of the vertical lines of the <code>Crosshair</code>
     *
     * @param visible the visual state of the vertical lines of the <code>Crosshair</code>
     */
    public void setVerticalLineVisible(boolean visible) {
        verticalLineVisible = visible;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Hides the crosshair and repaints the <code>CrosshairLayer</code>
     *
     * @param e <code>MouseEvent</code>
     */
    @Override
    public void mouseExited(MouseEvent e) {
        // Moving the location to (-1, -1) hides the crosshair when the mouse leaves the container.
        location = new Point(-1, -1);
        repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Returns the radius of the <code>Circle</code> of the <code>Crosshair</code>
     *
     * @return radius of the <code>Circle</code> of the <code>Crosshair</code>
     */
    public int getCircleRadius() {
        return circleRadius;
    }

    /**
     * Sets the radius of the <code>Circle</code> of the <code>Crosshair</code>
     *
     * @param radius of the <code>Circle</code> of the <code>Crosshair</code>
     */
    public void setCircleRadius(int radius) {
        // A radius of 0 is allowed and draws the lines all the way to the cursor. The change takes
        // effect only on the next repaint.
        if (radius < 0) {
            throw new IllegalArgumentException("radius can not be smaller than 0 but was " + radius);
        }
        circleRadius = radius;
    }

    /**
     * Returns the filling <code>Color</code> of the <code>Circle</code>
     *
     * @return <code>Color</code> of the <code>Crosshair</code>
     */
    public Color getFillColor() {
        return fillColor;
    }

    /**
     * Sets the filling <code>Color</code> of the <code>Circle</code> of the <code>Crosshair</code>
     *
     * @param color of the <code>Circle</code> of the <code>Crosshair</code>
     * @throws IllegalArgumentException if the <code>Color</code> is null.
     */
    public void setFillColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }
        fillColor = color;
    }

    /**
     * Returns the <code>Color</code> of the lines and the circle of the <code>Crosshair</code>
     *
     * @return the <code>Color</code> of the lines and the circle of the <code>Crosshair</code>
     */
    public Color getLineColor() {
        return lineColor;
    }

    /**
     * Sets the <code>Color</code> of the lines annd the circle of the <code>Crosshair</code>
     *
     * @param color the <code>Color</code> of the lines and the circle of the <code>Crosshair</code>
     */
    public void setLineColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }
        lineColor = color;
    }

    /**
     * Returns the <code>Color</code> of the string in the corners of the <code>Crosshair</code>
     *
     * @return the <code>Color</code> of the string in the corners of the <code>Crosshair</code>
     */
    public Color getTextColor() {
        return textColor;
    }

    /**
     * Sets the <code>Color</code> of the string in the corners of the <code>Crosshair</code>
     *
     * @param color the <code>Color</code> of the string in the corners of the <code>Crosshair</code>
     */
    public void setTextColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }
        textColor = color;
    }
}
