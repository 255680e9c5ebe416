/*
 * Styles a JScrollPane through a CezanneContext created at install time. Installation swaps in a
 * CezanneScrollPaneLayout and drops a UIResource viewport border, and uninstallation restores
 * both. installStyle, which the context calls on a style change, replaces the installed
 * CezanneScrollPaneService and rebuilds the keyboard actions; that service can also adjust the
 * reported region state. Property changes either restyle the pane and its viewport's Cezanne UI,
 * or, for one watched property, revalidate and repaint. Every method that calls getJComponent
 * needs the context, so it must exist from installUI until uninstallUI ends.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesScrollPane;
import de.gardarix.cezanne.swing.scrollpane.CezanneScrollPaneLayout;
import de.gardarix.cezanne.swing.scrollpane.CezanneScrollPaneService;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * The UI Delegate for Styled UI's of JScrollPane.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneScrollPaneUI extends BasicScrollPaneUI
        implements CezanneUI<JScrollPane>,
            CezannePropertiesScrollPane, PropertyChangeListener {

    /** Style context for the delegate's component. */
    protected CezanneContext<JScrollPane> context;

    /**
     * The layout manager that was replaced during installation, restored
     * when the defaults are uninstalled.
     */
    protected LayoutManager savedLayout;

    /** Style-dependent service installed on this delegate. */
    protected CezanneScrollPaneService scrollPaneService;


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
        // A new delegate per component, since each instance holds its own context, saved layout
        // and service.
        return new CezanneScrollPaneUI();
    }

    /**
     * Initializes the styling system for this component.
     */
    @Override
    public void installUI(JComponent component) {
        // The context is created before super.installUI because the superclass then runs
        // installDefaults and installListeners, and both reach the component through
        // getJComponent, which reads it from the context.
        context = CezanneUtil.createContext(this, (JScrollPane) component);
        super.installUI(component);
    }

    /**
     * Uninstalls styling and garbage collects the style context.
     */
    @Override
    public void uninstallUI(JComponent component) {
        // The superclass runs its uninstall hooks first, while the context still exists; only
        // after that are the service detached and the context disposed and cleared.
        super.uninstallUI(component);
        scrollPaneService.uninstall(this);
        context.dispose();
        context = null;
    }


