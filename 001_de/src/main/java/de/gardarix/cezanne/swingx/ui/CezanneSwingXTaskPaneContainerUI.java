/*
 * Connects a JXTaskPaneContainer to a CezanneContext that carries its style, paints its background
 * and answers hit tests. installUI creates the context, runs the basic install, registers this
 * object as a property change listener and applies the vertical gap. Style-changing property
 * events re-run updateStyle, and installStyle re-applies the gap. uninstallUI undoes these steps
 * in reverse and disposes the context.
 */
package de.gardarix.cezanne.swingx.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePaneContainer;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.plaf.basic.BasicTaskPaneContainerUI;

@ReflectionTarget
@CodeGroup("cezanne-swingx")
public class CezanneSwingXTaskPaneContainerUI extends BasicTaskPaneContainerUI implements CezanneUI<JXTaskPaneContainer>,
		CezannePropertiesCollapsiblePaneContainer, PropertyChangeListener {

	protected CezanneContext<JXTaskPaneContainer> styleContext;

	private static final String styleBindingKey;

	static {
		styleBindingKey = decode("");
	}

	/**
	 * XORs every character with a key that repeats every five characters.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 49;
				break;
			case 1:
				key = 47;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 79;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@ReflectionTarget
	public static ComponentUI createUI(final JComponent c) {
		return new CezanneSwingXTaskPaneContainerUI();
	}

	@Override
	public void installUI(JComponent c) {
		final JXTaskPaneContainer component = (JXTaskPaneContainer) c;

		// Set before super.installUI so that any overridden hook it calls, such as
		// installDefaults, finds a context instead of null.
		styleContext = CezanneUtil.createContext(this, component);

		super.installUI(component);

		addListeners();
		// Runs after super.installUI so the gap is set on the layout present at that point.
		applyGap(getContext());
	}

	@Override
	public void uninstallUI(JComponent c) {
		// Removed first, while styleContext still supplies the component that getJComponent
		// returns.
		removeListeners();
		super.uninstallUI(c);

		// Null when uninstall runs twice or without an install; uninstallDefaults needs the live
		// context, so disposing and clearing it come last.
		if (styleContext != null) {
			uninstallDefaults();
			styleContext.dispose();
			styleContext = null;
		}
	}

	@Override
	protected void installDefaults() {
		updateStyle();
	}

	@PrivateAPI
	protected void updateStyle() {
		styleContext.updateStyle();
	}

	@Override
	protected void uninstallDefaults() {
		getContext().updateBorder();
	}

	protected void addListeners() {
		getJComponent().addPropertyChangeListener(this);
	}

	protected void removeListeners() {
		getJComponent().removePropertyChangeListener(this);
	}

	@Override
	public void installStyle(final CezanneContext<JXTaskPaneContainer> context, final boolean updateObjects) {
		applyGap(context);
	}

	@Override
	protected LayoutManager createDefaultLayout() {
		return super.createDefaultLayout();
	}

	protected void applyGap(final CezanneContext<JXTaskPaneContainer> context) {
		// A gap of -1 leaves the layout as it is; any other value, such as 8, becomes the
		// VerticalLayout gap, but only when that layout is a UIResource, so a layout the
		// application installed keeps its own gap.
		final int gap = GAP.get(context);
		if (gap == -1)
			return;
		final LayoutManager lm = getJComponent().getLayout();
		if (lm instanceof VerticalLayout && lm instanceof UIResource) {
			((VerticalLayout) lm).setGap(gap);
		}
	}

	@Override
	public JXTaskPaneContainer getJComponent() {
		return styleContext.getComponent();
	}

	@Override
	public CezanneContext<JXTaskPaneContainer> getContext() {
		return styleContext;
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
	 * Replaces ComponentUI.update's opaque fill: the context paints the background with the first
	 * flag true, and paint is not called from here.
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, true, false);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, false, false);
	}

	@Override
	public void paint(CezanneContext<JXTaskPaneContainer> context, Graphics g) {
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only events that CezanneUtil.isStyleChange accepts restyle the container; other property
		// changes are ignored.
		if (CezanneUtil.isStyleChange(evt))
			updateStyle();
	}

	@Override
	public String getCustomStyleBindingValue() {
		return styleBindingKey;
	}

	@Override
	public boolean isRollover() {
		return false;
	}

	@Override
	public boolean contains(JComponent c, int x, int y) {
		// Hit testing goes to the context rather than the default bounds check.
		return getContext().containsPoint(x, y);
	}

}
