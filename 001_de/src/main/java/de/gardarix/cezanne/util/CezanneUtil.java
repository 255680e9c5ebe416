package de.gardarix.cezanne.util;

import de.gardarix.cezanne.AnimatedCezanneRegion;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneLayoutInfo;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.attached.AttachedUIHandler;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.painter.TilingMode;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.geom.AffineTransform;
import java.awt.print.PrinterGraphics;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

/**
 * Static helpers of the Cezanne look and feel: geometry, client properties,
 * attached UIs, style refreshes and resources.
 */
@CodeGroup("cezanne-core")
public class CezanneUtil {

	/** The client property that holds the style tag of a component. */
	public static final String CLIENT_PROPERTIES_TAG = "Cezanne.Tag";

	/** The client property that holds the style name of a component. */
	public static final String STYLE_NAME = "Cezanne.styleName";

	/** The client property that tells whether a component's style is updated. */
	public static final String UPDATABLE = "Cezanne.updatable";

	/** The names of the properties whose change needs a new style. */
	protected static final List<String> STYLE_PROPERTIES = Arrays.asList("enabled", "editable", "opaque",
			"componentOrientation", "name", "ancestor", "UI", CLIENT_PROPERTIES_TAG, STYLE_NAME);

	/**
	 * Insets are mutable, and the add, subtract and swap helpers below change their argument in
	 * place; pass them a copy, never this shared instance.
	 */
	public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

	public static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

	public static final Color DEFAULT_BACKGROUND = new Color(0xEEEEEE);

	public static final Color CONTENT_BACKGROUND = Color.WHITE;

	/**
	 * One quadrant is 90 degrees toward positive y, which turns clockwise in screen coordinates.
	 */
	public static final AffineTransform ROTATE_90 = AffineTransform.getQuadrantRotateInstance(1);

	public static final AffineTransform ROTATE_180 = AffineTransform.getQuadrantRotateInstance(2);

	public static final AffineTransform ROTATE_270 = AffineTransform.getQuadrantRotateInstance(3);

	/**
	 * Maps (x, y) to (x, -y); content painted through it lands above y = 0 unless it is translated
	 * down by its height.
	 */
	public static final AffineTransform VERTICAL_TRANSFORM = new AffineTransform(1, 0, 0, -1, 0, 0);

	/** Keeps the UIs attached to components. */
	protected static final AttachedUIHandler attachedUIHandler = new AttachedUIHandler();

	/* ********************** contexts and UIs ************************** */

	public static <T extends JComponent> CezanneContext<T> createContext(final CezanneUI<T> ui, final T component) {
		return createContext(ui, component, null);
	}

	/**
	 * Creates the context a UI paints its component with; the region is looked up
	 * for the component if none is given.
	 */
	public static <T extends JComponent> CezanneContext<T> createContext(final CezanneUI<T> ui, final T component,
			final CezanneRegion region) {
		// The region may be null; it is passed on unchanged.
		return new AnimatedCezanneRegion<T>(ui, component, region);
	}

	/**
	 * Creates a context of the given region that belongs to no component.
	 */
	public static CezanneContext<?> createContextForRegion(final CezanneLookAndFeel lookAndFeel,
			final CezanneRegion region) {
		return new AnimatedCezanneRegion<JComponent>(lookAndFeel, region);
	}

	/**
	 * Creates the UI of the given class name for the component, by the class's
	 * static <code>createUI(JComponent)</code>.
	 */
	public static ComponentUI createSwingUI(final JComponent c, final String className) {
		try {
			// The class must declare a public static createUI(JComponent), because invoke is
			// called with a null target.
			final Class<?> uiClass = CezanneClassLoader.getInstance().loadClass(className);
			final Method m = uiClass.getMethod("createUI", JComponent.class);
			return (ComponentUI) m.invoke(null, c);
		} catch (Exception e) {
			// Any failure, whether a missing class or method, an exception thrown by createUI or a
			// result that is not a ComponentUI, surfaces as this exception with the class name as
			// message.
			throw new IllegalArgumentException(className, e);
		}
	}

