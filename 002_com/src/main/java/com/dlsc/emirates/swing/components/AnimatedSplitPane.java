package com.dlsc.emirates.swing.components;

import com.dlsc.emirates.EmiratesPOC;

import de.gardarix.bizlaf.BizLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * AnimatedSplitPane is an extension of a standard split pane that toggles the visibility of one of its 
 * components in a nice, animated way.
 * It always makes one component visible, by adjusting the divider and resize weight of the underlying split pane.
 */
public class AnimatedSplitPane extends JSplitPane implements TimingTarget, PropertyChangeListener {

    /** The current state of the pane. */
    private AnimatedSplitPaneState state = AnimatedSplitPaneState.OPEN;
    
    /** The duration for the animation, in milliseconds. */
    private int duration = 150;
    
    /** Remember the divider size here. */
    private int dividerSize = -1;

    /** Either "right component" or "bottom component". If true, the right/bottom component gets hidden. If false
     * the left/top component gets hidden. */
    private boolean hideRightOrBottomComponent = true;
    
    /**
     * Create a new animated split pane. Note that you will have to use {@link #setTopComponent(java.awt.Component)} and
     * {@link #setBottomComponent(java.awt.Component)} or {@link #setLeftComponent(java.awt.Component)} and {@link #setRightComponent(java.awt.Component)} -- 
     * depending on the orientation -- to add the two components.
     * 
     * @param hideRightOrBottomComponent if true the right/bottom component will be the one that gets hidden,
     *        otherwise the left/top component
     */
    public AnimatedSplitPane(boolean hideRightOrBottomComponent) {
        
        // init with some dummy components, just in case something does not work handily...
        super(JSplitPane.VERTICAL_SPLIT, new JLabel("Top"), new JTree());

        // Must be set before the resize weight below, which depends on which side is hidden.
        this.hideRightOrBottomComponent = hideRightOrBottomComponent;
        // Captures the look-and-feel divider size so opening can restore it after closing set it
        // to 0.
        this.dividerSize = getDividerSize();
        if(hideRightOrBottomComponent) {
            // A weight of 1.0 gives all extra space to the top/left side, so a resize keeps the
            // hidden right/bottom side at its current size.
            setResizeWeight(1.0d);
        } else {
            setResizeWeight(0.0d);
        }
        setBorder(BorderFactory.createEmptyBorder());
        setContinuousLayout(true);
        // The pane listens to itself so a user-dragged divider updates the preferred size that
        // later animations use.
        addPropertyChangeListener(this);
    }
    
    public AnimatedSplitPane() {
        this(true);
    }
    
    @Override
    public void setBottomComponent(Component comp) {
        super.setBottomComponent(comp);
        // A component added while closed starts hidden, so it does not appear without the divider.
        if(comp != null && hideRightOrBottomComponent && !isOpen()) {
            comp.setVisible(false);
        }
    }
    
    @Override
    public void setTopComponent(Component comp) {
        super.setTopComponent(comp);
        if(comp != null && !hideRightOrBottomComponent && !isOpen()) {
            comp.setVisible(false);
        }
    }
    
    @Override
    public void setLeftComponent(Component comp) {
        super.setLeftComponent(comp);
        if(comp != null && !hideRightOrBottomComponent && !isOpen()) {
            comp.setVisible(false);
        }
    }
    
    @Override
    public void setRightComponent(Component comp) {
        super.setRightComponent(comp);
        if(comp != null && hideRightOrBottomComponent && !isOpen()) {
            comp.setVisible(false);
        }
    }
    
