/*
 * Popup menu UI delegate that takes its style from a context bound to the menu. On install it
 * creates the context, then the icon-column helper, lets the basic UI install defaults, listeners
 * and keyboard actions, installs the helper and registers with the runtime. Uninstall mirrors
 * this, disposing and clearing the context last. Styles are (re)applied by context.updateStyle,
 * which runs from installDefaults and from style-related property changes.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRuntime;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.popupmenu.CezannePopupMenuIconColumn;
import de.gardarix.cezanne.swing.popupmenu.CezannePopupMenuLayout;
import de.gardarix.cezanne.swing.properties.CezannePropertiesPopupMenu;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * A CezannePopupMenuUI.
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezannePopupMenuUI extends BasicPopupMenuUI implements
		CezanneUI<JPopupMenu>, CezannePropertiesPopupMenu,
		PropertyChangeListener {

	/**
	 * Context of this {@link CezannePopupMenuUI}
	 */
	protected CezanneContext<JPopupMenu> context;

	/**
	 * helper for adding an icon column to the menu items in order to make them
	 * better align
	 */
	protected CezannePopupMenuIconColumn menuHelper;

	/**
	 * Creates the CezannePopupMenuUI for the given {@link JComponent}.
	 * 
	 * @param c The given {@link JComponent}.
	 * @return the CezannePopupMenuUI for the given {@link JComponent}.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezannePopupMenuUI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void installUI(JComponent c) {
		// The context must exist before super.installUI, because installDefaults and
		// installListeners reach the menu through getJComponent, which reads the context.
		context = CezanneUtil.createContext(this, (JPopupMenu) c);
		// The helper is constructed before the basic install but installed only after it, once
		// defaults, listeners and keyboard actions are in place.
		menuHelper = new CezannePopupMenuIconColumn(this);
		super.installUI(c);
		menuHelper.install();
		CezanneRuntime.getInstance().attachUi(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void uninstallUI(JComponent c) {
		// The basic uninstall runs first while the context is still set, since uninstallDefaults
		// and uninstallListeners also reach the menu through it; the context is disposed only at
		// the end.
		super.uninstallUI(c);
		menuHelper.uninstall();
		menuHelper = null;
		CezanneRuntime.getInstance().detachUi(this);
		context.dispose();
		context = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void installDefaults() {
		JPopupMenu pm = getJComponent();
		// A layout that is neither null nor a UIResource is kept; only an absent or UIResource
		// layout is replaced with the popup layout.
		if (pm.getLayout() == null || pm.getLayout() instanceof UIResource) {
			pm.setLayout(new CezannePopupMenuLayout(pm, BoxLayout.Y_AXIS));
		}
		context.updateStyle();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallDefaults() {
		getContext().updateBorder();

		// Same rule as on install: only a UIResource layout is cleared, so a layout that is not a
		// UIResource survives uninstall.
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
	public void installStyle(CezanneContext<JPopupMenu> context,
			boolean samePainter) {
		// Keyboard actions are rebuilt only when the new style uses a different painter; with the
		// same painter this call changes nothing.
		if (!samePainter) {
			uninstallKeyboardActions();
			installKeyboardActions();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public @UnclarifiedRequirement JPopupMenu getJComponent() {
		// Throws NullPointerException before installUI or after uninstallUI, because the context
		// is null then.
		return context.getComponent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CezanneContext<JPopupMenu> getContext() {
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
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(Graphics g, JComponent c) {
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
	public void paint(CezanneContext<JPopupMenu> context, Graphics g) {
		CezanneUtil.getPainter(getJComponent()).paint(this, g);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only style changes trigger a restyle; other property events are left to the listeners
		// the basic UI installed.
		if (CezanneUtil.isStyleChange(event)) {
			context.updateStyle();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRollover() {
		return false;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public boolean contains(JComponent c, int x, int y) {
		return getContext().containsPoint(x, y);
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	/**
	 * get the {@link CezannePopupMenuIconColumn} instance.
	 * 
	 * @return the {@link CezannePopupMenuIconColumn} instance
	 */
	public CezannePopupMenuIconColumn getMenuHelper() {
		// Returns null before installUI and after uninstallUI.
		return menuHelper;
	}

}
