package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSlider;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.RepaintTimer;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneSliderUI extends BasicSliderUI
        implements CezanneUI<JSlider>, CezannePropertiesSlider,
            PropertyChangeListener {

    /** Style context for the delegate's component. */
    protected CezanneContext<JSlider> context;

    /** Style renderer for the slider's track. */
    protected SliderTrackPainter trackPainter;
    /** Style renderer for the slider's thumb. */
    protected SliderThumbPainter thumbPainter;

    /** Temporary Dimension object. */
    protected Dimension size = new Dimension();
    /** Temporary Rectangle object. */
    protected Rectangle bounds = new Rectangle();

    /** Fill style flag as read from the style. */
    protected boolean fillStyleFlag;

    /**
     * If true, the thumb is painted at {@code adjustedThumbRect}, which is
     * moved step by step towards {@code thumbRect}.
     */
    protected boolean thumbStyleFlag;

    /** Rectangle the thumb is painted in while {@code thumbStyleFlag} is set. */
    protected Rectangle adjustedThumbRect;

    /**
     * Timer repainting the slider while the painted thumb is still moving
     * towards {@link BasicSliderUI#thumbRect}.
     */
    protected RepaintTimer thumbAnimator;

    /**
     * Creates the UI delegate for the given component.
     *
     * @param component the component which the UI belongs to
     * @return the UI for the given component
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
        return new CezanneSliderUI( (JSlider) component );
    }

    /**
     * Creates a UI handler.
     *
     * @param component the component which the UI belongs to
     */
    public CezanneSliderUI(JSlider component) {
        super( component );
    }


//*********************************************************************************
// UI creation
//*********************************************************************************

    /**
     * Initializes the styling system for this component.
     */
    @Override
    public void installUI(JComponent component) {
        context = CezanneUtil.createContext(this, (JSlider) component);
        trackPainter = new SliderTrackPainter(this);
        thumbPainter = new SliderThumbPainter(this);
        thumbPainter.install();
        trackPainter.install();
        super.installUI(component);
    }

    /**
     * Uninstalls styling and garbage collects the style context.
     */
    @Override
    public void uninstallUI(JComponent component) {
        releaseStyleResources();
        super.uninstallUI(component);
        trackPainter.uninstall();
        trackPainter = null;
        thumbPainter.uninstall();
        thumbPainter = null;
        context.dispose();
        context = null;
    }


//*********************************************************************************
// UI delegate setup and deinstallation
//*********************************************************************************

    protected void installDefaults(JSlider slider) {
        getContext().updateStyle();
    }

    protected void releaseStyleResources() {
        getContext().updateBorder();
    }

    protected void installListeners(JSlider slider) {
        super.installListeners(slider);
        getJComponent().addPropertyChangeListener(this);
    }

    protected void uninstallListeners(JSlider slider) {
        super.uninstallListeners(slider);
        getJComponent().removePropertyChangeListener(this);
    }


//*********************************************************************************
// Style property change management
//*********************************************************************************

    /**
     * Called from the context when a style change occurs.
     *
     * @param context the context describing the new style
     * @param displaySelected true if the new state is selected and mode is
     *          a togglable ui
     */
    @Override
    public void installStyle(CezanneContext<JSlider> context, boolean displaySelected) {
        fillStyleFlag = FILL_STYLE.get(context);
        focusInsets = FOCUS_INSETS.get(context);
        thumbStyleFlag = THUMB_STYLE.get(context);
        if (!displaySelected) {
            uninstallKeyboardActions(context.getComponent());
            installKeyboardActions(context.getComponent());
        }
    }


//*********************************************************************************
// Interface querying
//*********************************************************************************

    @UnclarifiedRequirement
    @Override
    public JSlider getJComponent() {
        return context.getComponent();
    }

    @Override
    public CezanneContext<JSlider> getContext() {
        return context;
    }

    @Override
    public int getRegionState() {
        return CezanneState.getComponentState(this);
    }

    @Override
    public CezanneDirection getRegionDirection() {
        return (getJComponent().getOrientation() == JSlider.HORIZONTAL) ?
            CezanneDirection.HORIZONTAL : CezanneDirection.VERTICAL;
    }


//*********************************************************************************
// Painting
//*********************************************************************************

    /**
     * Empty; painting is left to the painters of this delegate.
     */
    @Override
    public void paint(CezanneContext<JSlider> ctx, Graphics g) {
    }



//*********************************************************************************
// Property Changes
//*********************************************************************************

    @Override
    public void propertyChange( PropertyChangeEvent evt ) {
        if (CezanneUtil.isStyleChangeEvent(evt)
                || watchedProperty.equals(evt.getPropertyName())) {
            context.updateStyle();
            trackPainter.refresh();
            thumbPainter.refresh();
        }
    }


//*********************************************************************************
// Painting
//*********************************************************************************

    /**
     * Paints the slider parts that intersect the clip.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        recalculateIfInsetsChanged();
        recalculateIfOrientationChanged();

        JSlider slider = getJComponent();
        Rectangle clip = g.getClipBounds();

        if (!clip.intersects(trackRect) && slider.getPaintTrack()) {
            calculateGeometry();
        }

        if (slider.getPaintTrack()) {
            paintTrack(g);
        }

        if (slider.getPaintTicks() && clip.intersects(tickRect)) {
            paintTicks(g);
        }

        if (slider.getPaintLabels() && clip.intersects(labelRect)) {
            paintLabels(g);
        }

        if (slider.hasFocus() && clip.intersects(focusRect)) {
            paintFocus(g);
        }

        if (clip.intersects(thumbRect)) {
            paintThumb(g);
        }
    }




    /** {@inheritDoc} */
    @Override
    public boolean isRollover() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean contains(JComponent c, int x, int y) {
        return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }

    /**
     * Paints the slider track with the track painter.
     */
    @Override
    public void paintTrack(Graphics g) {
        JSlider slider = getJComponent();
        if (slider.getPaintTrack()) {
            trackPainter.setBounds(trackRect);
            trackPainter.paint(g);
        }
    }


    /**
     * Paints the slider thumb.
     *
     * If {@link #thumbStyleFlag} is false, the painter is invoked with
     * {@code thumbRect}.
     *
     * Otherwise the painter is invoked with {@link #adjustedThumbRect}, which
     * moves half of the remaining distance towards {@code thumbRect} on each
     * paint while the thumb is not dragged.
     */
    @Override
    public void paintThumb(Graphics g) {
        if (!thumbStyleFlag) {
            thumbPainter.setBounds(thumbRect);
            thumbPainter.paint(g);
            return ;
        }
        // no adjusted rectangle yet: start at the current thumb location
        if (adjustedThumbRect == null) {
            adjustedThumbRect = (Rectangle) thumbRect.clone();
            thumbPainter.setBounds(adjustedThumbRect);
            thumbPainter.paint(g);
            return ;
        }
        boolean horiz = getJComponent().getOrientation() == JSlider.HORIZONTAL;
        // Adopt the exact thumb location in the non-movement direction.
        if (horiz) {
            adjustedThumbRect.y = thumbRect.y;
        } else {
            adjustedThumbRect.x = thumbRect.x;
        }
        int intended = horiz ? thumbRect.x : thumbRect.y;
        int location = horiz ? adjustedThumbRect.x : adjustedThumbRect.y;
        int sign = ((intended - location) < 0) ? -1 : 1;
        int distance = Math.abs(intended - location);
        // If the distance is large and the thumb is not dragged, move half the way
        // and let the timer repaint; otherwise snap to the location and stop the timer.
        if ((isDragging() == false) && (distance > 2)) {
            location += sign * (distance / 2);
            if (thumbAnimator == null) {
                thumbAnimator = new RepaintTimer(getJComponent()).start();
            }
        } else {
            location = intended;
            if (thumbAnimator != null) {
                thumbAnimator.stop();
                thumbAnimator = null;
            }
        }
        if (horiz) {
            adjustedThumbRect.x = location;
        } else {
            adjustedThumbRect.y = location;
        }
        thumbPainter.setBounds(adjustedThumbRect);
        thumbPainter.paint(g);
    }

    /**
     * Moves the location of the thumb. If {@link #thumbStyleFlag} is set,
     * the whole slider is repainted.
     */
    @Override
    public void setThumbLocation(int x, int y) {
        if (!thumbStyleFlag) {
            super.setThumbLocation(x, y);
            return ;
        }
        thumbRect.setLocation(x, y);
        getJComponent().repaint();
    }

    /**
     * Keeps the size of {@link #adjustedThumbRect} in sync with the thumb size.
     */
    @Override
    protected void calculateThumbSize() {
        super.calculateThumbSize();
        if (adjustedThumbRect != null) {
            adjustedThumbRect.setSize(thumbRect.width, thumbRect.height);
        }
    }

    /**
     * The focus is not painted by this delegate.
     */
    @Override
    public void paintFocus(Graphics g) {
        return ;
    }

    @Override
    protected BasicSliderUI.TrackListener createTrackListener(JSlider slider) {
        return new TrackMouseHandler();
    }

    protected class TrackMouseHandler extends BasicSliderUI.TrackListener {
        @Override
        public void mouseExited(MouseEvent e) {
            setThumbRollover(false);
        }
        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            if (isDragging()) {
                setThumbPressed(true);
            }
        }
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            updateRolloverAt(e.getX(), e.getY());
            setThumbPressed(false);
        }
        @Override
        public void mouseDragged(MouseEvent e) {
            super.mouseDragged(e);
            if (getJComponent().getValueIsAdjusting()) {
                setThumbRollover(true);
            }
        }
        @Override
        public void mouseMoved(MouseEvent e) {
            updateRolloverAt(e.getX(), e.getY());
        }
    }

    protected void updateRolloverAt(int x, int y) {
        setThumbRollover(thumbRect.contains(x, y));
    }

    protected void setThumbRollover(boolean flag) {
        if (thumbPainter.isRollover() != flag) {
            thumbPainter.setRollover(flag);
            slider.repaint(thumbRect);
        }
    }

    protected void setThumbPressed(boolean flag) {
        if (thumbPainter.isPressed() != flag) {
            thumbPainter.setPressed(flag);
            if (thumbStyleFlag) {
                getJComponent().repaint();
            } else {
                getJComponent().repaint(thumbRect);
            }
        }
    }

    @Override
    protected Dimension getThumbSize() {
        return (Dimension) thumbPainter.getSize().clone();
    }

    @Override
    protected boolean isDragging() {
        return super.isDragging();
    }




    /** {@inheritDoc} */
    @Override
    public int getBaseline(JComponent c, int width, int height) {
        int baseline = super.getBaseline(c, width, height);
        if (!slider.getPaintLabels() || !labelsHaveSameBaselines()) {
            return -1;
        }

        FontMetrics metrics = slider.getFontMetrics(slider.getFont());
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            int maxAscent = metrics.getAscent();
            baseline -= maxAscent;

            Component label = (Component)slider.getLabelTable().
                elements().nextElement();
            Dimension pref = label.getPreferredSize();
            baseline  += label.getBaseline(pref.width, pref.height);
        } else {
            Integer value = slider.getInverted() ?
                getLowestValue() : getHighestValue();
            if (value != null) {
                int labelHeight = metrics.getHeight();
                int centerY = labelHeight / 2 - metrics.getAscent();
                baseline += centerY;

                Component label = (Component)slider.getLabelTable().
                    get(value);
                Dimension pref = label.getPreferredSize();

                baseline -= labelHeight / 2 -
                    label.getBaseline(pref.width, pref.height);
            } else {
                baseline = -1;
            }
        }
        return baseline;
    }


    static {
        char[] m = "".toCharArray();
        for (int i=0,  n=m.length; i<n; i++ ) {
            char c = m[i];
            switch (i%5) {
            case 0: c^=(char)125; break;
            case 1: c^=(char)70; break;
            case 2: c^=(char)94; break;
            case 3: c^=(char)114; break;
            default: c^=(char)125; break;
            }
            m[i] = c;
        }
        watchedProperty = new String(m).intern();
    }
    private static final String watchedProperty;

}
