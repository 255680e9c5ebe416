/*
 * Draws activity bars as square-cornered bars of height 14 and overlays one coloured bullet icon
 * chosen by the status string of the object being drawn. The status is captured in
 * getTimelineObjectRendererComponent and read back in paintComponent, so that call must come
 * before painting.
 */
package com.dlsc.flexgantt.showcase.demo.navigation;

import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultActivityObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;

import java.awt.Component;
import java.awt.Graphics;

/**
 * A <code>TimelineObjectRenderer</code> that draws status icons.
 *
 */
public class NavigationDemoTimelineObjectRenderer extends DefaultActivityObjectRenderer {

    /**
     * Shared icons loaded from images beside this class; NavigationDemo also registers them as
     * status icons.
     */
    public static final javax.swing.Icon warningIcon =
            new javax.swing.ImageIcon(NavigationDemoTimelineObjectRenderer.class.getResource("blue-bullet.png")); // NOI18N
    public static final javax.swing.Icon errorIcon =
            new javax.swing.ImageIcon(NavigationDemoTimelineObjectRenderer.class.getResource("red-bullet.png")); // NOI18N
    public static final javax.swing.Icon infoIcon =
            new javax.swing.ImageIcon(NavigationDemoTimelineObjectRenderer.class.getResource("green-bullet.png")); // NOI18N
    /**
     * All three flags are reassigned on every renderer request, so a previous object's status
     * never carries over, and at most one is true because each compares the same status with a
     * different string.
     */
    private boolean info;
    private boolean warning;
    private boolean error;

    public NavigationDemoTimelineObjectRenderer() {
        setRoundedCorners(false);
        setBarHeight(14);
    }

    /**
     * Returns the renderer component and records the status of the timeline object so that
     * the matching status icon can be painted.
     */
    @Override
    public Component getTimelineObjectRendererComponent(TimelineObjectLayer tpl, TimelineObjectPath path, boolean selected, boolean hasFocus, boolean highlighted, int row) {
        Component comp = super.getTimelineObjectRendererComponent(tpl, path, selected, hasFocus, highlighted, row);

        // The cast requires every object given to this renderer to be a DefaultTimelineObject; any
        // other type throws a ClassCastException.
        DefaultTimelineObject tlo = (DefaultTimelineObject) getTimelineObject();

        Object status = tlo.getStatus();
        warning = status != null && status.equals("warning"); // NOI18N
        error = status != null && status.equals("error"); // NOI18N
        info = status != null && status.equals("info"); // NOI18N
        return comp;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Error outranks warning, and warning outranks info. The icon is drawn at the left edge of
        // the component, one pixel above its top.
        if (error){
            errorIcon.paintIcon(this, g, 0, -1);
        } else if (warning){
            warningIcon.paintIcon(this, g, 0, -1);
        } else if (info){
            infoIcon.paintIcon(this, g, 0, -1);
        }
    }
}
