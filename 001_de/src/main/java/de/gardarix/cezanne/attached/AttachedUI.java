/*
 * Styles and paints one region of a component through a CezanneContext made once in the
 * constructor, with this UI handed to it. installUI registers this UI as property listener, runs
 * the installComponents and installListeners hooks, then looks the style up; uninstallUI undoes
 * these in reverse order and calls resetStyle last. Style-related property changes trigger
 * refreshStyle. Region state, style binding and painted bounds each take an explicitly set value
 * when one exists, else fall back to the component's state, its name and its full size.
 */
package de.gardarix.cezanne.attached;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

/**
 * Base of the UIs Cezanne attaches to components whose own UI it does not
 * replace: styles and paints a region of the component through its own
 * {@link CezanneContext}. Name, state and direction of the region may be set
 * explicitly; else they are taken from the component.
 *
 * @param <T> the type of the component this UI is attached to.
 */
@CodeGroup("cezanne-core")
public class AttachedUI<T extends JComponent> extends ComponentUI implements CezanneAttachedUI<T>, PropertyChangeListener {

	/**
	 * The component given at construction; the install and uninstall helpers and the getters act
	 * on it, not on the component passed to installUI.
	 */
	protected T component;

	protected CezanneContext<T> context;

	/**
	 * Null means the whole component; setBounds stores a copy.
	 */
	protected Rectangle bounds;

	protected String styleBinding;

	protected String customStyleBindingValue;

	protected int regionState;

	/**
	 * Tells an explicitly set state apart from the default 0; while false, getRegionState asks
	 * CezanneState for the component's state.
	 */
	protected boolean regionStateSet;

	protected CezanneDirection regionDirection;

	protected boolean rollover;

	public AttachedUI(final T component) {
		this(component, null);
	}

	public AttachedUI(final T component, final CezanneRegion region) {
		this.component = component;
		// refreshStyle, refreshAll, update and contains all go through this context.
		this.context = CezanneUtil.createContext(this, component, region);
	}

	@Override
	public void installUI(final JComponent c) {
		c.addPropertyChangeListener(this);
		installComponents();
		installListeners();
		// The style is looked up only after the components and listeners hooks have run.
		refreshAll();
	}

	@Override
	public void uninstallUI(final JComponent c) {
		c.removePropertyChangeListener(this);
		uninstallListeners();
		uninstallComponents();
		// resetStyle runs after listeners and components are gone, mirroring installUI.
		resetStyle();
	}

	/** Adds the components the attached UI shows on the component. */
	protected void installComponents() {
	}

	/** Registers the listeners of the attached UI on the component. */
	protected void installListeners() {
	}

	/** Removes the listeners {@link #installListeners()} registered. */
	protected void uninstallListeners() {
	}

	/** Removes the components {@link #installComponents()} added. */
	protected void uninstallComponents() {
	}

	/** Looks the style of the region up again and installs it when it changed. */
	protected void refreshStyle() {
		context.updateStyle();
	}

	/** Looks the styles of the attached UI up when it is installed. */
	protected void refreshAll() {
		context.updateStyle();
	}

	/** Takes back what {@link #installStyle(CezanneContext, boolean)} installed. */
	protected void resetStyle() {
	}

	@Override
	public void installStyle(final CezanneContext<T> aContext, final boolean aRefreshFlag) {
	}

	protected void installBackground(final CezanneContext<T> aContext, final boolean force) {
		final Color color = aContext.getColor(ColorUsage.BACKGROUND);
		// A color is only replaced when forced or when the current one is null or a UIResource, so
		// a color the application set stays; for example, a plain red background with force false
		// is kept. Wrapping the result in ColorUIResource lets later installs and
		// uninstallBackground recognise it as replaceable.
		if (color != null && (force || component.getBackground() == null || component.getBackground() instanceof UIResource)) {
			component.setBackground(new ColorUIResource(color));
		}
	}

	protected void installForeground(final CezanneContext<T> aContext, final boolean force) {
		final Color color = aContext.getColor(ColorUsage.FOREGROUND);
		if (color != null && (force || component.getForeground() == null || component.getForeground() instanceof UIResource)) {
			component.setForeground(new ColorUIResource(color));
		}
	}

	protected void installFont(final CezanneContext<T> aContext, final boolean force) {
		final Font font = aContext.getFont();
		if (font != null && (force || component.getFont() == null || component.getFont() instanceof UIResource)) {
			component.setFont(new FontUIResource(font));
		}
	}

