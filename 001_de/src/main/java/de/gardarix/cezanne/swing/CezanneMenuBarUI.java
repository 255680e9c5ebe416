/*
 * Paints a JMenuBar through a per-component CezanneContext that holds its style. installUI creates
 * the context before the Basic superclass runs its install steps, because installDefaults and
 * installListeners read it. uninstallUI disposes the context only after the superclass has
 * finished. propertyChange feeds style changes back into the context. Painting and hit testing are
 * handed to the refreshed context.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.AxisLayout;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesMenuBar;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * A Cezanne UI for {@link JMenuBar}.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneMenuBarUI extends BasicMenuBarUI implements CezanneUI<JMenuBar>, CezannePropertiesMenuBar, PropertyChangeListener {

    /**
     * Swing's UI lookup calls this factory, which gives each menu bar its own instance because
     * each instance holds a per-component context.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent comp) {

        return new CezanneMenuBarUI();

    }

    /**
     * Null before installUI and after uninstallUI, so every method that reads it may only run
     * while the UI is installed.
     */
    protected CezanneContext<JMenuBar> context;


    @Override
    public void installUI(JComponent comp) {

        // The context must exist before super.installUI, which calls installDefaults and
        // installListeners, and both of them read it.
        this.context = CezanneUtil.createContext(this, (JMenuBar) comp);
        super.installUI(comp);

    }

    @Override
    public void uninstallUI(JComponent comp) {

        // Superclass teardown runs first because uninstallListeners and uninstallDefaults still
        // reach the component through the context; disposing it earlier would leave them a null
        // field.
        super.uninstallUI(comp);

        this.context.dispose();
        this.context = null;

    }

    @Override
    protected void installDefaults() {

        // A layout the application set itself, one that is not null and not a UIResource, is kept;
        // only an absent or look-and-feel layout is replaced.
        if (this.menuBar.getLayout() == null || (this.menuBar.getLayout() instanceof UIResource)) {

            this.menuBar.setLayout(new AxisLayout(this.menuBar, 2));

        }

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

    /**
     * On a first style install (update false) the keyboard actions are removed and installed again
     * so the bindings are rebuilt; a plain style update leaves them as they are.
     */
    @Override
    public void installStyle(CezanneContext<JMenuBar> context, boolean update) {

        if (!update) {

            uninstallKeyboardActions();
            installKeyboardActions();

        }

    }

    @Override
    @UnclarifiedRequirement
    public JMenuBar getJComponent() {

        return this.context.getComponent();

    }

    @Override
    public CezanneContext<JMenuBar> getContext() {

        return this.context;

    }

    @Override
    public int getRegionState() {

        return CezanneState.getComponentState(this);

    }

    @Override
    public CezanneDirection getRegionDirection() {

        return null;

    }

    /**
     * update and paint both refresh the context before painting the background, and they differ
     * only in the first flag passed to paintBackground.
     */
    @Override
    public void update(Graphics g, JComponent c) {

        getContext().refresh().paintBackground(g, true, false);

    }

    @Override
    public void paint(Graphics g, JComponent c) {

        getContext().refresh().paintBackground(g, false, false);

    }

    /**
     * Draws nothing, so the bar shows only the background that update or paint has drawn.
     */
    @Override
    public void paint(CezanneContext<JMenuBar> context, Graphics g) {

    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {

        // Only style-related property changes trigger a restyle; every other change is ignored.
        if (CezanneUtil.isStyleProperty(e)) {

            this.context.updateStyle();

        }

    }

    /**
     * A menu bar never reports rollover.
     */
    @Override
    public boolean isRollover() {

        return false;

    }

    /**
     * Hit testing uses the context's shape test in place of the component's bounds rectangle.
     */
    @Override
    public boolean contains(JComponent c, int x, int y) {

        return getContext().containsPoint(x, y);

    }


    @Override
    public String getCustomStyleBindingValue() {

        return null;

    }

}
