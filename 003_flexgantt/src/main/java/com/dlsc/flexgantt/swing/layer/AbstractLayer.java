package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.system.AbstractSystemLayer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Logger;

/**
 * Base class of all layers placed on a {@link LayerContainer}. For the purpose
 * of adding own layers, please use the {@link AbstractCustomLayer class}.
 * <p>
 * The method paintLayer(...) is the central method of interest. It is called
 * whenever it is time to paint this layer.
 */
public abstract class AbstractLayer {

    private static final Logger LOGGER = Logger.getLogger(AbstractLayer.class
            .getName());

    /**
     * String constant that defines the name of the property used for sending
     * layer property change events.
     */
    public static final String PROPERTY_ALPHA = "alpha";

    /**
     * String constant that defines the name of the property used for sending
     * layer property change events.
     */
    public static final String PROPERTY_VISIBLE = "visible";

    /** Layer name. */
    private String name;

    /** Used for managing and sending layer property change events. */
    protected PropertyChangeSupport changeSupport;

    /** The layer container this layer is placed on. */
    protected LayerContainer layerContainer;

    /** The parent Gantt chart GUI component. */
    protected AbstractGanttChart ganttChart;

    /** The transparency level of the layer. */
    protected float alpha = 1.0f;

    /** The visibility flag of this layer. */
    private boolean visible = true;

    /**
     * Protected constructor that should only get called from subclasses. Both
     * the parent layer container and the name must be set to a non-null value.
     * The parent ganttChart attribute is initialized from the layer
     * container.
     *
     * @param name
     *            the name of the layer
     * @param lc
     *            the parent layer container
     */
    protected AbstractLayer(String name, LayerContainer lc) {
        // A null name or container is rejected here, so every later getter may assume both are
        // set.
        super();
        if (name == null) {
            throw new IllegalArgumentException("layer name can not be NULL");
        }
        if (lc == null) {
            throw new IllegalArgumentException(
                    "layer container can not be NULL");
        }
        this.name = name;
        this.changeSupport = new PropertyChangeSupport(this);
        this.layerContainer = lc;
        // The Gantt chart is captured once at construction; later changes to the container's chart
        // are not seen by this layer.
        this.ganttChart = layerContainer.getGanttChart();
    }

    /**
     * Registers a new property change listener with this layer.
     *
     * @param l
     *            the listener to be notified whenever a property changes
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Unregisters the given property change listener from this layer.
     *
     * @param l
     *            the listener to be removed from the list of registered
     *            property change listeners
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Called on this layer whenever the layer is about to be removed.
     */
    public void tearDown() {
        // Subclasses that register listeners should override this and call super so the log line
        // is kept.
        LOGGER.fine("tearing down layer " + getName());
        /*
         * Subclasses can overwrite this method in order to get rid of listeners
         * or perform any other clean-up.
         */
    }

    /**
     * @return The time span used by this layer. Will return a time span of type
     *         UNDEFINED by default. Subclasses should override this method if
     *         the extend of their paintings depends on a time line span
     *         property.
     */
    public ITimeSpan getTimeSpanUsed() {
        return TimeSpan.UNDEFINED;
    }

    /**
     * @return The layers name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The {@link LayerContainer} for which this layer was created.
     */
    public LayerContainer getLayerContainer() {
        return layerContainer;
    }

    /**
     * Returns the parent Gantt chart GUI component.
     *
     * @return The parent Gantt chart GUI component.
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

    /**
     * @return The {@link TreeTable} that is owned by the layer container.
     * @see LayerContainer#getTreeTable()
     */
    public TreeTable getTreeTable() {
        return layerContainer.getTreeTable();
    }

    /**
     * @return The start row of this layer container.
     * @see LayerContainer#getStartRow()
     */
    public int getStartRow() {
        return layerContainer.getStartRow();
    }

    /**
     * @return The Gantt chart's underlying {@link IGanttChartModel}
     *         implementation.
     * @see LayerContainer#getModel()
     */
    public IGanttChartModel getModel() {
        return layerContainer.getModel();
    }

    /**
     * @return The layer container's {@link Timeline} that is used by this layer
     *         container.
     * @see LayerContainer#getTimeline()
     */
    public Timeline getTimeline() {
        return layerContainer.getTimeline();
    }

    /**
     * @return The layer container's {@link Dateline} that is used by this layer
     *         container.
     * @see LayerContainer#getDateline()
     */
    public Dateline getDateline() {
        return layerContainer.getDateline();
    }

    /**
     * @return The layer container's {@link Eventline} that is used by this
     *         layer container.
     * @see LayerContainer#getEventline()
     */
    public Eventline getEventline() {
        return layerContainer.getEventline();
    }

    /**
     * @return The policy provider implementation the layer should use.
     */
    public IPolicyProvider getLayerPolicyProvider() {
        return layerContainer.getPolicyProvider();
    }

    /**
     * @return The policy provider used by the layer container's tree table.
     *         There is no guarantee that this policy provider will be the same
     *         that the layer container will use. The value returned by the
     *         {@link #getLayerPolicyProvider()} method should take precedence.
     */
    public IPolicyProvider getTreeTablePolicyProvider() {
        return getTreeTable().getPolicyProvider();
    }

    /**
     * Returns the time represented by the given location on the time line.
     *
     * @param x
     *            the location to convert to a valid time
     * @return The time represented by the given location on the time line.
     */
    public long getTimeAt(int x) {
        // Conversion goes through the timeline's dateline, not the container's own getDateline(),
        // so both must agree for painting to line up.
        return getTimeline().getDateline().getTimeAt(x);
    }

