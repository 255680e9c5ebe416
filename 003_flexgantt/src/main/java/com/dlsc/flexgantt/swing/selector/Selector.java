/*
 * Shows an undecorated popup window beside a parent component, stacking a coloured title header,
 * an optional content component and a footer with a close link. The window is its own layout
 * manager, and it places itself on the side of the parent given by Location. setVisible either
 * shows or hides the window at once, or runs an Animator whose timing targets grow or shrink the
 * window bounds on every frame. The window hides on Escape, on a click of the close link, when any
 * ancestor of the parent is added, moved or removed, and on focus loss when both auto-hide flags
 * are set. Static settings are shared by every instance.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.util.GradientBorder;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * Registered through setLayout(this), so the LayoutManager methods below size and stack the
 * header, content and footer inside the content pane.
 */
public class Selector extends JWindow implements LayoutManager {
    
    
    /**
     * The side of the parent the window opens on; it drives placement in setVisible, the growth
     * direction in the timing targets and the stacking in layoutContainer.
     */
    public enum Location {
        ABOVE,
        BELOW,
        LEFT,
        RIGHT,
    }
    
    /**
     * Shared by all selectors; animation runs only when both this and the instance flag are true,
     * and focus-loss hiding needs both auto-hide flags.
     */
    private static boolean globalAnimationEnabled;
    private static int     globalAnimationDuration;
    private static boolean globalAutoHideEnabled;