    public boolean isHideingRightOrBottomComponent() {
        return hideRightOrBottomComponent;
    }
    
    
    /**
     * Replaces the look-and-feel UI with a plain basic one; the remembered size becomes 1 so
     * opening restores a one-pixel divider.
     */
    public void makeSingleLineDivider() {
        BasicSplitPaneUI ui = new BasicSplitPaneUI();
        setUI(ui);
        ui.getDivider().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(0xa5a5a5)));
        dividerSize = 1;
        setDividerSize(1);
    }

    
    @Override
    public void updateUI() {
        super.updateUI();
        if(EmiratesPOC.isAqua()) {
            // On Aqua a basic UI is installed instead; a vertical split whose divider has no
            // border gets the look-and-feel's horizontal gradient border.
            setUI(new BasicSplitPaneUI() {
                protected void installDefaults() {
                    super.installDefaults();
                    BasicSplitPaneDivider divider = getDivider();
                    if(getOrientation() == JSplitPane.VERTICAL_SPLIT && divider.getBorder() == null) {
                        Border border = null;
                        border = UIManager.getBorder("SplitPaneDivider.horizontalGradientVariant");
                        divider.setBorder(border);
                    }
                }
                });
            setBorder(null);
        }        
    }
    
    public void addAnimatedSplitPaneListener(IAnimatedSplitPaneListener l) {
        listenerList.add(IAnimatedSplitPaneListener.class, l);
    }
    
    public void removeAnimatedSplitPaneListener(IAnimatedSplitPaneListener l) {
        listenerList.remove(IAnimatedSplitPaneListener.class, l);
    }
    
    protected void fireAnimatedSplitPaneEvent(AnimatedSplitPaneEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        // Listener list holds class/listener pairs, so the loop steps by two from the end,
        // notifying the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IAnimatedSplitPaneListener.class) {
        		((IAnimatedSplitPaneListener) listeners[i + 1]).splitChanged(evt);
            }
        }
    }
    
    /**
     * Sets the duration for the animation, in milliseconds.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    /**
     * Returns the duration for the animation, in milliseconds.
     */
    public int getDuration() {
        return duration;
    }
    
    /**
     * Check whether this split pane is currently open, i.e. both the left/top
     * and the right/bottom component are visible.
     */
    public boolean isOpen() {
        // A null state counts as open.
        return (state == null || state == AnimatedSplitPaneState.OPEN);
    }
    
    /**
     * 'Toggles' the visibility. If the right/bottom component is currently shown at the moment
     * it will be animated to disappear, otherwise it will be animated to appear again.
     */
    public void toggle() {
        if (isOpen()) {
            close();
        } else {
            open();
        }
    }
    
    /**
     * 'Opens' the split pane, i.e. displays the right/bottom component again.
     * It will be animated to appear again.
     */
    public void open() throws IllegalStateException {
        // Only a closed pane opens; calls while open, opening or closing are ignored.
        switch (state) {
            case CLOSED :
                doOpen();
                break;
        }
    }
    
    /**
     * 'Opens' the split pane, i.e. displays the right/bottom component again.
     * Without animation it will appear immediately.
     */
    public void openWithoutAnimation() throws IllegalStateException {
        switch (state) {
            case CLOSED :
                // Runs both steps at once: restores divider and visibility, then places the
                // divider at the full preferred size.
                beginOpening();
                endOpening();
                break;
        }
    }
    
    
    
    private void doOpen() {
        state = AnimatedSplitPaneState.OPENING;
        Animator anim = new Animator(duration, this);
        anim.setStartDirection(Animator.Direction.FORWARD);
        anim.start();        
    }
    

    /**
     * Close (hide) the right/bottom component. When the component is reduced to
     * its minimum size, it will be invisible and the divider will disappear.
     */
    public void close() {
        // Only a fully open pane closes; repeated calls during an animation do nothing.
        switch (state) {
            case OPEN :
                doClose();
                break;
        }
    }
    
    /**
     * Close (hide) the right/bottom component immediately. When the component is reduced to
     * its minimum size, it will be invisible and the divider will disappear.
     */
    public void closeWithoutAnimation() {
        switch (state) {
            case OPEN :
                // Skips the animation and jumps straight to the closed state; the divider location
                // is left unchanged.
                endClosing();
                break;
        }
    }

    private void doClose() {
        state = AnimatedSplitPaneState.CLOSING;
        Animator anim = new Animator(duration, this);
        // Starting at fraction 1 and running backward moves the divider from full size down to
        // zero.
        anim.setStartFraction(1f);
        anim.setStartDirection(Animator.Direction.BACKWARD);
        anim.start();        
    }

    public synchronized void begin() {
        // Only opening needs work at the start: the component must be visible before the divider
        // animates outward.
        switch (state) {
            case OPENING :
                beginOpening();
                break;
        }
    }

    private void beginOpening() {
        setDividerSize(dividerSize);
        if(hideRightOrBottomComponent) {
            if(getBottomComponent() != null) {
                getBottomComponent().setVisible(true);
            }
        } else {
            if(getTopComponent() != null) {
                getTopComponent().setVisible(true);                
            }
        }
    }

    /**
     * Both end steps run on the animation's final callback and fire an event carrying the final
     * state.
     */
    public synchronized void end() {
        switch (state) {
            case CLOSING :
                endClosing();
                break;
            case OPENING :
                endOpening();
                break;
        }
    }

    private void endOpening() {
        // Snaps to the full preferred size in case the last timing event stopped short of 1.
        updateDividerLocation(1f);
        state = AnimatedSplitPaneState.OPEN;
        
        AnimatedSplitPaneEvent evt = new AnimatedSplitPaneEvent(this, state);
        fireAnimatedSplitPaneEvent(evt);
    }
    
    private void endClosing() {
        state = AnimatedSplitPaneState.CLOSED;
        if(hideRightOrBottomComponent) {
            if(getBottomComponent() != null) {
                getBottomComponent().setVisible(false);
            }
        } else {
            if(getTopComponent() != null) {
                getTopComponent().setVisible(false);
            }
        }
        // A zero divider size hides the divider entirely while closed.
        setDividerSize(0);
        
        AnimatedSplitPaneEvent evt = new AnimatedSplitPaneEvent(this, state);
        fireAnimatedSplitPaneEvent(evt);
    }

    public void repeat() {
    }

    public void timingEvent(float fraction) {
        switch (state) {
            case CLOSING :
                // if closing, move the divider in reverse way from 100% to 0%
            case OPENING :
                updateDividerLocation(fraction);
                break;
        }
    }

    private void updateDividerLocation(float fraction) {
        
        // the dim of the component (could be width or height)
        Component comp = getBottomComponent();
        if(!hideRightOrBottomComponent) {
            comp = getTopComponent();
        }
        // The hidden component's preferred size sets the open size, so it must hold the last
        // user-chosen size; null here throws.
        Dimension dim = comp.getPreferredSize();
        int s = dim.height;
        if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
            s = dim.width;
        }
        // Example: preferred height 200 and fraction 0.25 give 50, so in a 500-high vertical pane
        // hiding the bottom the divider goes to 450.
        s = (int) (s * fraction);
        if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
            if(hideRightOrBottomComponent) {
                setDividerLocation(getWidth() - s);
            } else {
                setDividerLocation(s);
            }
        } else {
            if(hideRightOrBottomComponent) {
                setDividerLocation(getHeight() - s);
            } else {
                setDividerLocation(s);
            }
        }
        
        AnimatedSplitPaneEvent evt = new AnimatedSplitPaneEvent(this, state);
        // Fired on every animation step, so listeners see each intermediate divider position as
        // well as state changes.
        fireAnimatedSplitPaneEvent(evt);
    }
    
    /**
     * We need to sync the size of the right/bottom component with the divider location.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        switch(state) {
            case OPEN :
                // Only while fully open; during animation the divider moves programmatically and
                // must not overwrite the stored preferred size.
                if(evt.getSource().equals(this) && evt.getPropertyName().equals("dividerLocation")) {
                    updatePreferredSize(true);
                }
                break;
        }
    }
    
    /**
     * Stores the current size of the hideable component, plus the divider, as its preferred size
     * so the next open restores it.
     */
    public void updatePreferredSize(boolean basedOnActualSize) {
        
        Component comp = getRightComponent();
        if(!hideRightOrBottomComponent) {
            comp = getLeftComponent();
        }
        
        if(comp != null) {
            Dimension dim = comp.getPreferredSize();
            
            if(basedOnActualSize) {
                if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
                    dim.width = comp.getWidth()+getDividerSize();
                } else {
                    dim.height = comp.getHeight()+getDividerSize();
                }
            } else {
                if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
                    // Example: width 500, divider at 300, divider size 5 gives preferred width
                    // 205.
                    dim.width = getWidth() - getDividerLocation() +getDividerSize();
                } else {
                    dim.height = getHeight() - getDividerLocation() + getDividerSize();
                }
            }
                
            comp.setPreferredSize(dim);
        }
    }
    
    /**
     * Small demo frame: a vertical pane hiding its bottom component, toggled by a button and
     * printing every event.
     */
    public static void main(String[] args) throws UnsupportedLookAndFeelException {
        UIManager.setLookAndFeel(new BizLookAndFeel());
        
        JFrame f = new JFrame("Test");
        final AnimatedSplitPane split = new AnimatedSplitPane(true);
        split.setOrientation(JSplitPane.VERTICAL_SPLIT);
        
        split.addAnimatedSplitPaneListener(new IAnimatedSplitPaneListener() {
            public void splitChanged(AnimatedSplitPaneEvent evt) {
                System.out.println(evt);
            }
        });
        f.add(split);
        f.setSize(500,500);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JButton b = new JButton("Toggle");
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                split.toggle();
            }
        });
        f.add("South", b);
        f.setVisible(true);
        
    }
}
