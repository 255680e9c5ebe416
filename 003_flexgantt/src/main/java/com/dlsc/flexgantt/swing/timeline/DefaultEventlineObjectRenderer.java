/*
 * Draws one eventline object as a Swing label: an event becomes a small downward-pointing
 * triangle, and an activity becomes a gradient-filled bar with side borders, its name, and resize
 * handles when it has focus. The host must call getEventlineRendererComponent first. That call
 * stores the eventline, model, object and selection and focus flags in fields that every later
 * paint and insets call reads. When past-time shading is on, the part left of the current time is
 * painted again under a clip, using the past fill colors. The repaint, layout, visibility and
 * property-change overrides at the end do nothing or report the component as invisible.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.eventline.IEditEventlineObjectPolicy;
import com.dlsc.flexgantt.policy.eventline.IEventlineLabelPolicy;
import com.dlsc.flexgantt.util.LabelType;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JLabel;

/**
 * A simple default eventline object renderer component.
 */
public class DefaultEventlineObjectRenderer extends JLabel implements IEventlineObjectRenderer
{
    /**
     * Returned by getEventlineRendererInsets according to the object's kind. The same Insets
     * instances are handed out on every call, so a caller that changes their fields changes them
     * for all later objects.
     */
    private final Insets activityInsets = new Insets(0, -1, 0, 0);
    private final Insets eventInsets = new Insets(0, -8, 0, -8);

    /**
     * This and the following four fields are overwritten by each getEventlineRendererComponent
     * call and describe only the most recently configured object.
     */
    private IEventlineModel model;

    private Eventline eventline;
    private Object eventlineObject;
    private boolean selected;
    private boolean focused;

    private Color resizeHandleColor = new Color(50, 120, 50);
    private Color focusLineColor = new Color(148, 148, 215).darker();
    private Color focusFillColor1 = new Color(235, 235, 250);
    private Color focusFillColor2 = new Color(180, 180, 235);

    private Color eventLineColor = new Color(148, 215, 148).darker();
    private Color eventFillColor1 = new Color(235, 250, 235);
    private Color eventFillColor2 = new Color(180, 235, 180);

    private Color activityLineColor = new Color(148, 215, 148).darker();
    private Color activityFillColor1 = new Color(235, 250, 235);
    private Color activityFillColor2 = new Color(180, 235, 180);

    private Color pastFillColor1 = Color.LIGHT_GRAY;
    private Color pastFillColor2 = Color.GRAY;

    private Color selectionLineColor = new Color(215, 148, 148).darker();
    private Color selectionFillColor1 = new Color(250, 235, 235);
    private Color selectionFillColor2 = new Color(235, 180, 180);

    /**
     * Cached from the time span during configuration and read by paintComponent, whereas
     * getEventlineRendererInsets asks the model again.
     */
    private boolean event;

    /**
     * Defaults to false, so the past part is not greyed until setVisualizingPastTime(true) is
     * called.
     */
    private boolean visualizingPastTime;

    public DefaultEventlineObjectRenderer()
    {
        super();

        // Non-opaque, so JLabel paints no background and only the shapes drawn below cover the
        // eventline.
        setOpaque(false);
        setHorizontalAlignment(CENTER);
    }

    public Component getEventlineRendererComponent(Eventline eventline_, Object eventlineObject_, boolean selected_, boolean focused_)
    {
        model = eventline_.getModel();
        eventline = eventline_;
        eventlineObject = eventlineObject_;
        selected = selected_;
        focused = focused_;

        // Reads the same model that was just stored in the model field.
        final ITimeSpan timeSpan = eventline.getModel().getTimeSpan(eventlineObject);
        event = timeSpan.isEvent();

        final IPolicyProvider policyProvider = eventline.getPolicyProvider();
        // The label text comes from the eventline's label policy instead of from the object
        // itself.
        final IEventlineLabelPolicy policy = policyProvider.getPolicy(IEventlineLabelPolicy.class);
        final String name = policy.getLabel(eventlineObject, model, LabelType.NAME);

        setText(name);
        setFont(eventline.getFont());
        setEnabled(eventline.isEnabled());

        return this;
    }

