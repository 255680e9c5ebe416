package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import org.jdesktop.swingx.border.DropShadowBorder;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

/**
 * Base class for popup renderers.
 */
@SuppressWarnings("serial")
public abstract class AbstractPopupRenderer extends JPanel implements IPopupRenderer, Border {

    private final static Logger LOGGER = Logger.getLogger(AbstractPopupRenderer.class.getName());

    private final JLabel titleLabel;
    private final JPanel header;

    private Color lineColor;
    private Color textColor;
    private Color backgroundColor1;
    private Color backgroundColor2;

    private boolean pinned;

    private boolean renderingArrow;

    protected AbstractPopupRenderer() {
        lineColor = new Color(255, 235, 155).darker();
        textColor = Color.BLACK;
        backgroundColor1 = new Color(255, 255, 235);
        backgroundColor2 = new Color(255, 255, 155);
        
        renderingArrow = true;

        // The renderer is its own inner border, inside the drop shadow. Because the panel is not
        // opaque, paintBorder() is what fills the background and draws the outline.
        setBorder(new CompoundBorder(new DropShadowBorder(), this));
        setOpaque(false);

        setLayout(new BorderLayout(5, 5));

        // This is called from the constructor, so a subclass override runs before that subclass's
        // own fields are initialized. It must not return null, or construction fails.
        JComponent content = createContentArea();
        if (content == null) {
            throw new IllegalArgumentException("the content of the popup renderer can not be NULL");
        }

        content.setBorder(new EmptyBorder(0, 5, 0, 5));
        add(BorderLayout.CENTER, content);

        header = new JPanel();
        header.setOpaque(false);
        header.setLayout(new BorderLayout());
        // The header's bottom border draws a one-pixel separator line in the line color. It only
        // does this when the title has non-blank text.
        header.setBorder(new CompoundBorder(new EmptyBorder(0, 5, 0, 5), new Border() {

            @Override
            public Insets getBorderInsets(Component c) {
                return new Insets(0, 0, 1, 0);
            }

            @Override
            public boolean isBorderOpaque() {
                return false;
            }

            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                // titleLabel is read at paint time, so it being assigned further down in the
                // constructor does not matter here.
                String txt = titleLabel.getText();
                if (txt != null && !txt.trim().equals("")) {
                    g.setColor(lineColor);
                    g.drawLine(x, y + height - 1, x + width, y + height - 1);
                }
            }
        }));
        add(BorderLayout.NORTH, header);