	/**
	 * Creates the UI registered in the defaults under the given key for the
	 * component, attaching the given UI to the component first (if any).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ComponentUI createUI(final JComponent c, final CezanneAttachedUI<?> ui, final String key) {
		// The UI is attached before the defaults are read and stays attached even when the key has
		// no class and null is returned.
		if (ui != null) {
			attachedUIHandler.attachUI(c, (CezanneAttachedUI) ui);
		}
		// The default's toString() is taken as the class name, so the value must be the plain
		// fully qualified name.
		final Object className = UIManager.get(key);
		return className == null ? null : createSwingUI(c, className.toString());
	}

	/**
	 * Returns the UI installed on the component, <code>null</code> if the
	 * component doesn't publish it.
	 */
	public static ComponentUI getComponentUI(final JComponent c) {
		if (c == null) {
			return null;
		}
		try {
			// Looked up on the runtime class; a missing method, a thrown exception or a non-UI
			// result all give null, never an exception.
			final Object ui = c.getClass().getMethod("getUI").invoke(c);
			return ui instanceof ComponentUI ? (ComponentUI) ui : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the Cezanne UI of the component: its installed UI if that is one,
	 * else the UI attached to it.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends JComponent> CezanneUI<T> getCezanneUI(final T c) {
		// An installed Cezanne UI wins over an attached one.
		final ComponentUI ui = getComponentUI(c);
		if (ui instanceof CezanneUI) {
			return (CezanneUI<T>) ui;
		}
		return attachedUIHandler.getUI(c);
	}

	@SuppressWarnings("unchecked")
	public static <U> U getAttachedUI(final JComponent c) {
		return (U) attachedUIHandler.getUI(c);
	}

	public static <T extends JComponent> void installAttachedUI(final T c, final CezanneAttachedUI<T> ui) {
		attachedUIHandler.attachUI(c, ui);
	}

	public static <T extends JComponent> void attachUI(final T c, final CezanneAttachedUI<T> ui) {
		attachedUIHandler.attachUI(c, ui);
	}

	public static <T extends JComponent> void setAttachedUI(final T c, final CezanneAttachedUI<? extends T> ui) {
		attachedUIHandler.assignUI(c, ui);
	}

	/* ********************** styles ************************** */

	/**
	 * Tells whether the changed property gives the component another style.
	 */
	public static boolean isStyleChange(final PropertyChangeEvent evt) {
		// Only the exact names in STYLE_PROPERTIES count; a null event or a null property name
		// gives false.
		return evt != null && STYLE_PROPERTIES.contains(evt.getPropertyName());
	}

	/**
	 * The following methods are aliases of isStyleChange.
	 */
	public static boolean isStyleChangeEvent(final PropertyChangeEvent evt) {
		return isStyleChange(evt);
	}

	public static boolean isStyleEvent(final PropertyChangeEvent evt) {
		return isStyleChange(evt);
	}

	public static boolean isStyleProperty(final PropertyChangeEvent evt) {
		return isStyleChange(evt);
	}

	public static boolean isStyleRelevant(final PropertyChangeEvent evt) {
		return isStyleChange(evt);
	}

	public static boolean affectsStyle(final PropertyChangeEvent evt) {
		return isStyleChange(evt);
	}

	public static boolean requiresStyleUpdate(final PropertyChangeEvent evt) {
		return isStyleChange(evt);
	}

	public static boolean isClientPropertiesTagChange(final PropertyChangeEvent evt) {
		return evt != null && CLIENT_PROPERTIES_TAG.equals(evt.getPropertyName());
	}

	public static String getClientPropertiesTag(final Component c) {
		if (!(c instanceof JComponent)) {
			return null;
		}
		final Object tag = ((JComponent) c).getClientProperty(CLIENT_PROPERTIES_TAG);
		// A tag that is not a String reads as null.
		return tag instanceof String ? (String) tag : null;
	}

	public static void setClientPropertiesTag(final Component c, final String tag) {
		if (c instanceof JComponent) {
			((JComponent) c).putClientProperty(CLIENT_PROPERTIES_TAG, tag);
		}
	}

	/**
	 * Gives the component and all components within it the tag.
	 */
	public static void applyClientPropertiesTag(final Component c, final String tag) {
		// The parent is tagged before its children; recursion depth follows the nesting depth of
		// the containers.
		setClientPropertiesTag(c, tag);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				applyClientPropertiesTag(child, tag);
			}
		}
	}

