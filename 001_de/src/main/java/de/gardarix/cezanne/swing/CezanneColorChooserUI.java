/*
 * Paints a JColorChooser through a CezanneContext on top of the tab-based chooser delegate it
 * extends, and keeps the chooser's style in step with property changes. installUI creates the
 * context before the superclass installs anything, because the defaults and listener hooks below
 * already use it. uninstallUI lets the superclass tear down first and only then disposes and
 * clears the context. Painting, hit testing and state queries go through the context. The chooser
 * panels come from a per-context lookup, with the standard Swing panels as fallback.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesColorChooser;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Color;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.colorchooser.ColorChooserComponentFactory;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

@ReflectionTarget
@CodeGroup(value="cezanne-core")
public class CezanneColorChooserUI extends TabbedColorChooserUI implements CezanneUI<JColorChooser>, CezannePropertiesColorChooser, PropertyChangeListener {
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jComponent) {
        return new CezanneColorChooserUI();
    }

    /**
     * Non-null only between installUI and uninstallUI; the methods below dereference it without a
     * check.
     */
    protected CezanneContext<JColorChooser> context;

    @Override
    public void installUI(JComponent jComponent) {
        this.context = CezanneUtil.createContext(this, (JColorChooser)jComponent);
        super.installUI(jComponent);
    }

    @Override
    public void uninstallUI(JComponent jComponent) {
        super.uninstallUI(jComponent);
        this.context.dispose();
        this.context = null;
    }

    /**
     * Replaces the inherited defaults step, and the style comes from the context. The default
     * transfer handler is set only when the chooser has none or one that is itself a UIResource,
     * so a handler the application set is kept.
     */
    @Override
    protected void installDefaults() {
        this.context.updateStyle();
        TransferHandler transferHandler = this.chooser.getTransferHandler();
        if (transferHandler == null || transferHandler instanceof UIResource) {
            this.chooser.setTransferHandler(this.defaultTransferHandler);
        }
    }

    @Override
    protected void uninstallDefaults() {
        // The border is refreshed from the context before the superclass removes its defaults,
        // while the context still exists.
        this.getContext().updateBorder();
        super.uninstallDefaults();
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        // Registers this delegate for its own propertyChange, so style changes re-run updateStyle.
        // uninstallListeners removes it before the superclass runs, mirroring the install order.
        this.getJComponent().addPropertyChangeListener(this);
    }

    @Override
    protected void uninstallListeners() {
        this.getJComponent().removePropertyChangeListener(this);
        super.uninstallListeners();
    }

    @Override
    public void installStyle(CezanneContext<JColorChooser> cezanneContext, boolean initial) {
    }

    @Override
    @UnclarifiedRequirement
    public JColorChooser getJComponent() {
        return this.context.getComponent();
    }

    @Override
    public CezanneContext<JColorChooser> getContext() {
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

    @Override
    public void update(Graphics graphics, JComponent jComponent) {
        // update and paint both refresh the context first; they differ only in the first flag
        // passed to paintBackground.
        this.getContext().refresh().paintBackground(graphics, true, false);
    }

    @Override
    public void paint(Graphics graphics, JComponent jComponent) {
        this.getContext().refresh().paintBackground(graphics, false, false);
    }

    @Override
    public void paint(CezanneContext<JColorChooser> cezanneContext, Graphics graphics) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (CezanneUtil.isStyleChange(propertyChangeEvent)) {
            this.context.updateStyle();
        }
    }

    @Override
    public boolean isRollover() {
        return false;
    }

    @Override
    public boolean contains(JComponent jComponent, int x, int y) {
        return this.getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }

    @Override
    protected AbstractColorChooserPanel[] createChooserPanels() {
        // Panels are looked up in panelsByContext by this delegate's context. When that map has no
        // entry for it, the standard Swing panels are created instead.
        AbstractColorChooserPanel[] abstractColorChooserPanelArray = panelsByContext.get(this.getContext());
        if (abstractColorChooserPanelArray == null) {
            abstractColorChooserPanelArray = ColorChooserComponentFactory.getDefaultChooserPanels();
        }
        return abstractColorChooserPanelArray;
    }

    @Override
    protected JComponent createPreviewPanel() {
        JComponent jComponent = super.createPreviewPanel();
        // The preview is made non-opaque with a background whose alpha is 0 (new Color(0, true)),
        // so what this delegate paints shows through it.
        jComponent.setOpaque(false);
        jComponent.setBackground(new Color(0, true));
        return jComponent;
    }
}