    /**
     * Depends on model and eventlineObject from the last configuration, so
     * getEventlineRendererComponent must run first.
     */
    public Insets getEventlineRendererInsets()
    {
        final ITimeSpan timeSpan = model.getTimeSpan(eventlineObject);

        if(timeSpan.isEvent())
            return eventInsets;
        else
            return activityInsets;
    }

    /**
     * Paint the event or activity, greying out the part that lies in the past.
     */
    protected void paintComponent(Graphics g)
    {
        // tPos is compared with getBounds().x, so the renderer's bounds must use the dateline's
        // coordinates. For example, with bounds.x 100 and tPos 160, the clip is 60 pixels wide and
        // only the leftmost 60 pixels are repainted in the past colors.
        final long timeNow = eventline.getTimeNow();
        final Dateline dateline = eventline.getDateline();
        final int tPos = dateline.getTimeLocation(timeNow);

        if(event)
        {
            paintEvent(g);

            if(isVisualizingPastTime())
            {
                if(tPos > getBounds().x)
                {
                    // The clip is narrowed for the second pass and then restored, so later
                    // painting, including the label text, is not cut off.
                    final Shape oldClip = g.getClip();
                    g.clipRect(0, 0, tPos - getBounds().x, getHeight());

                    // paintEvent reads the fill fields directly, so the past colors are swapped in
                    // for one pass and the originals are put back afterwards. A selected object is
                    // filled with the selection colors instead, so the swap leaves its look
                    // unchanged.
                    final Color backupFillColor1 = getEventFillColor1();
                    final Color backupFillColor2 = getEventFillColor2();
                    setEventFillColor1(pastFillColor1);
                    setEventFillColor2(pastFillColor2);
                    paintEvent(g);
                    setEventFillColor1(backupFillColor1);
                    setEventFillColor2(backupFillColor2);

                    g.setClip(oldClip);
                }
            }
        }
        else
        {
            paintActivityContent(g);

            if(isVisualizingPastTime())
            {
                if(tPos > getBounds().x)
                {
                    final Shape oldClip = g.getClip();
                    g.clipRect(0, 0, tPos - getBounds().x, getHeight());

                    final Color backupFillColor1 = getActivityFillColor1();
                    final Color backupFillColor2 = getActivityFillColor2();
                    setActivityFillColor1(pastFillColor1);
                    setActivityFillColor2(pastFillColor2);
                    paintActivityContent(g);
                    setActivityFillColor1(backupFillColor1);
                    setActivityFillColor2(backupFillColor2);

                    g.setClip(oldClip);
                }
            }

            // Handles are drawn after the fill and both passes, so neither gradient covers them.
            // The border follows last.
            if(focused)
                paintActivityFocus(g);

            paintActivityBorder(g);
        }
        // Only activities call the JLabel painting. It runs after the fills, so the centered name
        // sits on top, and events show no text.
        if(!isEvent()) super.paintComponent(g);
    }

    /**
     * Paint event.
     */
    protected void paintEvent(Graphics g)
    {
        // Example: with getWidth() 42 and getHeight() 20, width is 41, height is 19 and centerx is
        // 21. The triangle then has corners (14,12), (28,12) and (21,19), with the fourth point
        // closing the shape back at the first.
        final int width = getWidth()-1;
        final int height = getHeight()-1;
        final int centerx = width / 2 + 1;

        final int[] xPoints = new int[] { centerx-7, centerx+7, centerx, centerx-7 };
        final int[] yPoints = new int[] { height-7, height-7, height, height-7 };

        final Graphics2D g2d = (Graphics2D)g;

        // paint content
        if(selected)
            g2d.setPaint(new GradientPaint(0, 0, selectionFillColor1, 0, height / 2, selectionFillColor2));
        else
            g2d.setPaint(new GradientPaint(0, 0, eventFillColor1, 0, height / 2, eventFillColor2));

        g2d.fillPolygon(xPoints, yPoints, 4);

        // paint border
        if(focused)
            g2d.setColor(focusLineColor);
        else if(selected)
            g2d.setColor(selectionLineColor);
        else
            g2d.setColor(eventLineColor);

        g2d.drawPolygon(xPoints, yPoints, 4);
    }

