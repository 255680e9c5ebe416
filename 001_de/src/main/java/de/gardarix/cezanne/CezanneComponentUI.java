/*
 * Base ComponentUI that keeps one CezanneContext per installed component and paints through it.
 * installUI creates the context first, because styling, hooks and listeners all read it. It then
 * restyles, runs the start hook, adds the property listener and runs the end hook. uninstallUI
 * runs the mirror sequence and disposes the context. Style-relevant property changes restyle the
 * context, rollover changes repaint, and baseline queries defer to the border.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

/**
 * Subclasses should consider local state information and override {@link #paint(Graphics, JComponent)},
 * {@link #paint(CezanneContext, Graphics)}.
 *
 * @hidden
 */
@CodeGroup("cezanne-core")
public class CezanneComponentUI<T extends JComponent>
    extends ComponentUI
    implements CezanneUI<T>, HoverableUI, PropertyChangeListener {

    /**
     * Null before installUI and after uninstallUI; most methods here read it without a check.
     */
    protected CezanneContext<T> context;
    protected boolean rollover;

    public static int instanceCounter;

    @Override
    public void installUI (JComponent c) {
        // Must come first, because refreshStyle and getJComponent read the context.
        installContext((T) c);

        refreshStyle();

        onInstallStart();

        addListeners();

        onInstallEnd();
    }

    @PrivateAPI
    protected void installContext (T component) {
        context = CezanneUtil.createContext(this, component);
    }

    @Override
    public void uninstallUI (JComponent c) {
        // Makes a second uninstall, or one without an install, do nothing.
        if (context == null) return;
        onUninstallStart();

        removeListeners();

        onUninstallEnd();

        // Runs before dispose so the border is updated while the context is still usable.
        clearContextState();

        context.dispose();
        context = null;
    }

    protected void refreshStyle () {
        context.updateStyle();
    }

    protected void clearContextState () {
        getContext().updateBorder();
    }

    protected void onInstallStart () {
    }

    protected void onUninstallEnd () {
    }

    protected void addListeners () {
        getJComponent().addPropertyChangeListener(this);
    }

    protected void removeListeners () {
        getJComponent().removePropertyChangeListener(this);
    }

    protected void onInstallEnd () {
    }

    protected void onUninstallStart () {
    }

    @Override
    public void installStyle (CezanneContext<T> context, boolean updateBorder) {
    }

    @Override
    @UnclarifiedRequirement
    public T getJComponent () {
        return context.getComponent();
    }

    @Override
    public CezanneContext<T> getContext () {
        return context;
    }

    @Override
    public int getRegionState () {
        return CezanneState.getComponentState(this);
    }

    @Override
    public CezanneDirection getRegionDirection () {
        // No direction is supplied here; a UI with a direction overrides this.
        return null;
    }

    @Override
    public void update (Graphics g, JComponent c) {
        // Paints the background fill once; paint then refreshes again and paints with both flags
        // off.
        getContext().refresh().paintBackground(g, true, false);
        paint(g, c);
    }

    @Override
    public void paint (Graphics g, JComponent c) {
        getContext().refresh().paintBackground(g, false, false);
    }

    @Override
    public void paint (CezanneContext<T> context, Graphics g) {
    }

    @Override
    public void propertyChange (PropertyChangeEvent evt) {
        // Only events CezanneUtil rates as style-relevant trigger a restyle.
        if (CezanneUtil.isStyleRelevant(evt)) context.updateStyle();
    }

    @Override
    public boolean isRollover () {
        return rollover;
    }

    @Override
    public void setRollover (boolean rollover) {
        // An unchanged value skips the repaint.
        if (rollover == this.rollover) return;
        this.rollover = rollover;
        getJComponent().repaint();
    }

    @Override
    public boolean contains (JComponent c, int x, int y) {
        return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue () {
        return null;
    }

    /**
     * Solely delegates to calling {@link AbstractBorder#getBaseline(JComponent, int, int)} if the border
     * of the given component is an instance of this type, thus relying on the baseline value of the wrapped instance.
     */
    @Override
    public int getBaseline (JComponent c, int width, int height) {
        // The inherited result is discarded; the call runs for its argument checks, which reject a
        // null component or a negative size. Returning -1 means no baseline in Swing.
        super.getBaseline(c, width, height);
        Border b = c.getBorder();
        if (b instanceof AbstractBorder) return ((AbstractBorder) b).getBaseline(c, width, height);
        return -1;
    }

    /**
     * Solely delegates to calling {@link AbstractBorder#getBaselineResizeBehavior(JComponent)}
     * if the border of the given component is an instance of this type, thus relying on the
     * baseline value of the wrapped instance.
     */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior (JComponent c) {
        // Likewise kept for the null check. OTHER is returned when the border is not an
        // AbstractBorder.
        super.getBaselineResizeBehavior(c);
        Border b = c.getBorder();
        if (b instanceof AbstractBorder) return ((AbstractBorder) b).getBaselineResizeBehavior(c);
        return Component.BaselineResizeBehavior.OTHER;
    }
}