	public static void setStyleName(final Component c, final String name) {
		if (c instanceof JComponent) {
			((JComponent) c).putClientProperty(STYLE_NAME, name);
		}
	}

	public static void setUpdatable(final JComponent c, final boolean updatable) {
		// Only FALSE is stored; true removes the property, so an absent property means updatable.
		c.putClientProperty(UPDATABLE, updatable ? null : Boolean.FALSE);
	}

	/**
	 * Looks the style of the component up again.
	 */
	public static void updateStyle(final JComponent c) {
		// Only an explicit Boolean.FALSE blocks the update; a missing property counts as
		// updatable.
		if (c == null || Boolean.FALSE.equals(c.getClientProperty(UPDATABLE))) {
			return;
		}
		final CezanneUI<JComponent> ui = getCezanneUI(c);
		// Layout and repaint happen only when updateStyle reports a change, so unchanged
		// components are not invalidated.
		if (ui != null && ui.getContext() != null && ui.getContext().updateStyle()) {
			c.revalidate();
			c.repaint();
		}
	}

	/**
	 * Looks the style of the component and all components within it up again.
	 */
	public static void updateStyleTree(final Component c) {
		if (c instanceof JComponent) {
			// Containers that are not JComponents are still walked, so their children get updated.
			updateStyle((JComponent) c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				updateStyleTree(child);
			}
		}
	}

	/** Refreshes the context of the component's Cezanne UI. */
	public static <T extends JComponent> void refreshContext(final T c) {
		final CezanneUI<T> ui = getCezanneUI(c);
		if (ui != null && ui.getContext() != null) {
			ui.getContext().refresh();
			c.repaint();
		}
	}

	/** Lays the component out and paints it again. */
	public static void refreshComponent(final Component c) {
		if (c == null) {
			return;
		}
		// invalidate must come first: validate alone does nothing on a component that is already
		// valid.
		c.invalidate();
		c.validate();
		c.repaint();
	}

	/** Installs the UIs of the container and all components within it again. */
	public static void refreshUI(final Container c) {
		if (c != null) {
			// Reinstalls every UI in the tree, so per-component state held by the old UIs is
			// replaced.
			SwingUtilities.updateComponentTreeUI(c);
		}
	}

