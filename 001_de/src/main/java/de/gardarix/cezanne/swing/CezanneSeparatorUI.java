/*
 * Styles a JSeparator whose size comes from a thickness value read from the style. installUI
 * creates the context, applies the style and registers this delegate as a property listener, and
 * uninstallUI undoes these steps in reverse before disposing the context. installStyle, which the
 * context calls on a style change, stores the thickness, and the size methods combine it with the
 * orientation and the component's insets. A style change event or a change of one watched property
 * restyles the component, which refreshes the thickness. Only the background is painted, through
 * the refreshed context.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSeparator;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.SeparatorUI;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneSeparatorUI extends SeparatorUI
        implements CezanneUI<JSeparator>, CezannePropertiesSeparator,
            PropertyChangeListener {

    /** Style context for the delegate's component. */
    protected CezanneContext<JSeparator> context;

    /** Separator thickness as read from the style. */
    protected int thickness;

//*********************************************************************************
// UI creation
//*********************************************************************************

    /**
     * Creates the UI delegate for the given component.
     *
     * @param component the component which the UI belongs to
     * @return the UI for the given component
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
        // A new delegate per component, since each instance holds its own context and thickness.
        return new CezanneSeparatorUI();
    }

    /**
     * Initializes the styling system for this component.
     */
    @Override
    public void installUI(JComponent component) {
        // The context must exist first, since updateStyle and the listener registration both reach
        // the component through it.
        context = CezanneUtil.createContext(this, (JSeparator) component);
        updateStyle();
        addListener();
    }

    /**
     * Uninstalls styling and garbage collects the style context.
     */
    @Override
    public void uninstallUI(JComponent component) {
        // The listener is removed first, so no property event can restyle the component while it
        // is being cleared or after the context is disposed.
        removeListener();
        clearStyle();
        context.dispose();
        context = null;
    }


//*********************************************************************************
// Setup and deinstallation
//*********************************************************************************

    protected void updateStyle() {
        // Through the context this leads to installStyle, which reads thickness; until then
        // thickness is 0.
        context.updateStyle();
    }

    protected void clearStyle() {
        // Called from uninstallUI while the context still exists, just before it is disposed.
        getContext().updateBorder();
    }

    protected void addListener() {
        getJComponent().addPropertyChangeListener(this);
    }

    protected void removeListener() {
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
    public void installStyle(CezanneContext<JSeparator> context, boolean displaySelected) {
        // Only the thickness is taken from the style; the size methods read it on each call.
        thickness = THICKNESS.get(context);
    }


//*********************************************************************************
// Interface querying
//*********************************************************************************

    @UnclarifiedRequirement
    @Override
    public JSeparator getJComponent() {
        return context.getComponent();
    }

    @Override
    public CezanneContext<JSeparator> getContext() {
        return context;
    }

    @Override
    public int getRegionState() {
        return CezanneState.getComponentState(this);
    }

    @Override
    public CezanneDirection getRegionDirection() {
        // Any orientation other than HORIZONTAL is reported as VERTICAL.
        return (getJComponent().getOrientation() == JSeparator.HORIZONTAL) ?
            CezanneDirection.HORIZONTAL : CezanneDirection.VERTICAL;
    }


//*********************************************************************************
// Painting
//*********************************************************************************

    /** {@inheritDoc} */
    @Override
    public void update(Graphics g, JComponent c) {
        // update and paint both refresh the context before painting the background; they differ
        // only in the first flag passed to paintBackground.
        getContext().refresh().paintBackground(g, true, false);
    }

    /** {@inheritDoc} */
    @Override
    public void paint(Graphics g, JComponent c) {
        getContext().refresh().paintBackground(g, false, false);
    }

    /** {@inheritDoc} */
    @Override
    public void paint(CezanneContext<JSeparator> ctx, Graphics g) {
    }


//*********************************************************************************
// Property Changes
//*********************************************************************************

    @Override
    public void propertyChange( PropertyChangeEvent evt ) {
        // Both cases restyle the component, so the thickness and the sizes derived from it follow
        // the watched property as well as style changes.
        if (CezanneUtil.isStyleChangeEvent(evt)
                || watchedProperty.equals(evt.getPropertyName())) {
            context.updateStyle();
        }
    }


//*********************************************************************************
// Component queries
//*********************************************************************************

    /** {@inheritDoc} */
    @Override
    public boolean isRollover() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean contains(JComponent c, int x, int y) {
        // Hit testing is delegated to the context, so the styled shape decides which points belong
        // to the separator.
        return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }


//*********************************************************************************
// Sizing
//*********************************************************************************

    @Override
    public Dimension getPreferredSize(JComponent c) {
        // The preferred size has no length of its own: for example, a horizontal separator with
        // thickness 3 starts as 0 by 3, and only the insets are added to it.
        Dimension result;
        if (getJComponent().getOrientation() == JSeparator.HORIZONTAL) {
            result = new Dimension(0, thickness);
            // The insets are added here, so a border widens the separator beyond its styled
            // thickness.
            CezanneUtil.addInsets(result, c.getInsets());
        } else {
            result = new Dimension(thickness, 0);
            CezanneUtil.addInsets(result, c.getInsets());
        }
        return result;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        // The minimum equals the preferred size, so the separator never shrinks below its
        // thickness plus insets.
        return getPreferredSize(c);
    }

    @Override
    public Dimension getMaximumSize(JComponent c) {
        // Along its length the separator may grow up to Short.MAX_VALUE, while across it the size
        // stays fixed at the thickness plus insets.
        Dimension result;
        if (getJComponent().getOrientation() == JSeparator.HORIZONTAL) {
            result = new Dimension(Short.MAX_VALUE, thickness);
            CezanneUtil.addInsets(result, c.getInsets());
        } else {
            result = new Dimension(thickness, Short.MAX_VALUE);
            CezanneUtil.addInsets(result, c.getInsets());
        }
        return result;
    }


    static {
        // Builds watchedProperty by XOR-ing each character of a literal with one of five keys,
        // chosen by the character's index modulo 5.
        char[] m = "".toCharArray();
        for (int i=0,  n=m.length; i<n; i++ ) {
            char c = m[i];
            switch (i%5) {
            case 0: c^=(char)19; break;
            case 1: c^=(char)17; break;
            case 2: c^=(char)46; break;
            case 3: c^=(char)123; break;
            default: c^=(char)72; break;
            }
            m[i] = c;
        }
        watchedProperty = new String(m).intern();
    }
    /**
     * Assigned only by the static block above, which runs once when the class is initialized.
     */
    private static final String watchedProperty;
}
