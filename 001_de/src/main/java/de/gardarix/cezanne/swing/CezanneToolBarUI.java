/*
 * Supplies the look of a Swing tool bar by layering a Cezanne style context over BasicToolBarUI.
 * installUI creates the context before the base class runs its install steps, because those steps
 * reach the tool bar through getJComponent, which reads the context. uninstallUI lets the base
 * class run its uninstall steps before the context is disposed. installStyle applies colors, and
 * sets a layout and a border only where the user has not set their own, reinstalling keyboard
 * actions when the change is not visually identical. Painting and hit testing go through the
 * context, and arrow-key focus moves skip unusable children.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesToolBar;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * ToolBarUI implementation for Cezanne.
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneToolBarUI extends
        BasicToolBarUI implements
        CezanneUI<JToolBar>,
        CezannePropertiesToolBar,
        PropertyChangeListener {

    /**
     * Holds the tool bar and its style state from installUI until uninstallUI and is null outside
     * that span, so getJComponent and the install hooks may only run while it is set.
     */
    protected CezanneContext<JToolBar> context;

    /**
     * Creates a new instance of a toolbar.
     *
     * @param component
     *            The visual component of the tool bar.
     * @return A Cezanne-specific UI instance for the toolbar
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
        return new CezanneToolBarUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void installUI(JComponent component) {
        // Must precede super.installUI: the base class calls installDefaults, installListeners and
        // installKeyboardActions, which reach the tool bar through getJComponent and therefore
        // through this context.
        context = CezanneUtil.createContext(this, (JToolBar) component);
        super.installUI(component);
        // Layout is updated once the base class has installed its components; the border is then
        // applied unless the user already set one.
        context.updateLayout();
        installBorder(context, (JToolBar) component);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninstallUI(JComponent component) {
        // The base class runs uninstallDefaults and uninstallListeners first, and both still need
        // the context, so disposal and clearing must come after it.
        super.uninstallUI(component);
        context.dispose();
        context = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installDefaults() {
        // Super is not called, so BasicToolBarUI's own color and border defaults are never loaded;
        // styling comes from the context instead.
        context.updateStyle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uninstallDefaults() {
        getContext().updateBorder();
        // A ToolBarLayout is detached from its overflow button before removal. Once that branch
        // sets the layout to null the second test fails, so only other UIResource layouts reach
        // it, and a layout set by the user is kept.
        if (getJComponent().getLayout() instanceof ToolBarLayout) {
            ((ToolBarLayout) getJComponent().getLayout()).clearOverflowButton();
            getJComponent().setLayout(null);
        }
        if (getJComponent().getLayout() instanceof UIResource) {
            getJComponent().setLayout(null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installListeners() {
        super.installListeners();
        // Lets propertyChange restyle the tool bar; uninstallListeners removes it again before the
        // base listeners.
        getJComponent().addPropertyChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uninstallListeners() {
        getJComponent().removePropertyChangeListener(this);
        super.uninstallListeners();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void installStyle(CezanneContext<JToolBar> context, boolean visualIdentical) {

        // The four colors are BasicToolBarUI fields that the base class uses when drawing a
        // dragged or floating tool bar; each is read from its style property in the given context.
        JToolBar toolbar = getJComponent();

        // Initialize the most important styles
        dockingBorderColor = dockingBorderColorProperty.getColor(context);
        floatingBorderColor = floatingBorderColorProperty.getColor(context);
        dockingColor = dockingColorProperty.getColor(context);
        floatingColor = floatingColorProperty.getColor(context);

        // Only create a new layout if no user updated has been done
        if (toolbar.getLayout() == null || toolbar.getLayout() instanceof UIResource) {
            // Create a new layout or set the default layout
            if (layoutFromStyleProperty.get(context).booleanValue()) {
                // The instanceof checks keep an existing layout of the chosen kind, so a restyle
                // does not replace it with a fresh instance; toggling the style property swaps
                // between ToolBarLayout, which is bound to this UI, and DefaultToolBarLayout.
                if (!(toolbar.getLayout() instanceof ToolBarLayout)) {
                    toolbar.setLayout(new ToolBarLayout(this));
                }
            } else {
                if (!(toolbar.getLayout() instanceof DefaultToolBarLayout)) {
                    toolbar.setLayout(new DefaultToolBarLayout(toolbar));
                }
            }
        }

        // A change that is not visually identical may alter key bindings, so keyboard actions are
        // removed and installed again.
        if (!visualIdentical) {
            uninstallKeyboardActions();
            installKeyboardActions();
        }

        // Set the border to the toolbar
        installBorder(context, toolbar);
    }

    /**
     * Installs the border to the toolbar, unless the user has set one.
     *
     * @param context
     *            The toolbar's associated context.
     * @param toolbar
     *            The toolbar the border will be installed to.
     */
    protected void installBorder(CezanneContext<JToolBar> context, JToolBar toolbar) {
        Border border = toolbar.getBorder();
        // A null or UIResource border counts as not user-set; any other border is left untouched.
        if (border == null || border instanceof UIResource) {
            toolbar.setBorder(new ToolBarBorder(context));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @UnclarifiedRequirement
    public JToolBar getJComponent() {
        // Valid only between installUI and uninstallUI; it reads through the context field and
        // throws a NullPointerException while that is null.
        return context.getComponent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CezanneContext<JToolBar> getContext() {
        return context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRegionState() {
        return CezanneState.getComponentState(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CezanneDirection getRegionDirection() {
        // Any orientation other than SwingConstants.HORIZONTAL maps to VERTICAL.
        return getJComponent().getOrientation() == SwingConstants.HORIZONTAL ? CezanneDirection.HORIZONTAL : CezanneDirection.VERTICAL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // Refreshes the context before painting; update differs from paint only in the first flag
        // passed to paintBackground.
        getContext().refresh().paintBackground(g, true, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        getContext().refresh().paintBackground(g, false, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(CezanneContext<JToolBar> context, Graphics graphics) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Restyles either on a generic style change or on the single property named by
        // restylePropertyName.
        if (CezanneUtil.isStyleChange(e) || restylePropertyName.equals(e.getPropertyName())) {
            context.updateStyle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRollover() {
        // Reports the tool bar as never being in a rollover state.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean contains(JComponent c, int x, int y) {
        // Hit testing is delegated to the context rather than to the base bounds check.
        return getContext().containsPoint(x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }

    //
    // Obfuscation of string constants
    //

    private static final String restylePropertyName;
    static {
        // Computed once at class load: each character of the key is XORed with one of five masks
        // chosen by its position modulo 5, and the interned result is the property name
        // propertyChange compares against.
        String key = "";
        StringBuilder builder = new StringBuilder(18);

        key = "";
        int i = 0;
        for (char c : key.toCharArray()) {
            int index = i % 5;
            i++;
            switch (index) {
                case 0: c = (char) (c ^ 'z'); break;
                case 1: c = (char) (c ^ '&'); break;
                case 2: c = (char) (c ^ '\006'); break;
                case 3: c = (char) (c ^ 'w'); break;
                default: c = (char) (c ^ '*');
            }
            builder.append(c);
        }
        restylePropertyName = builder.toString().intern();
    }


    //
    // Cezanne bindings
    //

    @Override
    protected void setBorderToNonRollover(Component c) {
    }

    /**
     * These empty overrides stop BasicToolBarUI from swapping child button borders for rollover,
     * non-rollover or normal ones, so children keep their own borders.
     */
    @Override
    protected void setBorderToRollover(Component c) {
    }

    @Override
    protected void setBorderToNormal(Component c) {
    }

    /**
     * Moves focus from the child at focusedCompIndex one step at a time in the arrow direction,
     * skipping null, unfocusable, zero-sized, hidden or disabled children; it stops at either end
     * without wrapping.
     */
    @Override
    protected void navigateFocusedComp(int direction) {
        int section;

        // In right-to-left orientation EAST and WEST are swapped, so EAST steps backwards through
        // the children.
        final boolean leftToRight = getJComponent().getComponentOrientation().isLeftToRight();
        switch (direction) {
            case SOUTH:
                section = 1;
                break;
            case NORTH:
                section = -1;
                break;
            case EAST:
                section = leftToRight ? 1 : -1;
                break;
            case WEST:
                section = leftToRight ? -1 : 1;
                break;
            // Any other direction constant leaves focus unchanged.
            default:
                return;
        }

        final int max = getJComponent().getComponentCount();
        // Example: with focusedCompIndex 2 and WEST in left-to-right order, index 1 is tried, then
        // 0; if neither qualifies the loop ends at -1 and focus stays where it was.
        int i = focusedCompIndex + section;

        while (i >= 0 && i < max) {
            final Component c = getJComponent().getComponentAtIndex(i);
            if (c != null && c.isFocusable() &&
                    (c.getWidth() > 0) && (c.getHeight() > 0) &&
                    c.isVisible() && c.isEnabled()) {
                c.requestFocus();
                return;
            }
            i += section;
        }
    }

}