	/**
	 * Returns the regions declared as public static fields of the given class.
	 */
	public static Collection<CezanneRegion> getRegions(final Class<?> holder) {
		final List<CezanneRegion> ret = new ArrayList<CezanneRegion>();
		// getFields returns only public fields, inherited ones included; a static field holding
		// null adds null to the list.
		for (Field f : holder.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && CezanneRegion.class.isAssignableFrom(f.getType())) {
				try {
					ret.add((CezanneRegion) f.get(null));
				} catch (IllegalAccessException e) {
					// public fields are readable
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the properties a region has: the {@link CezanneProperty} constants of
	 * the named class (and the interfaces it extends), by property name.
	 */
	public static Map<String, CezanneProperty<?>> parseProperties(final String className) {
		if (className == null) {
			// The empty map is immutable; only a successful lookup returns a mutable HashMap.
			return Collections.emptyMap();
		}
		final Map<String, CezanneProperty<?>> ret = new HashMap<String, CezanneProperty<?>>();
		// Any failure returns an empty map, even when some properties were already collected. Two
		// fields with the same property name keep whichever getFields lists last.
		try {
			final Class<?> holder = CezanneClassLoader.getInstance().loadClass(className);
			for (Field f : holder.getFields()) {
				if (Modifier.isStatic(f.getModifiers()) && CezanneProperty.class.isAssignableFrom(f.getType())) {
					final CezanneProperty<?> property = (CezanneProperty<?>) f.get(null);
					if (property != null) {
						ret.put(property.getName(), property);
					}
				}
			}
		} catch (Exception e) {
			return Collections.emptyMap();
		}
		return ret;
	}

	/* ********************** checks ************************** */

	public static void checkNotNull(final String name, final Object value) {
		if (value == null) {
			// The name becomes the exception message.
			throw new NullPointerException(name);
		}
	}

	public static void validate(final String name, final CezanneRegion region) {
		checkNotNull(name, region);
	}

	public static boolean equals(final Object first, final Object second) {
		// Null-safe: null equals only null.
		return first == null ? second == null : first.equals(second);
	}

	public static boolean equals(final Insets first, final Insets second) {
		return equals((Object) first, (Object) second);
	}

	public static boolean equals(final Border first, final Border second) {
		return equals((Object) first, (Object) second);
	}

	@SuppressWarnings("unchecked")
	public static <T> T cast(final Object value, final Class<T> type) {
		// With a null type the cast is unchecked, so a wrong type fails later where the caller
		// uses the value. With a type it fails here; a null value passes both ways.
		return type == null ? (T) value : type.cast(value);
	}

	/**
	 * Returns the value, or the default for a missing or masked value.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T resolveValue(final Object value, final T defaultValue) {
		// A masked null counts as missing, so the default is returned for it too.
		final Object v = NullMarker.unmaskNull(value);
		return v == null ? defaultValue : (T) v;
	}

	/* ********************** components ************************** */

	public static boolean isLeftToRight(final Component c) {
		// A null component counts as left to right.
		return c == null || c.getComponentOrientation().isLeftToRight();
	}

	public static boolean isShowing(final JComponent c) {
		return c != null && c.isShowing();
	}

	public static boolean isPrinting(final Graphics g) {
		return g instanceof PrintGraphics || g instanceof PrinterGraphics;
	}

	public static Component getParent(final Component c) {
		return c == null ? null : c.getParent();
	}

	/**
	 * Returns the first component of the given type within the container, depth first.
	 */
	public static <T extends Component> T findChildOfType(final Container parent, final Class<T> type) {
		// Depth first in child index order; a matching container is returned before its own
		// children are searched. A null parent throws.
		for (Component child : parent.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				final T ret = findChildOfType((Container) child, type);
				if (ret != null) {
					return ret;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the nearest ancestor of the given type at most the given number of
	 * levels up, the component itself not counted.
	 */
	public static <T extends Component> T findAncestor(final Component c, final Class<T> type, final int maxLevels) {
		// The search starts at the parent: maxLevels 1 checks only the direct parent, and 0 or
		// less always gives null.
		Component p = c == null ? null : c.getParent();
		for (int i = 0; p != null && i < maxLevels; i++, p = p.getParent()) {
			if (type.isInstance(p)) {
				return type.cast(p);
			}
		}
		return null;
	}

	/** Returns the focus owner if it is the component or within it. */
	public static Component findFocusOwner(final Component c) {
		final Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// The component itself counts as well, since isDescendingFrom(c, c) is true.
		return owner != null && c != null && SwingUtilities.isDescendingFrom(owner, c) ? owner : null;
	}

	/** Returns the component that last had the focus within the given one. */
	public static Component getRegisteredFocus(final Component c) {
		final Window w = SwingUtilities.getWindowAncestor(c);
		// The most recent focus owner answers even while the window is not active.
		final Component recent = w == null ? null : w.getMostRecentFocusOwner();
		return recent != null && c != null && SwingUtilities.isDescendingFrom(recent, c) ? recent : null;
	}

	/** Makes the component fit into a table cell: no border painted, not opaque. */
	public static void configureForTable(final JComponent c, final boolean opaque) {
		c.setOpaque(opaque);
		c.setBorder(null);
	}

	/** Lays the component out mirrored when it is right to left. */
	public static void mirrorLayout(final Container c) {
		final int width = c.getWidth();
		for (Component child : c.getComponents()) {
			// Uses the container's full width without insets; width 100 with a child at x 10,
			// width 20 moves that child to x 70.
			child.setLocation(width - child.getX() - child.getWidth(), child.getY());
		}
	}

	/** Makes the window shaped by the layout's settings; nothing to do for plain windows. */
	public static void applyWindowLayout(final Window window, final CezanneLayoutInfo layoutInfo) {
		if (window != null) {
			window.validate();
		}
	}

	/** Tells whether a GUI builder (such as JFormDesigner) shows the components. */
	public static boolean isJFormDesignerRunning() {
		return Beans.isDesignTime();
	}

	/** Tells whether the operating system composes windows: Windows Vista or 7. */
	public static boolean isCompositingOs() {
		// Versions from 6.0 up to, but not including, 6.2.
		return isWindowsVersion(6.0, 6.2);
	}

	/** Tells whether the operating system is a newer composing one: Windows 8 or later. */
	public static boolean isNewerCompositingOs() {
		// Versions 6.2 and above.
		return isWindowsVersion(6.2, Double.MAX_VALUE);
	}

	protected static boolean isWindowsVersion(final double from, final double below) {
		final String name = System.getProperty("os.name", "");
		if (!name.startsWith("Windows")) {
			return false;
		}
		try {
			final String[] parts = System.getProperty("os.version", "0").split("\\.");
			// Only major.minor is parsed: "6.1.7601" gives 6.1 and "10.0" gives 10.0. A missing
			// property gives 0.0 and so false for both ranges.
			final double version = Double.parseDouble(parts[0] + (parts.length > 1 ? "." + parts[1] : ""));
			return version >= from && version < below;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/* ********************** geometry ************************** */

	/** Enlarges the dimension by the insets. */
	public static void addInsets(final Dimension d, final Insets insets) {
		if (insets == null) {
			return;
		}
		// The dimension is changed in place; null insets leave it unchanged.
		d.width += insets.left + insets.right;
		d.height += insets.top + insets.bottom;
	}

	/** Adds the second insets to the first. */
	public static void addInsets(final Insets target, final Insets insets) {
		if (insets == null) {
			return;
		}
		target.top += insets.top;
		target.left += insets.left;
		target.bottom += insets.bottom;
		target.right += insets.right;
	}

	/** Enlarges the rectangle outward by the insets. */
	public static void addInsets(final Rectangle r, final Insets insets) {
		if (insets == null) {
			return;
		}
		// Grows on all sides: (10, 10, 50, 20) with insets of 2 all round becomes (8, 8, 54, 24).
		r.x -= insets.left;
		r.y -= insets.top;
		r.width += insets.left + insets.right;
		r.height += insets.top + insets.bottom;
	}

	/** Shrinks the dimension by the insets. */
	public static void subtractInsets(final Dimension d, final Insets insets) {
		if (insets == null) {
			return;
		}
		d.width -= insets.left + insets.right;
		d.height -= insets.top + insets.bottom;
	}

	/** Shrinks the rectangle inward by the insets. */
	public static void subtractInsets(final Rectangle r, final Insets insets) {
		if (insets == null) {
			return;
		}
		// The inverse of the outward version. Size is not clamped, so insets wider than the
		// rectangle give a negative width.
		r.x += insets.left;
		r.y += insets.top;
		r.width -= insets.left + insets.right;
		r.height -= insets.top + insets.bottom;
	}

	/**
	 * The following methods are aliases of subtractInsets for rectangles.
	 */
	public static void removeInsets(final Rectangle r, final Insets insets) {
		subtractInsets(r, insets);
	}

	public static void shrinkByInsets(final Rectangle r, final Insets insets) {
		subtractInsets(r, insets);
	}

	public static void applyInsets(final Rectangle r, final Insets insets) {
		subtractInsets(r, insets);
	}

	public static void adjustRectangle(final Rectangle r, final Insets insets) {
		subtractInsets(r, insets);
	}

	/**
	 * Adjusts insets copied with a style; copied insets stay as they are.
	 */
	public static void adjustInsets(final Insets insets, final boolean deep, final boolean deepForListeners) {
	}

	/** Tells whether the insets are empty, so an image stretches as a whole. */
	public static boolean isUniformInsets(final Insets insets) {
		// Null insets count as empty.
		return insets == null || (insets.top == 0 && insets.left == 0 && insets.bottom == 0 && insets.right == 0);
	}

	public static void swapLeftRight(final Insets insets) {
		if (insets == null) {
			return;
		}
		final int left = insets.left;
		insets.left = insets.right;
		insets.right = left;
	}

	public static void mirrorInsets(final Insets insets) {
		swapLeftRight(insets);
	}

	/**
	 * Tells whether the rectangle given by position and size lies within the bounds.
	 */
	public static boolean contains(final Rectangle bounds, final int x, final int y, final int width, final int height) {
		// Edges are inclusive, so a rectangle equal to the bounds is contained. The int sums can
		// overflow for values near the int range.
		return x >= bounds.x && y >= bounds.y && x + width <= bounds.x + bounds.width
				&& y + height <= bounds.y + bounds.height;
	}

	/**
	 * Places a rectangle of the given size within the bounds as the direction
	 * tells: at an edge or a corner, centered for no or the centered direction,
	 * filling the bounds in one or both axes for the horizontal, vertical or
	 * maximized direction.
	 */
	public static Rectangle align(final Rectangle bounds, final Dimension size, final CezanneDirection direction) {
		final Rectangle r = new Rectangle(bounds.x, bounds.y, size.width, size.height);
		// A null direction is treated as CENTER.
		final CezanneDirection d = direction == null ? CezanneDirection.CENTER : direction;
		if (d == CezanneDirection.MAXIMIZED || d == CezanneDirection.HORIZONTAL) {
			// Horizontal and maximized stretch the width and keep x at bounds.x.
			r.width = bounds.width;
		} else if (d == CezanneDirection.WEST || d == CezanneDirection.NORTH_WEST || d == CezanneDirection.SOUTH_WEST) {
			r.x = bounds.x;
		} else if (d == CezanneDirection.EAST || d == CezanneDirection.NORTH_EAST || d == CezanneDirection.SOUTH_EAST) {
			r.x = bounds.x + bounds.width - size.width;
		} else {
			// Integer division rounds toward zero: bounds width 100 and size 30 give offset 35,
			// and size 110 gives -5, so oversized content spills out on both sides.
			r.x = bounds.x + (bounds.width - size.width) / 2;
		}
		if (d == CezanneDirection.MAXIMIZED || d == CezanneDirection.VERTICAL) {
			r.height = bounds.height;
		} else if (d == CezanneDirection.NORTH || d == CezanneDirection.NORTH_WEST || d == CezanneDirection.NORTH_EAST) {
			r.y = bounds.y;
		} else if (d == CezanneDirection.SOUTH || d == CezanneDirection.SOUTH_WEST || d == CezanneDirection.SOUTH_EAST) {
			r.y = bounds.y + bounds.height - size.height;
		} else {
			r.y = bounds.y + (bounds.height - size.height) / 2;
		}
		return r;
	}

	public static Rectangle alignRectangle(final Rectangle bounds, final Dimension size, final CezanneDirection direction) {
		return align(bounds, size, direction);
	}

	public static Rectangle alignBounds(final Rectangle bounds, final Dimension size, final CezanneDirection direction) {
		return align(bounds, size, direction);
	}

	public static Rectangle alignInBounds(final Rectangle bounds, final Dimension size, final CezanneDirection direction) {
		return align(bounds, size, direction);
	}

	/** Mirrors the rectangle horizontally within the bounds. */
	public static void mirrorRectangle(final Rectangle r, final Rectangle bounds) {
		// Note the argument order: mirror takes the bounds first.
		mirror(bounds, r, true, false);
	}

	/** Mirrors the rectangle within the bounds, horizontally and/or vertically. */
	public static void mirror(final Rectangle bounds, final Rectangle r, final boolean horizontal, final boolean vertical) {
		if (horizontal) {
			// x' = 2 * bounds.x + bounds.width - x - width; in bounds starting at 0 with width
			// 100, x 10 and width 20 become 70.
			r.x = bounds.x + bounds.x + bounds.width - r.x - r.width;
		}
		if (vertical) {
			r.y = bounds.y + bounds.y + bounds.height - r.y - r.height;
		}
	}

	/** Swaps left and right alignments; others stay. */
	public static int mirrorAlignment(final int alignment) {
		// CENTER, TOP, BOTTOM and any other value come back unchanged.
		switch (alignment) {
		case SwingConstants.LEFT:
			return SwingConstants.RIGHT;
		case SwingConstants.RIGHT:
			return SwingConstants.LEFT;
		case SwingConstants.LEADING:
			return SwingConstants.TRAILING;
		case SwingConstants.TRAILING:
			return SwingConstants.LEADING;
		default:
			return alignment;
		}
	}

	/** Turns leading/trailing into left/right for the orientation. */
	public static int resolveAlignment(final int alignment, final ComponentOrientation orientation) {
		// A null orientation means left to right.
		final boolean ltr = orientation == null || orientation.isLeftToRight();
		if (alignment == SwingConstants.LEADING) {
			return ltr ? SwingConstants.LEFT : SwingConstants.RIGHT;
		}
		if (alignment == SwingConstants.TRAILING) {
			return ltr ? SwingConstants.RIGHT : SwingConstants.LEFT;
		}
		return alignment;
	}

	public static int toAbsoluteAlignment(final int alignment, final ComponentOrientation orientation) {
		return resolveAlignment(alignment, orientation);
	}

	/** The direction an image is aligned to when painted with the tiling mode. */
	public static CezanneDirection directionOf(final TilingMode tiling) {
		// Wallpaper tiles start at the top-left corner; every other mode is centered.
		return tiling == TilingMode.WALLPAPER ? CezanneDirection.NORTH_WEST : CezanneDirection.CENTER;
	}

	/* ********************** resources ************************** */

	public static String getLocalizedString(final String key, final Locale locale) {
		// UIManager returns null when the key is absent or its value is not a String.
		return UIManager.getString(key, locale);
	}

	/** Returns the mnemonic key code stored under the key, 0 if there is none. */
	public static int getMnemonic(final String key, final Locale locale) {
		// Accepts an Integer or a numeric String; anything else, including unparsable text, gives
		// 0.
		final Object value = UIManager.get(key, locale);
		if (value instanceof Integer) {
			return ((Integer) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt((String) value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	public static byte[] getBytes(final URL url) throws IOException {
		final InputStream in = url.openStream();
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream; the whole content is held in memory.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when reading fails.
			in.close();
		}
	}

	public static byte[] toByteArray(final String text, final String charsetName) {
		try {
			return text.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(charsetName, e);
		}
	}

	public static void readFully(final InputStream in, final byte[] buffer) throws IOException {
		// Throws EOFException if the stream ends before the buffer is full; the stream is left
		// open.
		new DataInputStream(in).readFully(buffer);
	}

	/** Tells whether the data starts with the expected bytes. */
	public static boolean bytesMatch(final byte[] data, final byte[] expected) {
		// This is a prefix test: longer data still matches, and an empty expected array matches
		// any non-null data.
		if (data == null || expected == null || data.length < expected.length) {
			return false;
		}
		for (int i = 0; i < expected.length; i++) {
			if (data[i] != expected[i]) {
				return false;
			}
		}
		return true;
	}

	/* ********************** menus and text components ************************** */

	/**
	 * Returns the painter that lays out, measures and paints menu items.
	 */
	public static de.gardarix.cezanne.swing.MenuItemPainter getMenuItemPainter(final javax.swing.JMenuItem item) {
		return de.gardarix.cezanne.swing.MenuItemPainter.get();
	}

	/**
	 * Returns the painter of the icon column of popup menus.
	 */
	public static de.gardarix.cezanne.swing.PopupMenuPainter getPainter(final javax.swing.JPopupMenu menu) {
		return de.gardarix.cezanne.swing.PopupMenuPainter.get();
	}

	/**
	 * Returns the helper that resets the shared column widths of a popup menu's items.
	 */
	public static de.gardarix.cezanne.swing.PopupMenuPainter getPopupMenuUi(final javax.swing.JPopupMenu menu) {
		return de.gardarix.cezanne.swing.PopupMenuPainter.get();
	}

	/**
	 * Paints the text, highlights and caret of a text component over the style of its context.
	 */
	public static void paint(final javax.swing.plaf.basic.BasicTextUI ui, final CezanneContext<?> context, final Graphics g) {
		// The context is installed before painting; the UI paints on a copy, so its changes to the
		// graphics state do not reach the caller's Graphics.
		context.install();
		final Graphics g2 = g.create();
		try {
			ui.paint(g2, context.getComponent());
		} finally {
			g2.dispose();
		}
	}
}