    static {
        globalAnimationEnabled = true;
        // Milliseconds handed to each new Animator, so a change takes effect on the next show or
        // hide.
        globalAnimationDuration = 400;
        globalAutoHideEnabled = true;

        // Animation is off by default on Mac OS X; this runs once at class loading, so
        // setGlobalAnimationEnabled can still turn it back on later.
        if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
            globalAnimationEnabled = false;
        }
    }

    private JComponent   parentComponent;
    private JComponent   contentComponent;
    private JLabel       titleLabel;
    private JPanel       headerPanel;
    private JPanel       footerPanel;
    private Location     location;
    private JLabel       closeSelectorLabel;
    
    private boolean      animationEnabled   = true;
    /**
     * Kept so the next setVisible call can stop a show or hide animation that is still running
     * before starting another.
     */
    private Animator     animator;
    private boolean      autoHideEnabled    = true;
    
    public Selector( String title, JComponent parentComponent, JComponent contentComponent, Location location ) {
        // The owner is whatever window currently contains the parent, which is why the argument
        // checks can only follow this call.
        super(SwingUtilities.getWindowAncestor(parentComponent));

        if (title == null) {
            throw new IllegalArgumentException("title can not be NULL");
        } else if (parentComponent == null) {
            throw new IllegalArgumentException("parent component can not be NULL");
        }
        
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setBorder(new GradientBorder());
        // The transparent panel's GradientBorder supplies the insets that layoutContainer and the
        // size methods subtract.
        setContentPane(panel);

        // On a JWindow this goes to the content pane, as do the add calls below, so the header,
        // footer and content are laid out by this class.
        setLayout(this);
        
        this.parentComponent = parentComponent;
        this.location = location;
        this.headerPanel = new JPanel();
        headerPanel.setOpaque(true);
        headerPanel.setLayout(new BorderLayout());
        headerPanel.setBorder(new EmptyBorder(2,2,2,2));
        headerPanel.setBackground(Color.ORANGE);
        // The header is added first and the footer second, but layoutContainer positions the
        // panels by field, not by child order.
        add(headerPanel);

        this.footerPanel = new JPanel();
        footerPanel.setOpaque(false);
        footerPanel.setLayout(new BorderLayout());
        footerPanel.setBorder(new EmptyBorder(2,2,2,2));
        add(footerPanel);
        
        titleLabel = new JLabel(title);
        titleLabel.setOpaque(false);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // Styled as a hyperlink (blue text, an underline drawn by the border below, a hand
        // cursor); a click goes through the overridden setVisible, so it animates like any other
        // hide.
        closeSelectorLabel = new JLabel(Messages.getString("Selector.CLOSE")); // $NON-NLS-1$
        closeSelectorLabel.setForeground(Color.BLUE);
        closeSelectorLabel.setOpaque(false);
        closeSelectorLabel.setToolTipText(Messages.getString("Selector.CLOSE_TOOLTIP")); // $NON-NLS-1$
        closeSelectorLabel.addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
                setVisible(false);
            }
        });
        // The one-pixel bottom inset leaves room for the underline, which is drawn along the last
        // row in the label's foreground colour.
        closeSelectorLabel.setBorder(new Border() {

            private final Insets INSETS = new Insets(0,0,1,0);
            
            public Insets getBorderInsets(Component c) {
                return INSETS;
            }

            public boolean isBorderOpaque() {
                return false;
            }

            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                g.setColor(c.getForeground());
                g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            }
            
        });
        closeSelectorLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        headerPanel.add(BorderLayout.CENTER, titleLabel);
        footerPanel.add(BorderLayout.EAST,  closeSelectorLabel);
        
        // The window's screen position is computed from the parent's location on screen, so any
        // ancestor change hides it rather than leaving it misplaced.
        parentComponent.addAncestorListener( new AncestorListener() {
            public void ancestorAdded( AncestorEvent event ) {
                setVisible(false);
            }

            public void ancestorMoved( AncestorEvent event ) {
                setVisible(false);
            }

            public void ancestorRemoved( AncestorEvent event ) {
                setVisible(false);
            }
        });
        // Focus loss hides the window only when both the global and the instance auto-hide flags
        // are true.
        addWindowFocusListener( new WindowFocusListener() {
            public void windowGainedFocus( WindowEvent e ) {
            }
            
            public void windowLostFocus( WindowEvent e ) {
                if (globalAutoHideEnabled && autoHideEnabled) {
                    setVisible(false);
                }
            }
        });
        
        // Content is optional here because the three-argument constructor passes null; with no
        // content the layout reports a size of 0x0 until setContentComponent is called.
        if (contentComponent != null) {
            setContentComponent(contentComponent);
        }
        
        pack();
        
        // close selector by pressing escape key
        final Action closeAction = new AbstractAction() {

            public void actionPerformed( ActionEvent e ) {
                setVisible(false);
            }
            
        };
        // The WHEN_IN_FOCUSED_WINDOW binding on the root pane makes Escape work whichever child
        // holds focus.
        final ActionMap actionMap = getRootPane().getActionMap();
        final InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        final String actionKey = "exit-action";
        actionMap.put(actionKey, closeAction);
        final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(keyStroke, actionKey);
    }

    public Selector( String title, JComponent parentComponent, Location location ) {
        this(title, parentComponent, null, location);
    }

    public void setAutoHideEnabled( boolean enabled ) {
        autoHideEnabled = enabled;
    }
    
    public boolean isAutoHideEnabled() {
        return autoHideEnabled;
    }
    
    /**
     * Replaces any earlier content and repacks, so the window takes the new preferred size; null
     * is rejected.
     */
    public void setContentComponent( JComponent comp ) {
        if (comp == null) {
            throw new IllegalArgumentException("content component can not be NULL");
        }
        
        if (contentComponent != null) {
            remove(contentComponent);
        }
        
        this.contentComponent = comp;
        
        add(comp);
        
        pack();
    }
    
    public JComponent getContentComponent() {
        return contentComponent;
    }
    
    /**
     * Animation needs a specification version above 1.5 (for example "1.6" parses to 1.6), a
     * parent that is showing, because each frame reads its screen location, and both animation
     * flags.
     */
    public void setVisible( boolean b ) {
        String version = System.getProperty("java.specification.version"); //$NON-NLS-1$
        
        boolean doAnimate = false;
        
        if (version != null && Float.parseFloat(version) > 1.5f && parentComponent.isShowing() && isAnimationEnabled() && globalAnimationEnabled) {
            doAnimate = true;
        }
        
        // Stopping first keeps a pending show animation and a new hide animation from driving the
        // bounds at the same time.
        if (animator != null && animator.isRunning()) {
            animator.stop();
        }
        
        if (b) {

            if (doAnimate) {
                animator = new Animator(globalAnimationDuration, new ShowTimingTarget());
                // An acceleration of 0.5 and a deceleration of 0.5 ease the growth in over the
                // first half and out over the second.
                animator.setAcceleration(0.5f);
                animator.setDeceleration(0.5f);
                animator.start();
            } else {

                // Immediate placement: a parent at (100,200) of size 80x20 with a 150x300 window
                // gives BELOW (100,220), ABOVE (100,-100), LEFT (-50,200) and RIGHT (180,200);
                // this path does not call adjustLocationToFitScreen.
                pack();
                Point loc = parentComponent.getLocationOnScreen();
                Dimension dim1 = parentComponent.getSize();
                Dimension dim2 = getSize();

                switch (location) {
                    case BELOW:
                        setLocation(loc.x, loc.y+dim1.height);
                        break;
                    case ABOVE:
                        setLocation(loc.x, loc.y-dim2.height);
                        break;
                    case LEFT:
                        setLocation(loc.x-dim2.width, loc.y);
                        break;
                    case RIGHT:
                        setLocation(loc.x+dim1.width, loc.y);
                        break;
                    default:
                        break;
                }
            
                super.setVisible(true);
            
                // Requesting focus means that a later focus loss can trigger auto-hide.
                requestFocusInWindow();
            }
            
        } else {
            
            if (doAnimate) {
                // No acceleration is set on the hide animation, so the window shrinks at a
                // constant rate.
                animator = new Animator(globalAnimationDuration, new HideTimingTarget());
                animator.start();
            } else {
                super.setVisible(false);
            }

        }
    }

    /**
     * Base for both animations: windowSize is set by the subclass's begin(), and each frame
     * rebuilds the bounds from the parent's current screen position.
     */
    abstract class AbstractShowHideTimingTarget implements TimingTarget {

        protected Dimension windowSize;

        public void begin() {
            // nop
        }

        public void repeat() {
            // nop
        }

        /**
         * The size along the opening direction is scaled by fraction. For BELOW with windowSize
         * 150x300 and fraction 0.25, h is 75 and the window sits at the parent's bottom edge;
         * ABOVE uses y = top - h so the window's bottom stays against the parent as it grows
         * upward.
         */
        public void timingEvent(float fraction) {
            int x = Selector.this.getLocation().x;
            int y = Selector.this.getLocation().y;
            int w = 0;
            int h = 0;

            switch (location) {
                case BELOW:
                    x = parentComponent.getLocationOnScreen().x;
                    y = parentComponent.getLocationOnScreen().y + parentComponent.getHeight();
                    w = windowSize.width;
                    h = (int) (windowSize.height * fraction);
                    break;
                case ABOVE:
                    w = windowSize.width;
                    h = (int) (windowSize.height * fraction);

                    x = parentComponent.getLocationOnScreen().x;
                    y = parentComponent.getLocationOnScreen().y - h;

                    break;
                case LEFT:
                    w = (int) (windowSize.width * fraction);
                    h = windowSize.height;
                    
                    x = parentComponent.getLocationOnScreen().x - w;
                    y = parentComponent.getLocationOnScreen().y;
                    
                    break;
                case RIGHT:
                    w = (int) (windowSize.width * fraction);
                    h = windowSize.height;
                    
                    x = parentComponent.getLocationOnScreen().x + parentComponent.getWidth();
                    y = parentComponent.getLocationOnScreen().y;
                    
                    break;
            }
            
            Point adjusted = adjustLocationToFitScreen(x, y);

            // Math.max keeps the window from reaching a zero width or height at fraction 0;
            // invalidate and validate rerun layoutContainer at the new size on each frame.
            Selector.this.setBounds(adjusted.x, adjusted.y, Math.max(1, w), Math.max(1, h));
            Selector.this.invalidate();
            Selector.this.validate();
        }

    }

    class ShowTimingTarget extends AbstractShowHideTimingTarget {

        @Override
        public void begin() {
            // The target is the preferred size because a hidden window may not have its final size
            // yet; Selector.super.setVisible shows the window without re-entering the animated
            // override.
            windowSize = Selector.this.getPreferredSize();
            Selector.super.setVisible(true);
        }

        public void end() {
            // Focus is requested only after the window has reached full size.
            Selector.this.requestFocusInWindow();
        }

    }

    class HideTimingTarget extends AbstractShowHideTimingTarget {

        @Override
        public void begin() {
            // Hiding shrinks from the size the window has now.
            windowSize = Selector.this.getSize();
        }

        public void end() {
            // The real hide happens only when the animation ends, so the window stays visible
            // while it shrinks.
            Selector.super.setVisible(false);
        }

        @Override
        public void timingEvent( float fraction ) {
            // The fraction is reversed so the window goes from full size to nothing; 0.25 becomes
            // 0.75, which is 225 of 300 pixels.
            fraction = 1 - fraction;

            super.timingEvent(fraction);
        }

    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public void setAnimationEnabled( boolean enabled ) {
        this.animationEnabled = enabled;
    }

    public JComponent getParentComponent() {
        return parentComponent;
    }

    public void addLayoutComponent( String name, Component comp ) {
        // nothing to do
    }

    /**
     * Stacks header, content and footer at their preferred heights. For BELOW the stack is
     * bottom-aligned, so while the window is shorter than its content (during animation) the top
     * is clipped: with a height of 100 and heights 20, 200 and 20, the header starts 140 pixels
     * above the visible area.
     */
    public void layoutContainer( Container parent ) {
        if (contentComponent != null) {
            Dimension dim = contentComponent.getPreferredSize();
            Dimension dim2 = headerPanel.getPreferredSize();
            Dimension dim3 = footerPanel.getPreferredSize();
            Dimension size = parent.getSize();
            Insets insets = parent.getInsets();

            size.width -= insets.left + insets.right;
            size.height -= insets.top + insets.bottom;
            
            switch (location) { 
                case BELOW: {
                    int y = insets.top + size.height-dim.height-dim2.height-dim3.height;
                    headerPanel.setBounds(insets.left, y, size.width, dim2.height);
                    y += (int) dim2.getHeight();
                    contentComponent.setBounds(insets.left, y, size.width, dim.height);
                    y += (int) dim.getHeight();
                    footerPanel.setBounds(insets.left, y, size.width, dim3.height);
                    break;
                }
                case ABOVE: {
                    headerPanel.setBounds(insets.left, insets.top, size.width, dim2.height);
                    // For ABOVE the content is at least its preferred height and is stretched to
                    // fill any spare height.
                    int height = Math.max(dim.height, size.height - dim2.height - dim3.height);
                    contentComponent.setBounds(insets.left, insets.top + dim2.height, size.width, height);
                    footerPanel.setBounds(insets.left, insets.top + dim2.height + dim.height, size.width, dim3.height);
                    break;
                }
                case LEFT: {
                    // For LEFT and RIGHT all three panels share the widest preferred width.
                    int width = Math.max(dim.width, dim2.width);
                    width = Math.max(width, dim3.width);
                    headerPanel.setBounds(insets.left, insets.top, width, dim2.height);
                    contentComponent.setBounds(insets.left, insets.top + dim2.height, width, dim.height);
                    footerPanel.setBounds(insets.left, insets.top + dim2.height + dim.height, width, dim3.height);
                    break;
                }
                case RIGHT: {
                    int width = Math.max(dim.width, dim2.width);
                    width = Math.max(width, dim3.width);
                    // For RIGHT, the stack is right-aligned, and the content is given its
                    // preferred height.
                    int x = insets.left + size.width - width;
                    // Example: with an inner width of 60 and a stack width of 150, x is
                    // insets.left - 90, so a narrow, still-growing window shows the right-hand
                    // part first.
                    headerPanel.setBounds(x, insets.top, width, dim2.height);
                    contentComponent.setBounds(x, insets.top + dim2.height, width, dim.height);
                    footerPanel.setBounds(x, insets.top + dim2.height + dim.height, width, dim3.height);
                    break;
                }
                default:
                    break;
            }
            
            
        }
    }

    /**
     * The minimum size is the header plus the content (width is the larger of the two, heights are
     * summed) plus the insets; the footer is not counted.
     */
    public Dimension minimumLayoutSize( Container parent ) {
        if (contentComponent != null) {
            Dimension dim = contentComponent.getMinimumSize();
            Dimension dim2 = headerPanel.getMinimumSize();

            dim.width = Math.max(dim.width, dim2.width);
            dim.height += dim2.height;

            Insets insets = parent.getInsets();

            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;

            return dim;
        } else {
            return new Dimension(0, 0);
        }
    }

    /**
     * Content 150x200, header 80x20, footer 60x20 and insets of 2 on each side give 154x244; with
     * no content the result is 0x0.
     */
    public Dimension preferredLayoutSize( Container parent ) {
        if (contentComponent != null) {
            Dimension dim = contentComponent.getPreferredSize();
            Dimension dim2 = headerPanel.getPreferredSize();
            Dimension dim3 = footerPanel.getPreferredSize();

            dim.width = Math.max(dim.width, dim2.width);
            dim.width = Math.max(dim.width, dim3.width);
            dim.height += dim2.height;
            dim.height += dim3.height;

            Insets insets = parent.getInsets();

            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;

            return dim;
        } else {
            return new Dimension(0, 0);
        }
    }

    public void removeLayoutComponent(Component comp) {
        // nothing to do
    }
    
    public Location getSelectorLocation() {
        return location;
    }
    
    public JLabel getTitleLabel() {
        return titleLabel;
    }
    
    public JPanel getHeaderPanel() {
        return headerPanel;
    }

    public static boolean isGlobalAnimationEnabled() {
        return globalAnimationEnabled;
    }
    
    /**
     * Read at every setVisible call, so a change affects all selectors from their next show or
     * hide.
     */
    public static void setGlobalAnimationEnabled( boolean enabled ) {
        globalAnimationEnabled = enabled;
    }
    
    public static int getGlobalAnimationDuration() {
        return globalAnimationDuration;
    }
    
    public static void setGlobalAnimationDuration( int duration ) {
        globalAnimationDuration = duration;
    }
    
    /**
     * Read on each focus loss, alongside the instance flag.
     */
    public static void setGlobalAutoHideEnabled( boolean enabled ) {
        globalAutoHideEnabled = enabled;
    }
    
    public static boolean isGlobalAutoHideEnabled() {
        return globalAutoHideEnabled;
    }
    
    /**
     * Picks the raster screen whose bounds contain the point, falling back to the parent's
     * graphics configuration and then to the default screen size. The window is then pulled back
     * so its current size fits inside the screen less its insets. The left and top clamps run
     * last, so they win when the window is larger than the screen. For example, on a 1920x1080
     * screen with a 40 pixel bottom inset, a 300-high window at y=900 moves to y=740.
     */
    private Point adjustLocationToFitScreen(int xposition, int yposition) {
        Point p = new Point(xposition, yposition);
        
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        GraphicsConfiguration gc = null;
        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final GraphicsDevice gd[] = ge.getScreenDevices();
        
        for (final GraphicsDevice element : gd) {
            if (element.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                final GraphicsConfiguration dgc = element.getDefaultConfiguration();
                if (dgc.getBounds().contains(p)) {
                    gc = dgc;
                    break;
                }
            }
        }
        
        if (gc == null) {
            gc = parentComponent.getGraphicsConfiguration();
        }

        final Insets screenInsets;
        final Rectangle screenBounds;
        
        if (gc != null) {
            screenInsets = toolkit.getScreenInsets(gc);
            screenBounds = gc.getBounds();
        }
        else {
            screenInsets = new Insets(0, 0, 0, 0);
            screenBounds = new Rectangle(toolkit.getScreenSize());
        }

        final int scrWidth = screenBounds.width - Math.abs(screenInsets.left
                + screenInsets.right);
        final int scrHeight = screenBounds.height - Math.abs(screenInsets.top
                + screenInsets.bottom);
        final Dimension size = getSize();

        if (p.x + size.width > screenBounds.x + scrWidth) {
            p.x = screenBounds.x + scrWidth - size.width;
        }
        if (p.y + size.height > screenBounds.y + scrHeight) {
            p.y = screenBounds.y + scrHeight - size.height;
        }

        if (p.x < screenBounds.x) {
            p.x = screenBounds.x;
        }
        if (p.y < screenBounds.y) {
            p.y = screenBounds.y;
        }

        return p;
    }

    public JPanel getFooterPanel() {
        return footerPanel;
    }

    public JLabel getCloseSelectorLabel() {
        return closeSelectorLabel;
    }

}
