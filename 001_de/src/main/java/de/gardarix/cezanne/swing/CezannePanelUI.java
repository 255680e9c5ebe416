/*
 * Gives a JPanel the Cezanne look and serves as the base UI for panels. A style context paints the
 * background and answers hit tests, and the UI reloads the style whenever it hears a style change
 * as its own property listener. The panel service fetched from the context is told after install
 * and on uninstall. A caller may set the context first through installContext. uninstallUI tears
 * down in reverse and does nothing when no context is set.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.HoverableUI;
import de.gardarix.cezanne.swing.panel.CezannePanelService;
import de.gardarix.cezanne.swing.properties.CezannePropertiesPanel;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Implementation of JPanel UI, and the base of the UIs of the panels of the supported component libraries. The panel
 * service of the style is told when the UI is installed and uninstalled.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezannePanelUI extends BasicPanelUI implements CezanneUI<JPanel>, CezannePropertiesPanel, HoverableUI,
		PropertyChangeListener {

	public static int compatibilityMode;

	public static int controlFlag;

	public static int flag;

	public static int flowFlag;

	protected CezanneContext<JPanel> context;

	protected CezannePanelService panelService;

	protected boolean rollover;

	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezannePanelUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// A context installed before (e.g. by a UI wrapping this one) is kept.
		if (context == null) {
			installContext((JPanel) c);
		}
		updateStyle();
		installListeners();
		// Fetched after updateStyle, so it comes from the loaded style; afterInstallStyle is
		// called without a null check, so the lookup has to yield a service.
		panelService = PANEL_SERVICE.get(context);
		panelService.afterInstallStyle(this);
	}

	@Override
	public void uninstallUI(JComponent c) {
		// Without a context the UI was never installed or is already uninstalled, so such a call
		// does nothing, not even super.uninstallUI.
		if (context == null) {
			return;
		}
		if (panelService != null) {
			panelService.uninstall(this);
			panelService = null;
		}
		// Listeners are removed before the context is nulled, so no style event reaches
		// updateStyle with a null context.
		uninstallListeners();
		context.updateBorder();
		context.dispose();
		context = null;
		super.uninstallUI(c);
	}

	public void installContext(JPanel c) {
		context = CezanneUtil.createContext(this, c);
	}

	protected void installListeners() {
		getJComponent().addPropertyChangeListener(this);
	}

	protected void uninstallListeners() {
		getJComponent().removePropertyChangeListener(this);
	}

	protected void updateStyle() {
		context.updateStyle();
	}

	@Override
	public void installStyle(CezanneContext<JPanel> context, boolean apply) {
	}

	@Override
	@UnclarifiedRequirement
	public JPanel getJComponent() {
		// Read through the context, so this fails while no context is set.
		return context.getComponent();
	}

	@Override
	public CezanneContext<JPanel> getContext() {
		return context;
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
	public void update(Graphics g, JComponent c) {
		// Paints the background with the first flag set and does not go on to paint, so the paint
		// override below is not reached from update.
		getContext().refresh().paintBackground(g, true, false);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, false, false);
	}

	@Override
	public void paint(CezanneContext<JPanel> context, Graphics g) {
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (CezanneUtil.isStyleChange(evt)) {
			updateStyle();
		}
	}

	@Override
	public boolean isRollover() {
		return rollover;
	}

	@Override
	public void setRollover(boolean rollover) {
		if (this.rollover == rollover) {
			return;
		}
		this.rollover = rollover;
		// The style is reloaded before the repaint, so the repaint draws with it.
		updateStyle();
		getJComponent().repaint();
	}

	@Override
	public boolean contains(JComponent c, int x, int y) {
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}
}
