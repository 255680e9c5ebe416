package de.gardarix.cezanne.sun;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.GlyphVector;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * The access to the internals of the JRE used when the privileged one can't be
 * loaded: does the same through the public API, or declines where that API has
 * no way (the destination of a graphics object is not known, so transitions are
 * painted in layers).
 */
@CodeGroup("cezanne-sun")
public class FallbackSunInternals extends CezanneSunInternals {

	protected DefaultLookupProvider defaultLookup;

	@Override
	public DefaultLookupProvider getPeer() {
		return defaultLookup;
	}

	@Override
	public void setPeer(final DefaultLookupProvider provider) {
		this.defaultLookup = provider;
	}

	/** Puts the desktop's text antialiasing hints into the defaults. */
	@Override
	public void initializeLookAndFeel(final LookAndFeel laf, final UIDefaults defaults) {
		// The property may be null or not a map; the defaults are then left as they are.
		final Object hints = Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
		if (hints instanceof Map) {
			final Map<?, ?> map = (Map<?, ?>) hints;
			setAATextProperty(defaults, map.get(RenderingHints.KEY_TEXT_ANTIALIASING));
			// The contrast is copied only when the desktop gives one, so an entry already there is
			// kept.
			if (map.get(RenderingHints.KEY_TEXT_LCD_CONTRAST) != null) {
				defaults.put(RenderingHints.KEY_TEXT_LCD_CONTRAST, map.get(RenderingHints.KEY_TEXT_LCD_CONTRAST));
			}
		}
	}

	@Override
	public void resetState() {
		// no listeners are kept
	}

	@Override
	public Object getAATextProperty(final UIDefaults defaults) {
		return defaults.get(RenderingHints.KEY_TEXT_ANTIALIASING);
	}

	@Override
	public void setAATextProperty(final UIDefaults defaults, final Object value, final int contrast) {
		setAATextProperty(defaults, value);
		// The contrast is stored even when the hint is null and so skipped.
		defaults.put(RenderingHints.KEY_TEXT_LCD_CONTRAST, Integer.valueOf(contrast));
	}

	@Override
	public void setAATextProperty(final UIDefaults defaults, final Object value) {
		// A null value is skipped because UIDefaults.put with null would remove the hint already
		// set.
		if (value != null) {
			defaults.put(RenderingHints.KEY_TEXT_ANTIALIASING, value);
		}
	}

	@Override
	public void drawString(final JComponent c, final Graphics g, final String text, final int x, final int y) {
		// Null or empty text draws nothing.
		if (text == null || text.isEmpty()) {
			return;
		}
		if (g instanceof Graphics2D) {
			BasicGraphicsUtils.drawString(c, (Graphics2D) g, text, x, y);
		} else {
			g.drawString(text, x, y);
		}
	}

	/** Looks the value up with the peer first, then in the defaults. */
	@Override
	public Object getDefaultLookupObject(final JComponent c, final ComponentUI ui, final String key) {
		// The peer may be null, and a null from it falls back to UIManager. A null component means
		// the default locale.
		final Object value = defaultLookup == null ? null : defaultLookup.lookupValue(c, ui, key);
		return value != null ? value : UIManager.get(key, c == null ? null : c.getLocale());
	}

	@Override
	public boolean getDefaultLookupBoolean(final JComponent c, final ComponentUI ui, final String key, final boolean def) {
		final Object value = getDefaultLookupObject(c, ui, key);
		// A value of the wrong type counts as missing: this method and the lookups below then give
		// def.
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : def;
	}