//*********************************************************************************
// UI delegate setup and deinstallation
//*********************************************************************************

    protected void installDefaults( JScrollPane c ) {
        // Only a border supplied as a UIResource is cleared, so a viewport border that application
        // code set is kept.
        Border vpBorder = getJComponent().getViewportBorder();
        if (vpBorder instanceof UIResource) {
            getJComponent().setViewportBorder( null );
        }

        // The layout is replaced only if it is null or a UIResource; a layout that application
        // code set stays in place, and savedLayout is not touched.
        LayoutManager layout = getJComponent().getLayout();
        if ((layout == null) || (layout instanceof UIResource)) {
            savedLayout = getJComponent().getLayout();
            getJComponent().setLayout(new CezanneScrollPaneLayout());
        }

        // Styling runs after the layout swap, so style-dependent setup sees the Cezanne layout
        // already installed.
        getContext().updateStyle();
    }

    protected void uninstallDefaults( JScrollPane c ) {
        // The border is handled before the layout is restored and the viewport border is cleared.
        getContext().updateBorder();

        // The saved layout is put back only if our layout is still installed; if code replaced it
        // since installation, that newer layout is left alone.
        if (getJComponent().getLayout() instanceof CezanneScrollPaneLayout) {
            getJComponent().setLayout(savedLayout);
        }
        // Cleared in every case, so the delegate holds no reference to the previous layout after
        // uninstallation.
        savedLayout = null;

        Border vpBorder = getJComponent().getViewportBorder();
        if (vpBorder instanceof UIResource) {
            getJComponent().setViewportBorder(null);
        }
    }

    @Override
    protected void installListeners( JScrollPane scrollPane ) {
        super.installListeners( scrollPane );
        // Registering this delegate as a listener is what routes events to propertyChange.
        getJComponent().addPropertyChangeListener(this);
    }

    @Override
    protected void uninstallListeners( JComponent c ) {
        // Removed before the superclass listeners, the reverse of the install order.
        getJComponent().removePropertyChangeListener(this);
        super.uninstallListeners( c );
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
    public void installStyle(CezanneContext<JScrollPane> context, boolean displaySelected) {
        // The previous service is uninstalled first, so at most one service stays installed on
        // this delegate across repeated style changes.
        if (scrollPaneService != null) {
            scrollPaneService.uninstall(this);
        }
        // The service is looked up from the new style, so a style change can bring a different
        // service.
        scrollPaneService = SCROLL_PANE_SERVICE.get(context);
        scrollPaneService.install(this);
        // The keyboard actions are removed and installed again, so the bindings are rebuilt after
        // a style change unless displaySelected is true.
        if (!displaySelected) {
            uninstallKeyboardActions(getJComponent());
            installKeyboardActions(getJComponent());
        }
    }


//*********************************************************************************
// Interface querying
//*********************************************************************************

    @UnclarifiedRequirement
    @Override
    public JScrollPane getJComponent() {
        // Throws NullPointerException if called before installUI or after uninstallUI, because
        // context is null then.
        return context.getComponent();
    }

    @Override
    public CezanneContext<JScrollPane> getContext() {
        return context;
    }

    @Override
    public int getRegionState() {
        // Before the first installStyle there is no service, and the component state is returned
        // unchanged.
        int state = CezanneState.getComponentState(this);
        if (scrollPaneService != null) {
            state = scrollPaneService.adjustRegionState(this, state);
        }
        return state;
    }

    @Override
    public CezanneDirection getRegionDirection() {
        // No direction is reported for a scroll pane.
        return null;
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
    public void paint(CezanneContext<JScrollPane> ctx, Graphics g) {
        // paint the view border
        Border viewportBorder = scrollpane.getViewportBorder();
        // A pane without a viewport border paints nothing here.
        if (viewportBorder != null) {
            Rectangle r = scrollpane.getViewportBorderBounds();
            // The border is drawn in the rectangle that JScrollPane reports for the viewport
            // border.
            viewportBorder.paintBorder( scrollpane, g, r.x, r.y, r.width, r.height );
        }
    }


//*********************************************************************************
// Property Changes
//*********************************************************************************

    @Override
    public void propertyChange( PropertyChangeEvent evt ) {
        // A style change event restyles the pane; otherwise only the watched property is handled,
        // and any other property is ignored.
        if (CezanneUtil.isStyleChangeEvent(evt)) {
            updateStyles();
        } else if (watchedProperty.equals(evt.getPropertyName())) {
            // revalidate lays the pane out again, and repaint redraws it with the new layout.
            scrollpane.revalidate();
            scrollpane.repaint();
        }
    }

    /**
     * Updates the styles of the scrollpane component as well as the viewport's
     * component.
     */
    protected void updateStyles() {
        // The pane is restyled first, then the viewport, so both follow the same style change.
        context.updateStyle();
        CezanneUI vpUI = CezanneUtil.getCezanneUI( scrollpane.getViewport() );
        // A viewport whose UI is not a Cezanne UI yields null and is skipped.
        if (vpUI != null) {
            vpUI.getContext().updateStyle();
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
        // Hit testing is delegated to the context, so the styled shape decides which points belong
        // to the pane.
        return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }



    @Override
    protected void syncScrollPaneWithViewport() {
        // When the viewport's layout is a RtlViewportLayout, it syncs the view position first, so
        // the superclass reads the adjusted position when it updates the scroll bars.
        JViewport viewport = scrollpane.getViewport();
        LayoutManager lm = viewport.getLayout();
        if (lm instanceof RtlViewportLayout) {
            ((RtlViewportLayout)lm).syncViewPosition(viewport);
        }
        super.syncScrollPaneWithViewport();
    }


    static {
        // Builds watchedProperty by XOR-ing each character of a literal with one of five keys,
        // chosen by the character's index modulo 5.
        char[] m = "".toCharArray();
        for (int i=0,  n=m.length; i<n; i++ ) {
            char c = m[i];
            switch (i%5) {
            case 0: c^=(char)68; break;
            case 1: c^=(char)76; break;
            case 2: c^=(char)79; break;
            case 3: c^=(char)95; break;
            default: c^=(char)104; break;
            }
            m[i] = c;
        }
        // Interning makes equal strings share one instance; the comparison in propertyChange still
        // uses equals.
        watchedProperty = new String(m).intern();
    }
    /**
     * Assigned only by the static block above, which runs once when the class is initialized.
     */
    private static final String watchedProperty;

}
