/*
 * Handles one sub-region of a component through a context of its own, while taking style binding,
 * state, direction and tag from the owning UI. Binding, state and direction each pair an override
 * value with a set-flag. The getter returns the override when the flag is set and otherwise
 * computes the value from the UI. Each setter reports whether the effective value changed. Bounds
 * live in one mutable rectangle that also limits rollover repaints.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Paints a region of a component through its own CezanneContext via {@link #paintRegion(java.awt.Graphics)},
 * taking names, tags, state and direction from the owning CezanneUI unless overridden.
 */
@CodeGroup("cezanne-core")
public class CezanneRegionHolder<T extends CezanneUI<S>, S extends JComponent> implements CezanneRegionHandler<S>, HoverableUI {

    protected T ui;
    protected CezanneContext<S> context;
    /**
     * One instance for the holder's lifetime. getBounds hands out this object and setBounds
     * changes it in place, so callers holding it see later changes.
     */
    protected Rectangle bounds;
    protected boolean rollover;

    protected String styleBinding;
    /**
     * The flag, not a null value, marks an override, so setting null hides the computed binding.
     */
    protected boolean styleBindingSet;

    protected int regionStateOverride;
    protected boolean regionStateSet;

    protected CezanneDirection directionOverride;
    protected boolean directionOverrideSet;

    public static int sharedCount;

    public CezanneRegionHolder (T ui, CezanneRegion renderAccessor) {
        this.ui = ui;
        bounds = new Rectangle();
        // The context is built during construction from the UI's component, so ui.getJComponent
        // must already work.
        createContext(renderAccessor);
    }

    protected void createContext (CezanneRegion region) {
        context = CezanneUtil.createContext(this, ui.getJComponent(), region);
    }

    public void refreshStyle () {
        updateStyle2();
    }

    public void disposeContext () {
        // Afterwards context is null, and methods that read it fail until createContext runs
        // again.
        context.dispose();
        context = null;
    }

    @Override
    public void installStyle (CezanneContext<S> context, boolean updateBorder) {
    }

    @Override
    public boolean isRollover () {
        return rollover;
    }

    @Override
    public void setRollover (boolean rollover) {
        if (this.rollover == rollover) return;
        this.rollover = rollover;

        JComponent jc = getJComponent();
        // Repaints only this region's rectangle, not the whole component.
        if (jc != null) jc.repaint(getBounds());
    }

    @Override
    public S getJComponent () {
        return context.getComponent();
    }

    @Override
    public CezanneContext<S> getContext () {
        return context;
    }

    public boolean updateStyle2 () {
        return context.updateStyle();
    }

    public boolean updateStyle () {
        return updateStyle2();
    }

    /** Installs the style of this region. */
    public void install () {
        refreshStyle();
    }

    public void uninstall () {
        disposeContext();
    }

    public void dispose () {
        disposeContext();
    }

    public void activate () {
        context.setActive(true);
    }

    @Override
    public Rectangle getBounds () {
        return bounds;
    }

    public void setBounds (Rectangle rect) {
        setBounds(rect.x, rect.y, rect.width, rect.height);
    }

    public void setBounds (int x, int y, int width, int height) {
        bounds.x = x; bounds.y = y;
        bounds.width = width; bounds.height = height;
    }

    /**
     * Refreshes, then paints background and border in one call.
     */
    public void paintRegion (Graphics g) {
        getContext()
                .refresh()
                .paintBackground(g, true, true);
    }

    @Override
    public void paint (CezanneContext<S> context, Graphics g) {
    }

    @Override
    public boolean contains (JComponent c, int x, int y) {
        return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue () {
        return ui.getCustomStyleBindingValue();
    }

    @Override
    public String getStyleBinding () {
        return styleBindingSet ? styleBinding : computeStyleBinding();
    }

    protected String computeStyleBinding () {
        // forward to original ui instead of our own context
        CezanneContext context = ui.getContext();
        return context.getRegionAccessor().getName(context.getLookAndFeel(), context.getComponent(), context.getUI());
    }

    public boolean setStyleBinding (String styleBinding) {
        // Reads the effective binding before and after storing the override. Setting a value equal
        // to the computed one returns false even though an override is now active.
        String sb = getStyleBinding();
        this.styleBinding = styleBinding;
        this.styleBindingSet = true;
        return !CezanneStrings.equals(sb, getStyleBinding());
    }

    @Override
    public int getRegionState () {
        return regionStateSet ? regionStateOverride : computeRegionState();
    }

    protected int computeRegionState () {
        // forward to original ui instead of our own context
        int state = ui.getRegionState();
        // add the rollover flag (2) unless flag 1 is set
        if ((state & 1) == 0 && isRollover()) {
            // Example: UI state 4 with rollover becomes 6; UI state 5 stays 5.
            state |= 2;
        }
        return state;
    }

    public boolean setRegionState (int state) {
        // Example: with no override and a computed state of 2, setting 2 returns false and setting
        // 0 returns true.
        int oldState = getRegionState();
        this.regionStateOverride = state;
        this.regionStateSet = true;
        return (oldState != getRegionState());
    }

    public boolean isRegionStateSet () {
        return regionStateSet;
    }

    public boolean clearRegionState () {
        // Clearing falls back to computeRegionState; the result says whether that differs from the
        // override just removed.
        int oldState = getRegionState();
        this.regionStateOverride = 0;
        this.regionStateSet = false;
        return oldState != getRegionState();
    }

    @Override
    public CezanneDirection getRegionDirection () {
        return directionOverrideSet ? directionOverride : computeRegionDirection();
    }

    protected CezanneDirection computeRegionDirection () {
        // forward to original ui instead of our own context
        return ui.getRegionDirection();
    }

    public boolean setRegionDirection (CezanneDirection direction) {
        // Like the other setters, compares the effective direction before and after, so an
        // override equal to the UI's direction returns false.
        CezanneDirection oldDir = getRegionDirection();
        this.directionOverride = direction;
        this.directionOverrideSet = true;
        return !CezanneUtil.equals(oldDir, getRegionDirection());
    }

    @Override
    public String getTag () {
        // forward to original ui instead of our own context
        CezanneContext context = ui.getContext();
        return context.getRegionAccessor().getTag(context.getLookAndFeel(), context.getComponent(), context.getUI());
    }
}
