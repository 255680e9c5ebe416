/*
 * Styles, paints and sizes a JMenuItem through a per-item CezanneContext, plus a separate holder
 * for the accelerator region. installUI builds the context and the accelerator holder before the
 * Basic superclass installs defaults and listeners, then refreshes the accelerator style
 * afterwards; uninstallUI undoes both once the superclass is done. A style property change updates
 * both the item context and the accelerator holder. Painting and preferred size come from a menu
 * item painter that CezanneUtil picks for the item. A click goes through doClick, which clears the
 * menu selection before firing the item.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.swing.properties.CezannePropertiesMenuItem;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.MenuComponent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * A Cezanne UI for {@link JMenuItem}.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneMenuItemUI extends BasicMenuItemUI implements MenuElementUI<JMenuItem>, CezannePropertiesMenuItem,
        PropertyChangeListener {

    /**
     * One instance is shared by all instances of this UI and is used only as the dispatch target
     * in doClick; the anonymous subclass exists because MenuComponent is abstract.
     */
    protected static final MenuComponent eventTarget;

    static {
        eventTarget = new MenuComponent() {

            private static final long serialVersionUID = 1L;
        };

    }

    @ReflectionTarget
    public static ComponentUI createUI(JComponent comp) {

        return new CezanneMenuItemUI();

    }


    /**
     * Both fields are set in installUI and nulled in uninstallUI, and the listener and painting
     * methods read them only while the UI is installed.
     */
    protected CezanneContext<JMenuItem> context;
    protected CezanneMenuElementAcceleratorUI<JMenuItem> acceleratorUI;


    @Override
    public void installUI(JComponent comp) {

        this.context = CezanneUtil.createContext(this, (JMenuItem) comp);
        // The accelerator holder is created before super.installUI so that it exists while the
        // install callbacks run; its style is refreshed only once the item is fully installed.
        this.acceleratorUI = new CezanneMenuElementAcceleratorUI<JMenuItem>(this, CezanneSwingRegions.MENU_ITEM_ACCELERATOR);
        super.installUI(comp);
        this.acceleratorUI.refreshStyle();

    }

    @Override
    public void uninstallUI(JComponent comp) {

        // Superclass teardown comes first because removing listeners and defaults still reads the
        // context; the accelerator holder and then the context are disposed afterwards.
        super.uninstallUI(comp);

        this.acceleratorUI.disposeContext();
        this.acceleratorUI = null;

        this.context.dispose();
        this.context = null;

    }

    @Override
    protected void installDefaults() {

        this.context.updateStyle();

    }

    @Override
    protected void uninstallDefaults() {

        getContext().updateBorder();

    }

    @Override
    protected void installListeners() {

        super.installListeners();

        getJComponent().addPropertyChangeListener(this);

    }

    @Override
    protected void uninstallListeners() {

        getJComponent().removePropertyChangeListener(this);

        super.uninstallListeners();

    }

    @Override
    public void installStyle(CezanneContext<JMenuItem> context, boolean update) {

        JMenuItem item = getJComponent();

        // installProperty keeps a value the application set explicitly and only fills in the
        // look-and-feel default.
        LookAndFeel.installProperty(item, strings[4], INSTALLED_PROPERTY.get(context));

        // A margin the application set is kept; only a missing or UIResource margin is replaced
        // from the style.
        if (item.getMargin() == null || (item.getMargin() instanceof UIResource)) {

            item.setMargin(MARGIN.get(context));

        }

        // Keyboard bindings are rebuilt only on the first style install, not on later updates.
        if (!update) {

            uninstallKeyboardActions();
            installKeyboardActions();

        }

    }


    @Override
    @UnclarifiedRequirement
    public JMenuItem getJComponent() {

        return this.context.getComponent();

    }

    @Override
    public CezanneContext<JMenuItem> getContext() {

        return this.context;

    }

    @Override
    public int getRegionState() {

        // Bit 0x10 is added to the component state whenever the item is selected, whatever the
        // base state: base state 1 on a selected item gives 0x11, and base state 2 gives 0x12.
        int state = CezanneState.getComponentState(this);
        JMenuItem item = getJComponent();

        if (state == 1) {

            if (item.isSelected()) {

                state |= 0x10;

            }

        } else {

            if (item.isSelected()) {

                state |= 0x10;

            }

        }

        return state;

    }

    @Override
    public CezanneDirection getRegionDirection() {

        return null;

    }

    @Override
    public void update(Graphics g, JComponent c) {

        getContext().refresh().paintBackground(g, true, false);

    }

    @Override
    public void paint(Graphics g, JComponent c) {

        getContext().refresh().paintBackground(g, false, false);

    }

    /**
     * The painter CezanneUtil selects for this item draws its content, separately from the
     * background that update and paint draw.
     */
    @Override
    public void paint(CezanneContext<JMenuItem> context, Graphics g) {

        CezanneUtil.getMenuItemPainter(getJComponent()).paint(this, g);

    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {

        // A style change restyles both the item's context and the accelerator holder, so the
        // accelerator text follows the item's style.
        if (CezanneUtil.isStyleProperty(e)) {

            this.context.updateStyle();
            this.acceleratorUI.updateStyle2();

        }

    }

    /**
     * Rollover is reported from the item model's armed flag, not from a separate rollover flag.
     */
    @Override
    public boolean isRollover() {

        return getJComponent().isArmed();

    }

    @Override
    public boolean contains(JComponent c, int x, int y) {

        return getContext().containsPoint(x, y);

    }

    @Override
    public String getCustomStyleBindingValue() {

        return null;

    }

    @Override
    public CezanneMenuElementAcceleratorUI<JMenuItem> getAcceleratorUI() {

        return this.acceleratorUI;

    }

    /**
     * The preferred size comes from the same painter that paints the item, so the icon, arrow and
     * gap arguments play no part in it.
     */
    @Override
    protected Dimension getPreferredMenuItemSize(JComponent comp, Icon checkIcon, Icon arrowIcon, int defaultTextIconGap) {

        return CezanneUtil.getMenuItemPainter(getJComponent()).getPreferredSize(this);

    }

    @Override
    protected void doClick(MenuSelectionManager msm) {

        // Items whose action command is one of the special commands skip the look-and-feel click
        // notification; every other item sends it, keyed by the property prefix plus a fixed
        // suffix.
        if (!this.isSpecialCommand()) {

            getContext().getLookAndFeel().notifyMenuItemClick(this.menuItem, this.getPropertyPrefix() + strings[5]);

        }

        // A null manager falls back to Swing's shared default manager.
        if (msm == null) {

            msm = MenuSelectionManager.defaultManager();

        }

        // The current event is captured before the selection path is cleared; if clearing leaves a
        // different current event, the captured one is dispatched to eventTarget. The item fires
        // only after its menus have closed, and doClick(0) presses and releases it with no delay.
        AWTEvent awtEvent = EventQueue.getCurrentEvent();

        msm.clearSelectedPath();

        if (EventQueue.getCurrentEvent() != awtEvent) {

            eventTarget.dispatchEvent(awtEvent);

        }

        this.menuItem.doClick(0);

    }

    private final static String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    public final static StringBuffer buffer = new StringBuffer(strings[strings.length - 1]);

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; index++) {

            int key;

            switch (index % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 125;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);

        }

        // Interning the result lets isSpecialCommand compare these strings by reference with ==.
        return new String(chars).intern();

    }

    /**
     * Returns true when the action command is one of four entries of strings; the match is by
     * reference, so only that same string instance counts.
     */
    protected boolean isSpecialCommand() {

        String str = this.menuItem.getActionCommand();

        if ((str == strings[1])
                || (str == strings[3])
                || (str == strings[2])
                || (str == strings[0])) {

            return true;

        }

        return false;

    }

    @Override
    protected MouseInputListener createMouseInputListener(JComponent c) {

        // The Basic listener is wrapped so that mouseEntered events can be rewritten before it
        // sees them.
        return new CezanneMenuItemUI.ModifierFixingMouseListener(super.createMouseInputListener(c));
    }

    /**
     * Forwards each mouse callback unchanged to the wrapped listener, except mouseEntered, which
     * may pass on a rewritten event.
     */
    protected static class ModifierFixingMouseListener implements MouseInputListener {

        protected MouseInputListener l;

        public ModifierFixingMouseListener(MouseInputListener l) {

            this.l = l;

        }

        @Override
        public void mouseClicked(MouseEvent e) {

            this.l.mouseClicked(e);

        }

        @Override
        public void mouseDragged(MouseEvent e) {

            this.l.mouseDragged(e);

        }

        @Override
        public void mouseEntered(MouseEvent e) {

            // A single-click entered event carrying mouse button modifiers is re-created with those modifiers cleared.
            if ((e.getModifiers() & 0x1C) != 0 && e.getClickCount() == 1) {

                // The new event keeps the source, id, time, positions and popup flag, but merges
                // the extended and legacy modifiers before masking, and sets the click count to 0
                // and the button to NOBUTTON.
                e = new MouseEvent(e.getComponent(), e.getID(), e.getWhen(),
                        (e.getModifiersEx() | e.getModifiers()) & ~0x1D1C,
                        e.getX(), e.getY(), e.getXOnScreen(), e.getYOnScreen(), 0,
                        e.isPopupTrigger(), MouseEvent.NOBUTTON);

            }

            this.l.mouseEntered(e);

        }

        @Override
        public void mouseExited(MouseEvent e) {

            this.l.mouseExited(e);

        }

        @Override
        public void mouseMoved(MouseEvent e) {

            this.l.mouseMoved(e);

        }

        @Override
        public void mousePressed(MouseEvent e) {

            this.l.mousePressed(e);

        }

        @Override
        public void mouseReleased(MouseEvent e) {

            this.l.mouseReleased(e);

        }

    }

}