    /**
     * Paint activity component.
     */
    protected void paintActivityContent(Graphics g)
    {
        final int width = getWidth();
        final int height = getHeight();

        // paint content
        final Graphics2D g2d = (Graphics2D)g;

        if(selected)
            g2d.setPaint(new GradientPaint(0, 0, selectionFillColor1, 0, height / 2, selectionFillColor2));
        else
            g2d.setPaint(new GradientPaint(0, 0, activityFillColor1, 0, height / 2, activityFillColor2));

        // The fill starts at x 1, leaving column 0 for the left grid line drawn by
        // paintActivityBorder.
        g2d.fillRect(1, 0, width-1, height);
    }

    /**
     * Paint resize handles.
     */
    protected void paintActivityFocus(Graphics g)
    {
        g.setColor(resizeHandleColor);

        final int width = getWidth();
        final int height = getHeight();

        // Start-time handles sit inside this check, so they appear only when the duration can also
        // be changed.
        if(isDurationChangeable())
        {
            for(int i = 0; i < 3; i++)
            {
                // The shift gives steps of 2 pixels: with a width of 100 the lines fall at x 90,
                // 92 and 94. The left handles below fall at 6, 8 and 10, and both sets run from y
                // 4 to height-3.
                final int posx = width - 10 + (i << 1);
                g.drawLine(posx, 4, posx, height-3);
            }

            if(isStartTimeChangeable())
            {
                for(int i = 0; i < 3; i++)
                {
                    final int posx = 6 + (i << 1);
                    g.drawLine(posx, 4, posx, height-3);
                }
            }
        }
    }

    protected boolean isStartTimeChangeable()
    {
        // The edit policy is looked up again on every call, and during paintActivityFocus this
        // happens up to twice per paint.
        final IPolicyProvider policyProvider = eventline.getPolicyProvider();
        final IEditEventlineObjectPolicy policy = policyProvider.getPolicy(IEditEventlineObjectPolicy.class);

        return policy.isStartTimeChangeable(eventlineObject, model);
    }

    protected boolean isDurationChangeable()
    {
        final IPolicyProvider policyProvider = eventline.getPolicyProvider();
        final IEditEventlineObjectPolicy policy = policyProvider.getPolicy(IEditEventlineObjectPolicy.class);

        return policy.isDurationChangeable(eventlineObject, model);
    }

    /**
     * Paint border.
     */
    protected void paintActivityBorder(Graphics g)
    {
        final int width = getWidth()-1;
        final int height = getHeight()-1;

        // Only the left and right edges are drawn in the grid color, and there is no top or bottom
        // line.
        g.setColor(eventline.getGridColor());
        g.drawLine(0, 0, 0, height);
        g.drawLine(width, 0, width, height);
    }

    public boolean isVisualizingPastTime()
    {
        return visualizingPastTime;
    }

    public void setVisualizingPastTime(boolean visualizingPastTime_)
    {
        visualizingPastTime = visualizingPastTime_;
    }

    protected Eventline getEventline()
    {
        return eventline;
    }

    protected Object getEventlineObject()
    {
        return eventlineObject;
    }

    /**
     * Reports the focus flag passed in during configuration, not the component's real keyboard
     * focus.
     */
    public boolean hasFocus()
    {
        return focused;
    }

    protected IEventlineModel getModel()
    {
        return model;
    }

    protected boolean isSelected()
    {
        return selected;
    }

    public Color getActivityFillColor1()
    {
        return activityFillColor1;
    }

    public void setActivityFillColor1(Color activityFillColor1_)
    {
        activityFillColor1 = activityFillColor1_;
    }

    public Color getActivityFillColor2()
    {
        return activityFillColor2;
    }

    public void setActivityFillColor2(Color activityFillColor2_)
    {
        activityFillColor2 = activityFillColor2_;
    }

    public Color getFocusFillColor1()
    {
        return focusFillColor1;
    }