        titleLabel = new JLabel("Titel");
        titleLabel.setForeground(Color.BLACK);
        titleLabel.setHorizontalAlignment(JLabel.CENTER);
        // This is a bold version of the panel's own font, so the title follows any font set on the
        // renderer.
        titleLabel.setFont(getFont().deriveFont(Font.BOLD));
        titleLabel.setOpaque(false);
        header.add(BorderLayout.CENTER, titleLabel);
    }

    /**
     * The header and the panel are laid out explicitly, because this component reports itself
     * invisible and is never laid out as part of a shown hierarchy.
     */
    @Override
    public void validate() {
        super.validate();
        
        header.doLayout();
        doLayout();
    }

    /**
     * This method is invoked to create the content area which will be
     * positioned just below the header. The component must not be NULL.
     */
    protected abstract JComponent createContentArea();

    @Override
    public JComponent getPopupRendererComponent(PopupLayer pl, Object titleValue, Object popupValue, TimelineObjectPath path, IGanttChartModel model, boolean pinned) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("popup layer: " + pl);
            LOGGER.fine("path: " + path);
            LOGGER.fine("timeline model: " + model);
        }

        // The renderer's enabled state mirrors the layer container, so it can render a disabled
        // look.
        setEnabled(pl.getLayerContainer().isEnabled());
        // The pinned flag drives both getBorderInsets() and whether paintBorder() draws the arrow
        // shape. It must therefore be set before the component is measured or painted.
        this.pinned = pinned;

        String title = getPopupTitleText(titleValue);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("title: " + title);
        }

        titleLabel.setIcon(getTitleIcon(popupValue, path, model));
        titleLabel.setText(title);
        
        return this;
    }

    @Override
    public Component getPopupRendererComponent(PopupLayer pl, Object titleValue, Object popupValue, TreePath path, IGanttChartModel model, boolean pinned) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("popup layer: " + pl);
            LOGGER.fine("path: " + path);
            LOGGER.fine("timeline model: " + model);
        }

        setEnabled(pl.getLayerContainer().isEnabled());
        this.pinned = pinned;

        String title = getPopupTitleText(titleValue);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("title: " + title);
        }

        titleLabel.setIcon(getTitleIcon(popupValue, path, model));
        titleLabel.setText(title);
        
        return this;
    }

    @Override
    public Component getPopupRendererComponent(PopupLayer pl, Object titleValue, Object popupValue, IRelationship relationship, IGanttChartModel model) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("popup layer: " + pl);
            LOGGER.fine("relationship: " + relationship);
            LOGGER.fine("timeline model: " + model);
        }

        setEnabled(pl.getLayerContainer().isEnabled());
        // Relationship popups are never pinned, so they always get the plain rectangle with
        // one-pixel insets.
        this.pinned = false;

        String title = getPopupTitleText(titleValue);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("title: " + title);
        }

        titleLabel.setIcon(getTitleIcon(popupValue, relationship, model));
        titleLabel.setText(title);
        
        return this;
    }

    /**
     * Returns the icon that will be displayed next to the title label. This
     * method can return NULL. The default implementation of this method does
     * nothing at all but return NULL. Sub classes which want to provide an
     * icon can override this method.
     *
     * @param popupValue the value shown in the popup
     * @param path the path for which the content will be shown
     * @param model the timeline model
     * @return the icon or NULL
     */
    protected Icon getTitleIcon(Object popupValue, TimelineObjectPath path, IGanttChartModel model) {
        return null;
    }

    protected Icon getTitleIcon(Object popupValue, TreePath path, IGanttChartModel model) {
        return null;
    }

    protected Icon getTitleIcon(Object popupValue, IRelationship relationship, IGanttChartModel model) {
        return null;
    }

    /**
     * This method is invoked to retrieve the text that shall be shown in the
     * popup.
     */
    protected String getPopupText(Object popupValue) {
        if (popupValue != null) {
            return popupValue.toString();
        }

        return "";
    }

    /**
     * This method is invoked to retrieve the text that shall be shown in the
     * popup's title.
     */
    protected String getPopupTitleText(Object titleValue) {
        if (titleValue != null) {
            return titleValue.toString();
        }

        return "";
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2d = (Graphics2D) g.create();

        // This is the pinned outline: a body from y=6 down to height-1, plus an arrow tip at
        // (16,0) with its base running from x=10 to x=22 at y=6. The eight-pixel top inset of a
        // pinned popup leaves room for it.
        int[] xx = new int[]{0, 10, 16, 22, width - 1, width - 1, 0, 0};
        int[] yy = new int[]{6, 6, 0, 6, 6, height - 1, height - 1, 6};

        // The vertical gradient runs from backgroundColor1 at the top to backgroundColor2 at the
        // bottom edge.
        g2d.setPaint(new GradientPaint(0.0f, 0f, backgroundColor1, 0f, height, backgroundColor2));
        if (pinned && renderingArrow) {
            g2d.fillPolygon(xx, yy, xx.length);
        } else {
            g2d.fillRect(x, y, width, height);
        }

        g2d.setColor(lineColor);
        if (pinned && renderingArrow) {
            g2d.setStroke(new BasicStroke(1.0f));
            g2d.drawPolygon(xx, yy, xx.length);
        } else {
            // width-1 and height-1 keep the right and bottom lines inside the component bounds.
            g2d.drawRect(x, y, width - 1, height - 1);
        }
        g2d.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // The larger top inset reserves space above the content for the arrow drawn by
        // paintBorder().
        if (pinned) {
            return new Insets(8, 1, 1, 1);
        } else {
            return new Insets(1, 1, 1, 1);
        }
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    /**
     * Returns the title label. The label may only be used to update it's state,
     * it must not be swapped with another component!
     */
    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public Color getBackgroundColor1() {
        return backgroundColor1;
    }

    /**
     * The backgroundColor may not be NULL.
     */
    public void setBackgroundColor1(Color color) {
        // The colors are used directly in paintBorder(), so null is rejected here rather than
        // failing while painting.
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }
        this.backgroundColor1 = color;
    }

    public Color getBackgroundColor2() {
        return backgroundColor2;
    }

    /**
     * The backgroundColor may not be NULL.
     */
    public void setBackgroundColor2(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }
        this.backgroundColor2 = color;
    }

    public Color getLineColor() {
        return lineColor;
    }

    /**
     * The lineColor may not be NULL.
     */
    public void setLineColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }
        this.lineColor = color;
    }

    public Color getTextColor() {
        return textColor;
    }

    /**
     * The textColor may not be NULL.
     */
    public void setTextColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("color can not be NULL");
        }
        this.textColor = color;
    }

    public boolean isRenderingArrow() {
        return renderingArrow;
    }

    public void setRenderingArrow(boolean renderArrow) {
        this.renderingArrow = renderArrow;
    }

    /**
     * Overridden to suppress repaints of the renderer component.
     */
    @Override
    public void repaint() {
    }

    /**
     * Overridden to suppress repaints of the renderer component.
     */
    @Override
    public void repaint(int x, int y, int width, int height) {
    }

    /**
     * Overridden to suppress repaints of the renderer component.
     */
    @Override
    public void repaint(long tm) {
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
    }

    /**
     * Overridden to suppress property change events.
     */
    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }

    /**
     * Popup renderers always report themselves as not visible.
     */
    @Override
    public boolean isVisible() {
        // Because isVisible() returns false, the component is only ever used to stamp its
        // painting. Together with the empty repaint and firePropertyChange overrides, this avoids
        // event and repaint work each time the renderer is reconfigured.
        return false;
    }
}