	@Override
	public int getDefaultLookupInt(final JComponent c, final ComponentUI ui, final String key, final int def) {
		final Object value = getDefaultLookupObject(c, ui, key);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	@Override
	public Color getDefaultLookupColor(final JComponent c, final ComponentUI ui, final String key, final Color def) {
		final Object value = getDefaultLookupObject(c, ui, key);
		return value instanceof Color ? (Color) value : def;
	}

	@Override
	public Border getDefaultLookupBorder(final JComponent c, final ComponentUI ui, final String key, final Border def) {
		final Object value = getDefaultLookupObject(c, ui, key);
		return value instanceof Border ? (Border) value : def;
	}

	/** Stores the translation of the graphics into the point. */
	@Override
	public void renderAtPoint(final Graphics2D g, final Point p) {
		// Only the translation is read, rounded: 10.6 gives 11. Scale and rotation are ignored.
		p.x = (int) Math.round(g.getTransform().getTranslateX());
		p.y = (int) Math.round(g.getTransform().getTranslateY());
	}

	/** The destination of the graphics is not known through the public API. */
	@Override
	public Object saveGraphicsState(final Graphics2D g) {
		return null;
	}

	@Override
	public ComponentUI getComponentUI(final JComponent c) {
		return CezanneUtil.getComponentUI(c);
	}

	/** Installs the UI by the component's public <code>setUI</code> method that takes it. */
	@Override
	public void setComponentUI(final JComponent c, final ComponentUI ui) {
		// getMethods lists only public methods, inherited ones included, in no fixed order, and
		// the first that accepts the UI is used. If none does, nothing is installed and no error
		// is raised.
		for (Method m : c.getClass().getMethods()) {
			if ("setUI".equals(m.getName()) && m.getParameterTypes().length == 1
					&& m.getParameterTypes()[0].isInstance(ui)) {
				try {
					m.invoke(c, ui);
					return;
				} catch (Exception e) {
					// A failed call is rethrown unchecked, with the UI's text as the message.
					throw new IllegalStateException(String.valueOf(ui), e);
				}
			}
		}
	}

	/**
	 * Moves the focus to the component, if it can take it.
	 *
	 * @return whether the focus was moved
	 */
	@Override
	public boolean isHeavyweight(final Component c) {
		return c != null && getNativeComponent(c) != null;
	}

	/**
	 * Requests the focus for the component or, for a container that can't take
	 * it, for the first component within that can.
	 *
	 * @return the component the focus was requested for, <code>null</code> if none
	 */
	@Override
	public Component getNativeComponent(final Component c) {
		// c must not be null; isHeavyweight checks that before calling. The search goes depth
		// first in component order and stops at the first component that takes the focus.
		if (c.isFocusable() && c.isShowing()) {
			c.requestFocus();
			return c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				final Component ret = getNativeComponent(child);
				if (ret != null) {
					return ret;
				}
			}
		}
		return null;
	}

	/** Tells whether the component has a native peer of its own. */
	@Override
	public boolean isSwingComponent(final Component c) {
		return c.isDisplayable() && !c.isLightweight();
	}

	@Override
	public int stringWidth(final JComponent c, final FontMetrics fm, final String s) {
		if (s == null || s.isEmpty()) {
			return 0;
		}
		// Swing's float width is rounded and the first character's left overhang is added: 40.4
		// and 2 give 42.
		return Math.round(BasicGraphicsUtils.getStringWidth(c, fm, s)) + computeStringWidth(c, fm, s);
	}

	@Override
	public Properties getDesktopProperties() {
		// The live system properties are returned, not a copy, so changing them changes the JVM's.
		return System.getProperties();
	}

	@Override
	public Object invokeMethod(final Method method, final Object c, final Object[] args)
			throws InvocationTargetException, IllegalAccessException {
		return method.invoke(c, args);
	}

	/** Returns by how many pixels the first character reaches left of its origin. */
	@Override
	public int computeStringWidth(final JComponent c, final FontMetrics fm, final String str) {
		if (str == null || str.isEmpty()) {
			return 0;
		}
		// Only the first character's glyph is measured. A negative visual x is its overhang,
		// rounded up: -1.2 gives 2.
		final GlyphVector gv = fm.getFont().createGlyphVector(fm.getFontRenderContext(), str.substring(0, 1));
		final double lsb = gv.getGlyphVisualBounds(0).getBounds2D().getX();
		return lsb < 0 ? (int) Math.ceil(-lsb) : 0;
	}
}