    public void setFocusFillColor1(Color focusFillColor1_)
    {
        focusFillColor1 = focusFillColor1_;
    }

    public Color getFocusFillColor2()
    {
        return focusFillColor2;
    }

    public void setFocusFillColor2(Color focusFillColor2_)
    {
        focusFillColor2 = focusFillColor2_;
    }

    public Color getFocusLineColor()
    {
        return focusLineColor;
    }

    public void setFocusLineColor(Color focusLineColor_)
    {
        focusLineColor = focusLineColor_;
    }

    public Color getActivityLineColor()
    {
        return activityLineColor;
    }

    public void setActivityLineColor(Color activityLineColor_)
    {
        activityLineColor = activityLineColor_;
    }

    public Color getSelectionFillColor1()
    {
        return selectionFillColor1;
    }

    public void setSelectionFillColor1(Color selectionFillColor1_)
    {
        selectionFillColor1 = selectionFillColor1_;
    }

    public Color getSelectionFillColor2()
    {
        return selectionFillColor2;
    }

    public void setSelectionFillColor2(Color selectionFillColor2_)
    {
        selectionFillColor2 = selectionFillColor2_;
    }

    public Color getSelectionLineColor()
    {
        return selectionLineColor;
    }

    public void setSelectionLineColor(Color selectionLineColor_)
    {
        selectionLineColor = selectionLineColor_;
    }

    public Color getEventFillColor1()
    {
        return eventFillColor1;
    }

    public void setEventFillColor1(Color eventFillColor1_)
    {
        eventFillColor1 = eventFillColor1_;
    }

    public Color getEventFillColor2()
    {
        return eventFillColor2;
    }

    public void setEventFillColor2(Color eventFillColor2_)
    {
        eventFillColor2 = eventFillColor2_;
    }

    public void setEventLineColor(Color eventLineColor_)
    {
        eventLineColor = eventLineColor_;
    }

    public Color getEventLineColor()
    {
        return eventLineColor;
    }

    protected boolean isEvent()
    {
        return event;
    }

    public Color getPastFillColor1()
    {
        return pastFillColor1;
    }

    public void setPastFillColor1(Color pastFillColor1_)
    {
        pastFillColor1 = pastFillColor1_;
    }

    public Color getPastFillColor2()
    {
        return pastFillColor2;
    }

    public void setPastFillColor2(Color pastFillColor2_)
    {
        pastFillColor2 = pastFillColor2_;
    }

    public Color getResizeHandleColor()
    {
        return resizeHandleColor;
    }

    /**
     * Unlike the other color setters, this one rejects null.
     */
    public void setResizeHandleColor(Color resizeHandleColor_)
    {
        if(resizeHandleColor_ == null)
            throw new IllegalArgumentException("color can not be NULL");

        resizeHandleColor = resizeHandleColor_;
    }

    /**
     * This and the following layout and repaint overrides do nothing, so configuring the renderer
     * schedules no layout or repaint work.
     */
    public void validate()
    {
    }

    public void revalidate()
    {
    }

    public void repaint(long tm)
    {
    }

    public void repaint(int x, int y, int width, int height)
    {
    }

    /**
     * Always reports the component as invisible, whatever setVisible was given.
     */
    public boolean isVisible()
    {
        return false;
    }

    public void invalidate()
    {
    }

    /**
     * The firePropertyChange overrides are empty, so property changes made during configuration,
     * such as setText and setFont, notify no listeners.
     */
    public void firePropertyChange(String propertyName, byte oldValue, byte newValue)
    {
    }

    public void firePropertyChange(String propertyName, char oldValue, char newValue)
    {
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue)
    {
    }

    public void firePropertyChange(String propertyName, float oldValue, float newValue)
    {
    }

    public void firePropertyChange(String propertyName, long oldValue, long newValue)
    {
    }

    public void firePropertyChange(String propertyName, short oldValue, short newValue)
    {
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
    {
    }

    /**
     * Like the other repaint overrides, this does nothing, so the renderer is painted only when
     * the host calls its paint methods directly.
     */
    public void repaint()
    {
    }
}