    /**
     * Returns the location on the time line represented by the given time
     * value, as computed by the time line's dateline.
     *
     * @param time
     *            the time value to convert to a valid location in device space
     * @return The location on the time line represented by the given time
     *         value.
     */
    public int getTimeLocation(long time) {
        return getTimeline().getDateline().getTimeLocation(time);
    }

    /**
     * This is the central method of interests. The method will be called
     * whenever it is time to paint the layer. The default implementation only
     * draws the layer name when the debug system property is set.
     *
     * @param g
     *            the device context used for painting
     */
    protected void paintLayer(Graphics g) {
        // Reading a system property may be denied under a security manager; the explicit check
        // turns that into a SecurityException caught below.
        SecurityManager sm = System.getSecurityManager();
        try {
            if (sm != null) {
                sm.checkPropertyAccess(
                        "com.dlsc.flexgantt.debug.layernames");
            }
            // Boolean.getBoolean is true only when the property is set to "true", ignoring case;
            // any other value leaves the debug labels off.
            if (Boolean.getBoolean("com.dlsc.flexgantt.debug.layernames")) {
                // The order matters: a timeline object layer is tested before the system layer
                // check, so blue wins if a class matched both.
                if (this instanceof TimelineObjectLayer) {
                    g.setColor(Color.BLUE);
                } else if (this instanceof AbstractSystemLayer) {
                    g.setColor(Color.RED);
                } else {
                    /*
                     * Must be a custom layer.
                     */
                    g.setColor(Color.GREEN);
                }
                // Each label sits in its own band by layer index, for example index 2 with a 15
                // pixel font height fills y 30 to 45.
                int z = layerContainer.getLayerIndex(this);
                int height = g.getFontMetrics().getHeight();
                int width = 100;
                g.fillRect(0, z * height, width, height);
                g.setColor(Color.WHITE);
                g.drawRect(0, z * height, width, height);
                int ascent = g.getFontMetrics().getAscent();
                // The text baseline is placed near the band's vertical middle: with height 15 and
                // ascent 12 it is z*15 + 7 + 6.
                g.drawString("(" + z + ") " + name, 5,
                        z * height + height / 2 + ascent / 2);
            }
        } catch (SecurityException sex) {
            /*
             * Property access denied; the layer names are simply not drawn.
             */
        }
    }

    /**
     * Returns the transparency level of this layer. The value will be in the
     * range of {@code 0.0f <= alpha <= 1.0f}.
     *
     * @return The transparency level of this layer.
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * Sets the transparency level of the layer. Values outside the range of
     * {@code 0.0f <= alpha <= 1.0f} are rejected.
     *
     * @param alpha
     *            the value of the transparency level to set
     */
    public void setAlpha(float alpha) {
        // Both ends are inclusive, so 0.0 and 1.0 are accepted; NaN fails neither comparison and
        // is therefore not rejected here.
        if (alpha < 0.0f || alpha > 1.0f) {
            throw new IllegalArgumentException(
                    "transparency value must be within [0,1] interval");
        }
        float oldAlpha = this.alpha;
        this.alpha = alpha;
        // PropertyChangeSupport skips the event when old and new values are equal, so setting the
        // same alpha notifies no one.
        changeSupport.firePropertyChange(PROPERTY_ALPHA, oldAlpha, alpha);
    }

    /**
     * Returns whether the layer is currently visible or not.
     *
     * @return {@code true} if the layer is visible; and {@code false}
     *         otherwise
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the visibility flag of the layer.
     *
     * @param visible
     *            whether the layer should be visible or not
     */
    public void setVisible(boolean visible) {
        boolean old = this.visible;
        this.visible = visible;
        // As with alpha, no event is fired when the visibility does not actually change.
        changeSupport.firePropertyChange(PROPERTY_VISIBLE, old, visible);
    }

    /**
     * Returns the tooltip text for the given mouse event. The method should
     * just return {@code null} if there is no tooltip text available for the
     * given mouse event.
     *
     * @param e
     *            the event that has lead to the method call
     * @return The tooltip text for the given mouse event. May be {@code null}.
     */
    public String getToolTipText(MouseEvent e) {
        return null;
    }

    /**
     * Repaints the currently visible part of the component.
     */
    public void repaint() {
        layerContainer.repaint();
    }

    /**
     * Repaints the given rectangular part of the component.
     * 
     * @param x
     *            the x value of the invalidated rectangle's location
     * @param y
     *            the y value of the invalidated rectangle's location
     * @param width
     *            the width of the invalidated rectangle
     * @param height
     *            the height of the invalidated rectangle
     */
    public void repaint(int x, int y, int width, int height) {
        layerContainer.repaint(x, y, width, height);
    }

    /**
     * Alternative version of repaint that receives a rectangle object.
     * 
     * @see #repaint(int, int, int, int)
     */
    public void repaint(Rectangle r) {
        layerContainer.repaint(r);
    }

    /**
     * Shortcut to the parent layer container's width. The value will denote the
     * total horizontal space available for the layer's painting jobs.
     *
     * @return The horizontal space available for the layer's painting jobs.
     */
    public int getWidth() {
        return layerContainer.getWidth();
    }

    /**
     * Shortcut to the parent layer container's height. The value will denote
     * the total vertical space available for the layer's painting jobs.
     *
     * @return The vertical space available for the layer's painting jobs.
     */
    public int getHeight() {
        return layerContainer.getHeight();
    }

}