	protected void installBorder(final CezanneContext<T> aContext, final boolean force) {
		final Border border = component.getBorder();
		// Unlike the color helpers, no style value is checked; a CezanneBorder is installed
		// whenever the condition holds.
		if (force || border == null || border instanceof UIResource) {
			component.setBorder(new CezanneBorder(aContext));
		}
	}

	protected void uninstallBackground(final CezanneContext<T> aContext, final boolean force) {
		if (force || component.getBackground() instanceof UIResource) {
			component.setBackground(null);
		}
	}

	protected void uninstallForeground(final CezanneContext<T> aContext, final boolean force) {
		if (force || component.getForeground() instanceof UIResource) {
			component.setForeground(null);
		}
	}

	protected void uninstallFont(final CezanneContext<T> aContext, final boolean force) {
		if (force || component.getFont() instanceof UIResource) {
			component.setFont(null);
		}
	}

	protected void uninstallBorder(final CezanneContext<T> aContext, final boolean force) {
		// Only a CezanneBorder is removed unless forced, so a border the application set survives
		// uninstalling.
		if (force || component.getBorder() instanceof CezanneBorder) {
			component.setBorder(null);
		}
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		if (CezanneUtil.isStyleChange(evt)) {
			refreshStyle();
		}
	}

	@Override
	public void update(final Graphics g, final JComponent c) {
		// The context is refreshed and its background painted before the paint hook, so subclasses
		// draw on top of the background.
		context.refresh().paintBackground(g, true, false);
		paint(context, g);
	}

	@Override
	public void paint(final CezanneContext<T> aContext, final Graphics graphics) {
	}

	@Override
	public T getJComponent() {
		return component;
	}

	@Override
	public CezanneContext<T> getContext() {
		return context;
	}

	@Override
	public int getRegionState() {
		// For example, after setRegionState(0) this returns 0 whatever the component's state is,
		// until clearRegionState runs.
		return regionStateSet ? regionState : CezanneState.getComponentState(this);
	}

	public void setRegionState(final int state) {
		this.regionState = state;
		this.regionStateSet = true;
	}

	public void setState(final int state) {
		setRegionState(state);
	}

	public void clearRegionState() {
		this.regionStateSet = false;
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return regionDirection;
	}

	public void setRegionDirection(final CezanneDirection direction) {
		this.regionDirection = direction;
	}

	public void setDirection(final CezanneDirection direction) {
		setRegionDirection(direction);
	}

	@Override
	public boolean isRollover() {
		return rollover;
	}

	public void setRollover(final boolean rollover) {
		// Returning early skips a repaint when nothing changed; the repaint covers only the
		// painted area from getBounds.
		if (this.rollover == rollover) {
			return;
		}
		this.rollover = rollover;
		component.repaint(getBounds());
	}

	@Override
	public boolean contains(final JComponent c, final int x, final int y) {
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return customStyleBindingValue;
	}

	public void setCustomStyleBindingValue(final String value) {
		this.customStyleBindingValue = value;
	}

	public void setBindingValue(final String value) {
		setCustomStyleBindingValue(value);
	}

	@Override
	public String getStyleBinding() {
		// With no binding set, the component's name picks the style, so renaming the component can
		// change its style.
		return styleBinding != null ? styleBinding : component.getName();
	}

	public void setStyleBinding(final String styleBinding) {
		// The style is looked up again only when the binding really changes, compared with
		// CezanneStrings.isEqual.
		if (!CezanneStrings.isEqual(this.styleBinding, styleBinding)) {
			this.styleBinding = styleBinding;
			refreshStyle();
		}
	}

	public void setStyleName(final String styleName) {
		setStyleBinding(styleName);
	}

	/** Gives the component the style tag. */
	public void setStyleTag(final String tag) {
		CezanneUtil.setClientPropertiesTag(component, tag);
	}

	@Override
	public String getTag() {
		return CezanneUtil.getClientPropertiesTag(component);
	}

	/** Returns the area painted; the whole component unless bounds were set. */
	@Override
	public Rectangle getBounds() {
		// When unset, a new rectangle is built on each call from the component's current size.
		return bounds != null ? bounds : new Rectangle(0, 0, component.getWidth(), component.getHeight());
	}

	public void setBounds(final Rectangle bounds) {
		// Copying keeps later changes to the caller's rectangle from moving the painted area.
		this.bounds = bounds == null ? null : new Rectangle(bounds);
	}

	public boolean hasBounds() {
		return bounds != null;
	}

	public void clearBounds() {
		this.bounds = null;
	}
}
