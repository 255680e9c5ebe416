/*
 * Acts as the Swing delegate for a JScrollBar, building on BasicScrollBarUI. installUI creates a
 * CezanneContext plus track and thumb region painters before Basic's install steps run, because
 * those steps call back into installDefaults and installComponents. Style values (thickness,
 * repaint policy and absolute positioning) are read through the context. The scroll bar's own
 * property changes trigger a restyle of the context and both painters. When the thumb moves, it
 * repaints the whole bar, only the track, or the union of the old and new thumb rectangles,
 * depending on the style. Arrow buttons get their direction from the orientation and, for
 * horizontal bars, from left-to-right or right-to-left layout.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesScrollBar;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicScrollBarUI;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneScrollBarUI extends BasicScrollBarUI implements CezanneUI<JScrollBar>, CezannePropertiesScrollBar, PropertyChangeListener {

    /**
     * Exists only between installUI and uninstallUI, and getJComponent reads the scroll bar from
     * it.
     */
    protected CezanneContext<JScrollBar> context;

    /**
     * Painters that each receive Basic's current track or thumb rectangle on every paint.
     */
    protected ScrollBarTrackRegion trackPainter;
    protected ScrollBarThumbRegion thumbPainter;

    /**
     * Repaint policy for thumb moves, read from the style. If repaintWholeBar is set it wins over
     * repaintTrack. If neither is set, only the thumb area is repainted.
     */
    protected boolean repaintTrack;
    protected boolean repaintWholeBar;

    /**
     * The cross-axis size used by getPreferredSize, read from THICKNESS.
     */
    protected int thickness;

    @ReflectionTarget
    public static ComponentUI createUI(JComponent c) {
        return new CezanneScrollBarUI();
    }

    @Override
    public void installUI(JComponent c) {
        // Context and painters are created before super.installUI, because Basic's install
        // sequence calls installDefaults, which uses the context.
        context = CezanneUtil.createContext(this, (JScrollBar) c);
        trackPainter = new ScrollBarTrackRegion(this);
        thumbPainter = new ScrollBarThumbRegion(this);

        super.installUI(c);

        thumbPainter.install();
        trackPainter.install();

        // Initialize values
        //noinspection ConstantConditions
        createModelListener().stateChanged(null);
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Basic uninstalls first, then the painters, and the context last, since the earlier steps
        // still reach the scroll bar through it.
        super.uninstallUI(c);

        trackPainter.uninstall();
        trackPainter = null;

        thumbPainter.uninstall();
        thumbPainter = null;

        context.dispose();
        context = null;
    }

    @Override
    protected void installDefaults() {
        trackHighlight = NO_HIGHLIGHT;

        // Only a missing layout or one installed by a look and feel is replaced with this
        // delegate, which is itself the layout manager. A layout set by the application is kept.
        if (scrollbar.getLayout() == null || scrollbar.getLayout() instanceof UIResource) {
            scrollbar.setLayout(this);
        }
        context.updateStyle();
    }

    @Override
    protected void uninstallDefaults() {
        // The border is updated through the context before Basic removes its defaults.
        getContext().updateBorder();
        super.uninstallDefaults();
    }

    @Override
    protected void installListeners() {
        super.installListeners();

        // Paired with the removal in uninstallListeners, so the delegate is not left listening
        // after uninstall.
        scrollbar.addPropertyChangeListener(this);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();

        scrollbar.removePropertyChangeListener(this);
    }

    @Override
    public void installStyle(CezanneContext<JScrollBar> context, boolean preserveKeyboardActions) {
        thickness = THICKNESS.get(context);

        repaintTrack = REPAINT_TRACK.get(context);
        repaintWholeBar = REPAINT_WHOLE_BAR.get(context);

        // Keyboard actions are rebuilt on a restyle unless the caller asks to keep them.
        if (!preserveKeyboardActions) {
            uninstallKeyboardActions();
            installKeyboardActions();
        }
    }

    @UnclarifiedRequirement
    @Override
    public JScrollBar getJComponent() {
        return context.getComponent();
    }

    @Override
    public CezanneContext<JScrollBar> getContext() {
        return context;
    }

    @Override
    public int getRegionState() {
        return CezanneState.getComponentState(this);
    }

    @Override
    public CezanneDirection getRegionDirection() {
        return getJComponent().getOrientation() == SwingConstants.HORIZONTAL ? CezanneDirection.HORIZONTAL : CezanneDirection.VERTICAL;
    }

    @Override
    public void update(Graphics g, JComponent c) {
        getContext().refresh().paintBackground(g, true, false);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        getContext().refresh().paintBackground(g, false, false);
    }

    @Override
    public void paint(CezanneContext<JScrollBar> context, Graphics g) {
        // Basic's layout can replace trackRect and thumbRect, so both painters are given the
        // current rectangles on every paint.
        trackPainter.setBounds(trackRect);
        trackPainter.paintRegion(g);
        thumbPainter.setBounds(thumbRect);
        thumbPainter.paintRegion(g);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();

        // Arrow directions are corrected before the restyle, so the buttons and painters pick up
        // the same orientation.
        if (CezanneUtil.isStyleChange(event) || lookupStrings[1].equals(propertyName)) {
            updateArrowDirections();
            context.updateStyle();
            trackPainter.updateStyle();
            thumbPainter.updateStyle();
        }
    }

    @Override
    public boolean isRollover() {
        return false;
    }

    @Override
    public boolean contains(JComponent c, int x, int y) {
        return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }

    // Override BasicScrollBarUI methods
    @Override
    protected TrackListener createTrackListener() {
        return new ThumbTrackListener();
    }

    /**
     * Left empty so that Basic's default color setup does not run.
     */
    @Override
    protected void configureScrollBarColors() {
    }

    @Override
    protected void installComponents() {
        JScrollBar scrollBar = getJComponent();
        // Both buttons start with the same direction, and updateArrowDirections then sets the real
        // ones.
        incrButton = createIncreaseButton(1);
        decrButton = createDecreaseButton(1);

        updateArrowDirections();

        scrollBar.add(incrButton);
        scrollBar.add(decrButton);

        // Reapplying the enabled state carries it over to the newly added buttons.
        scrollBar.setEnabled(scrollBar.isEnabled());
    }

    /**
     * Vertical bars get SOUTH for increase and NORTH for decrease. Horizontal bars get EAST/WEST
     * when left-to-right and WEST/EAST when right-to-left. Any other orientation keeps NORTH for
     * both buttons.
     */
    protected void updateArrowDirections() {
        int flag = CezannePanelUI.controlFlag;
        JScrollBar sb = getJComponent();
        CezanneDirection incrDirection = CezanneDirection.NORTH;
        CezanneDirection decrDirection = CezanneDirection.NORTH;
        directions:
        {
            switch (sb.getOrientation()) {
                case SwingConstants.HORIZONTAL:
                    break;

                case SwingConstants.VERTICAL:
                    incrDirection = CezanneDirection.SOUTH;
                    decrDirection = CezanneDirection.NORTH;
                    if (flag != 0) {
                        break;
                    }
                    break directions;

                default:
                    break directions;
            }
            if (sb.getComponentOrientation().isLeftToRight()) {
                incrDirection = CezanneDirection.EAST;
                decrDirection = CezanneDirection.WEST;
                if (flag != 0) {
                    incrDirection = CezanneDirection.WEST;
                    decrDirection = CezanneDirection.EAST;
                }
            } else {
                incrDirection = CezanneDirection.WEST;
                decrDirection = CezanneDirection.EAST;
            }
        }
        // Only CezanneArrowButton instances are updated, and other button types keep whatever
        // direction they have.
        if (incrButton instanceof CezanneArrowButton) {
            ((CezanneArrowButton) incrButton).setDirection(incrDirection);
        }
        if (decrButton instanceof CezanneArrowButton) {
            ((CezanneArrowButton) decrButton).setDirection(decrDirection);
        }
    }

    @Override
    protected void uninstallComponents() {
        JScrollBar scrollBar = getJComponent();
        scrollBar.remove(incrButton);
        scrollBar.remove(decrButton);
    }

    @Override
    public boolean getSupportsAbsolutePositioning() {
        // Read from the style on each call instead of being cached.
        return SUPPORTS_ABSOLUTE_POSITIONING.get(getContext());
    }

    @Override
    protected void setThumbBounds(int x, int y, int width, int height) {
        // Only a real change triggers work. A fresh Rectangle is assigned so that oldTB keeps the
        // previous bounds for computing the repaint area.
        if (thumbRect.x != x ||
                thumbRect.y != y ||
                thumbRect.width != width ||
                thumbRect.height != height) {
            Rectangle oldTB = thumbRect;
            thumbRect = new Rectangle(x, y, width, height);

            repaintThumbArea(oldTB);
            // Rollover is cleared because the thumb moved out from under its last hover position.
            setThumbRollover(false);
        }
    }

    /**
     * Returns after a whole-bar or track repaint. Otherwise it repaints the union of the new and
     * old thumb rectangles.
     */
    protected void repaintThumbArea(Rectangle oldTB) {
        if (repaintWholeBar) {
            scrollbar.repaint();
            if (CezannePanelUI.controlFlag == 0) {
                return;
            }
        }
        if (repaintTrack) {
            scrollbar.repaint(getTrackBounds());
            if (CezannePanelUI.controlFlag == 0) {
                return;
            }
        }

        int x, y, width, height;
        x = thumbRect.x;
        y = thumbRect.y;
        // From here on, width and height hold the right and bottom edges, and they are turned back
        // into sizes in the repaint call.
        width = thumbRect.x + thumbRect.width;
        height = thumbRect.y + thumbRect.height;

        // For example, an old thumb at (0,10,8,20) and a new one at (0,30,8,20) give x=0, y=10,
        // right=8 and bottom=50, so the call is repaint(0,10,8,40). A null oldTB repaints only the
        // new thumb.
        if (oldTB != null) {
            x = Math.min(x, oldTB.x);
            y = Math.min(y, oldTB.y);
            width = Math.max(width, oldTB.x + oldTB.width);
            height = Math.max(height, oldTB.y + oldTB.height);
        }

        scrollbar.repaint(x, y, width - x, height - y);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension result;
        if (scrollbar.getOrientation() == SwingConstants.VERTICAL) {
            // A vertical bar is thickness wide and 48 tall before insets. For example, thickness
            // 10 with insets of 1 on every side gives 12 by 50.
            result = new Dimension(thickness, 12 * 4);
            if (CezannePanelUI.controlFlag == 0) {
                CezanneUtil.addInsets(result, scrollbar.getInsets());
                return result;
            }
        }
        // Horizontal bars swap the axes: 48 wide and thickness tall, plus insets.
        result = new Dimension(12 * 4, thickness);
        CezanneUtil.addInsets(result, scrollbar.getInsets());
        return result;
    }

    // begin override BasicScrollBarUI methods

    @Override
    protected JButton createDecreaseButton(int orientation) {
        // Both arrow buttons get the same name, lookupStrings[0].
        CezanneArrowButton result = new CezanneArrowButton(CezanneDirection.forHorizontalIndex(orientation));
        result.setName(lookupStrings[0]);
        return result;
    }

    @Override
    protected JButton createIncreaseButton(int orientation) {
        CezanneArrowButton result = new CezanneArrowButton(CezanneDirection.forHorizontalIndex(orientation));
        result.setName(lookupStrings[0]);
        return result;
    }

    @Override
    protected Rectangle getThumbBounds() {
        return super.getThumbBounds();
    }
    // end override BasicScrollBarUI methods

    protected class ThumbTrackListener extends TrackListener {

        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);

            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }

            if (!getJComponent().isEnabled()) {
                return;
            }

            Rectangle thumbRect = getThumbBounds();

            // Test if user pressed somewhere in the thumb area.
            if (thumbRect.contains(e.getX(), e.getY())) {
                repaintThumbArea(null);
            }
        }
    }

    public boolean isThumbDragging() {
        // Exposes Basic's protected drag flag for outside callers.
        return isDragging;
    }

    /**
     * This assigns Basic's field directly, so the new size applies from the next thumb layout
     * onward.
     */
    public void setMinimumThumbSize(Dimension minimumThumbSize) {
        this.minimumThumbSize = minimumThumbSize;
    }

    public void setMaximumThumbSize(Dimension maximumThumbSize) {
        this.maximumThumbSize = maximumThumbSize;
    }

    /**
     * Filled once by the static initializer. Slot 0 names the arrow buttons, and slot 1 is the
     * property name that triggers a restyle.
     */
    private static final String[] lookupStrings;

    static {
        // The same character loop as in the other delegates fills two slots. The default case
        // stores slot 0, and case 0 stores slot 1 and publishes the table.
        String[] lookupStrings1 = new String[2];
        String[] destArray1 = lookupStrings1;
        int offset1 = 0;
        String string1 = "";
        int index1 = -1;
        decode:
        while (true) {
            char[] inputStringArray1 = string1.toCharArray();
            int length = inputStringArray1.length;
            int position = 0;
            // strings of at most one character get their first character decoded before the end check
            boolean checkEnd = length > 1;
            while (true) {
                if (!checkEnd) {
                    int key;
                    // The key repeats every five positions. For example, position 6 gives 6 % 5 =
                    // 1, so that character is XOR-ed with 75.
                    switch (position % 5) {
                        case 0:
                            key = 31;
                            break;
                        case 1:
                            key = 75;
                            break;
                        case 2:
                            key = 57;
                            break;
                        case 3:
                            key = 8;
                            break;
                        default:
                            key = 53;
                            break;
                    }
                    inputStringArray1[position] = (char) (inputStringArray1[position] ^ key);
                    position++;
                    checkEnd = true;
                    continue;
                }
                if (length <= position) {
                    String decoded = new String(inputStringArray1).intern();
                    switch (index1) {
                        default:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 1;
                            string1 = "";
                            continue decode;
                        case 0:
                            destArray1[offset1] = decoded;
                            lookupStrings = lookupStrings1;
                            break decode;
                    }
                }
                checkEnd = false;
            }
        }
    }
}
