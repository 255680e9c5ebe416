/*
 * Looks up the style of a region in the theme registry, keeps it with the state info resolved for
 * the region's current state, and answers value, font, color and insets queries from them. The
 * style is found lazily, by a key built from what the region accessor reports for the component,
 * and is cached until reset or until another style is applied. refresh or setRegionState resolves
 * the state info that every value getter reads, so it should run before values are read for a new
 * state. Painting hands each layer to the painter the style gives for it, within the bounds the
 * accessor reports.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.cache.CezanneDefaultImageCache;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.image.CezanneImageUtil;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.cezanne.util.CloneFailureException;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The context of a region: finds the style of the region in the theme of the
 * look and feel, resolves its values for the current state of the region and
 * paints its layers. The region belongs to the component of a UI, or, for a
 * context made from the look and feel alone, to no component.
 */
@CodeGroup("cezanne-core")
public class RegionLookup<T extends JComponent> implements CezanneContext<T> {

	/** The images all contexts cache; 256 entries at first, kept 60 seconds unused. */
	protected static final ImageCache imageCache = new CezanneDefaultImageCache(256, 60000L);

	/**
	 * Null in a context made from the look and feel alone, and after dispose; updateStyle installs
	 * a changed style into the UI only when it is set.
	 */
	protected CezanneUI<T> ui;

	/**
	 * Null in a context made from the look and feel alone; then repaint, layout and border updates
	 * do nothing, isOpaque reads the "opaque" value and getColor has no fallback.
	 */
	protected T component;

	protected CezanneRegion region;

	protected CezanneLookAndFeel lookAndFeel;

	/**
	 * Every question about the component goes through this accessor; a new one takes effect at the
	 * next style lookup or refresh, while the cached style and state info stay until then.
	 */
	protected CezanneRegionAccessor regionAccessor = CezanneStandardRegionAccessor.INSTANCE;

	protected CezanneStyle style;

	/**
	 * True once a style was applied from outside; from then on updateStyle never looks up,
	 * getStyle never looks up, and reset keeps the style.
	 */
	protected boolean styleSet;

	/**
	 * The info the style resolved for regionState; it is cleared whenever the style changes, so
	 * the next refresh resolves it again.
	 */
	protected CezanneStateInfo stateInfo;

	protected int regionState;

	/**
	 * While true, refresh takes regionState as given instead of asking the accessor; reset clears
	 * it.
	 */
	protected boolean regionStateSet;

	protected boolean active = true;

	/**
	 * Together with visibleState, this gates paintBackground and paintBorder; paintLayer called
	 * directly is not gated.
	 */
	protected boolean paintable = true;
	/**
	 * When true, getBaseFont ignores the component's font and uses the default label font.
	 */
	protected boolean fontManaged;

	protected boolean visibleState = true;

	public RegionLookup(final CezanneUI<T> ui, final T component, final CezanneRegion region) {
		this.ui = ui;
		this.component = component;
		this.lookAndFeel = CezanneLookAndFeel.get(component);
		// The look and feel must be set before this line, because the accessor gets it when a
		// missing region is derived from the component.
		this.region = region != null ? region : regionAccessor.getRegion(lookAndFeel, component, null);
	}

	/**
	 * ui and component stay null here, so all component-dependent answers take their fallbacks.
	 */
	public RegionLookup(final CezanneLookAndFeel lookAndFeel, final CezanneRegion region) {
		this.lookAndFeel = lookAndFeel;
		this.region = region;
	}

	@Override
	public CezanneUI<T> getUI() {
		return ui;
	}

	@Override
	public CezanneRegionAccessor getRegionAccessor() {
		return regionAccessor;
	}

	@Override
	public void setRegionAccessor(final CezanneRegionAccessor regionAccessor) {
		this.regionAccessor = regionAccessor;
	}

	@Override
	public T getComponent() {
		return component;
	}

	@Override
	public CezanneLookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	@Override
	public CezanneScaler getPalette() {
		return getScaler();
	}

	/** The scaler of the look and feel; a neutral one without a look and feel. */
	public CezanneScaler getScaler() {
		// Without a look and feel a new scaler is created on each call.
		return lookAndFeel != null ? lookAndFeel.getScaler() : new CezanneScaler();
	}

	@Override
	public CezanneLayoutInfo getLayoutInfo() {
		return lookAndFeel != null ? lookAndFeel.getSettings() : new CezanneLayoutInfo();
	}

	@Override
	public CezanneRegion getRegion() {
		return region;
	}

	@Override
	public CezanneImageUtil getImageUtil() {
		return lookAndFeel != null ? lookAndFeel.getImageUtil() : new CezanneImageUtil();
	}

	@Override
	public ImageCache getCache() {
		return imageCache;
	}

	/* ********************** style and state ************************** */

	@Override
	public CezanneStyle getStyle() {
		// If the lookup finds no style, style stays null and styleSet false, so every call looks
		// up again.
		if (style == null && !styleSet) {
			updateStyle();
		}
		return style;
	}

	@Override
	public void applyStyle(final CezanneStyle newStyle) {
		// styleSet is set first so the style stays pinned; applyStyle(null) pins null too, and
		// getStyle then never looks up.
		styleSet = true;
		setStyle(newStyle);
	}

	protected boolean setStyle(final CezanneStyle newStyle) {
		final CezanneStyle oldStyle = style;
		// Compared by identity; passing the same instance keeps the current state info.
		if (oldStyle == newStyle) {
			return false;
		}
		style = newStyle;
		// Clearing the state info forces refresh to resolve it for the new style even when the
		// state is unchanged.
		stateInfo = null;
		onStyleChanged(oldStyle, newStyle);
		return true;
	}

	/** Called when the style of the region changed. */
	protected void onStyleChanged(final CezanneStyle oldValue, final CezanneStyle newStyle) {
	}

	/**
	 * Looks the style of the region up again; installs it into the UI when it changed.
	 *
	 * @return whether the style changed
	 */
	@Override
	public boolean updateStyle() {
		if (styleSet) {
			return false;
		}
		final boolean changed = setStyle(lookupStyle());
		// The UI is told only of a real change, so repeated updates with an unchanged lookup do
		// not reinstall the style.
		if (changed && ui != null) {
			ui.installStyle(this, true);
		}
		return changed;
	}

	/**
	 * Looks the style up in the theme by the key of region name, name, tag,
	 * direction and custom binding of the region.
	 */
	protected CezanneStyle lookupStyle() {
		// Without a theme or region no key can be built and the region gets no style.
		if (lookAndFeel == null || lookAndFeel.getTheme() == null || region == null) {
			return null;
		}
		final CezanneDirection direction = regionAccessor.getDirection(lookAndFeel, component, ui);
		// The key has seven parts: region name, accessor name, tag, direction name, null, custom
		// binding value, null; the registry returns the style whose bound key matches it best.
		final StyleKey key = new StyleKey(new String[] { region.getName(),
				regionAccessor.getName(lookAndFeel, component, ui), regionAccessor.getTag(lookAndFeel, component, ui),
				direction == null ? null : direction.getName(), null,
				regionAccessor.getCustomStyleBindingValue(lookAndFeel, component, ui), null });
		return lookAndFeel.getTheme().getRegistry().getStyle(key);
	}

	@Override
	public void refreshStyle() {
		updateStyle();
	}

	@Override
	public CezanneContext<T> refresh() {
		// Example: the accessor reports 5, regionState is 5 and a state info exists, so nothing is
		// resolved; if regionState was 1, it becomes 5 and the info is resolved again.
		final int state = regionStateSet ? regionState : regionAccessor.getState(lookAndFeel, component, ui);
		if (state != regionState || stateInfo == null) {
			regionState = state;
			// getStyle may look the style up and clear the state info; the assignment after it
			// fills the info again.
			final CezanneStyle s = getStyle();
			stateInfo = s == null ? null : s.resolveStateInfo(state);
		}
		return this;
	}

	public CezanneStateInfo getStateInfo() {
		return stateInfo;
	}

	@Override
	public void setRegionState(final int regionState) {
		this.regionState = regionState;
		this.regionStateSet = true;
		final CezanneStyle s = getStyle();
		// Resolved at once, so values read right after setRegionState already use the given state.
		stateInfo = s == null ? null : s.resolveStateInfo(regionState);
	}

	/** The component state the region is painted in. */
	@Override
	public int getPaintCount() {
		// The state last taken by refresh or setRegionState; 0 before either.
		return regionState;
	}

	@Override
	public void reset() {
		if (!styleSet) {
			// A pinned style survives reset; a looked-up one is found again at the next getStyle.
			style = null;
		}
		stateInfo = null;
		// regionState keeps its value, but the cleared state info makes the next refresh resolve
		// again.
		regionStateSet = false;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setActive(final boolean active) {
		this.active = active;
	}

	@Override
	public void setPaintable(final boolean arePainted) {
		this.paintable = arePainted;
	}

	@Override
	public void setFontManaged(final boolean fontManaged) {
		this.fontManaged = fontManaged;
	}

	@Override
	public void setVisibleState(final boolean visibleState) {
		this.visibleState = visibleState;
	}

	@Override
	public void install() {
		setActive(true);
		// Activates first, then looks the style up, which installs it into the UI if it changed.
		updateStyle();
	}

	@Override
	public void uninstall() {
		setActive(false);
	}

	@Override
	public void dispose() {
		ui = null;
		// The look and feel, region and flags stay; only the references to the UI, component,
		// style and state info are dropped.
		component = null;
		style = null;
		stateInfo = null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			// A shallow copy: the derived context shares the style, state info, UI and component
			// objects, but its own fields change independently after later refreshes.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new CloneFailureException(this, e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public CezanneContext<T> derive() {
		return (CezanneContext<T>) clone();
	}

	/* ********************** painting ************************** */

	protected Rectangle getPaintBounds() {
		final Rectangle bounds = regionAccessor.getBounds(lookAndFeel, component, ui);
		// An empty rectangle stands for missing bounds, so containsPoint is false and paintLayer
		// skips the zero size.
		return bounds != null ? bounds : new Rectangle();
	}

	@Override
	public void paintBackground(final Graphics g, final boolean paintBackground, final boolean paintBorder) {
		if (!paintable || !visibleState) {
			return;
		}
		final Rectangle b = getPaintBounds();
		if (paintBackground) {
			// The background is painted before the border so the border lies on top.
			paintLayer(PaintLayer.BACKGROUND, g, b.x, b.y, b.width, b.height);
		}
		if (paintBorder) {
			paintLayer(PaintLayer.BORDER, g, b.x, b.y, b.width, b.height);
		}
	}

	@Override
	public void paintBorder(final Graphics g, final int width, final int height, final int offsetX, final int offsetY) {
		if (paintable && visibleState) {
			paintLayer(PaintLayer.BORDER, g, offsetX, offsetY, width, height);
		}
	}

	@Override
	public void paintLayer(final PaintLayer paintLayer, final Graphics g, final int x, final int y, final int w, final int h) {
		final CezanneStyle s = getStyle();
		// Zero or negative sizes paint nothing.
		if (s == null || w <= 0 || h <= 0) {
			return;
		}
		// The style chooses the painter per layer; no painter means the layer is not painted.
		final Painter2 painter = s.getPainter(this, paintLayer);
		if (painter != null) {
			painter.paint(this, g, x, y, w, h);
		}
	}

	@Override
	public boolean containsPoint(final int x, final int y) {
		return getPaintBounds().contains(x, y);
	}

	@Override
	public boolean intersectsPoint(final int x, final int y) {
		return containsPoint(x, y);
	}

	@Override
	public void repaintComponent() {
		if (component != null) {
			component.repaint();
		}
	}

	@Override
	public void updateLayout() {
		if (component != null) {
			component.revalidate();
		}
	}

	@Override
	public void updateBorder() {
		// Only a CezanneBorder is removed from the component; other borders are kept.
		if (component != null && component.getBorder() instanceof CezanneBorder) {
			component.setBorder(null);
		}
	}

	@Override
	public boolean isOpaque() {
		return component != null ? component.isOpaque() : getBoolean("opaque", false);
	}

	/* ********************** values ************************** */

	/**
	 * Returns the value of the property: from the infos of the current state and
	 * of the style and its parents, then the default the region's property gives.
	 */
	@Override
	public Object get(final String key) {
		final CezanneStyle s = getStyle();
		if (s != null) {
			// The collected infos are asked in their order, and the first non-null value wins, so
			// a value in an earlier info hides the same key in a later one.
			final List<CezanneBaseInfo> infos = s.collectInfos(stateInfo);
			for (CezanneBaseInfo info : infos) {
				final Object value = info.getProperty(key);
				if (value != null) {
					return value;
				}
			}
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <U> U get(final String key, final U def) {
		final Object value = get(key);
		if (value == null) {
			return def;
		}
		try {
			return (U) value;
		} catch (ClassCastException e) {
			return def;
		}
	}

	@Override
	public Color getColor(final String key, final Color def) {
		final Object value = get(key);
		if (value instanceof CezanneColor) {
			final Color c = ((CezanneColor) value).resolveColor(this);
			return c != null ? c : def;
		}
		return value instanceof Color ? (Color) value : def;
	}

	@Override
	public CezanneColor getCezanneColor(final String key, final CezanneColor defaultColor) {
		final Object value = get(key);
		return value instanceof CezanneColor ? (CezanneColor) value : defaultColor;
	}

	@Override
	public Insets getInsets(final String key, final Insets defaultInsets) {
		final Object value = get(key);
		// A copy is returned so callers may change the insets without touching the style.
		return value instanceof Insets ? (Insets) ((Insets) value).clone() : defaultInsets;
	}

	/** Returns the insets of the style, or the given ones if it has none. */
	@Override
	public Insets getInsets(final Insets insets) {
		final CezanneStyle s = getStyle();
		// The nearest style up the parent chain that has insets gives them.
		for (CezanneStyle current = s; current != null; current = current.getParent()) {
			if (current.getInsets() != null) {
				return (Insets) current.getInsets().clone();
			}
		}
		return insets;
	}

	@Override
	public Insets resolveInsets(final Insets insets) {
		return getInsets(insets);
	}

	@Override
	public int getLength(final String key, final int defaultLength) {
		return getInt(key, defaultLength);
	}

	public Integer getInteger(final String key, final Integer defaultValue) {
		final Object value = get(key);
		// Any Number is truncated to an int, e.g. a Double of 2.7 gives 2.
		return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : defaultValue;
	}

	@Override
	public Integer getIntegerObject(final String key, final Integer defaultInteger) {
		return getInteger(key, defaultInteger);
	}

	@Override
	public Integer getIntegerOrDefault(final String key, final Integer defaultInteger) {
		return getInteger(key, defaultInteger);
	}

	@Override
	public int getInt(final String key, final int defaultInt) {
		return getInteger(key, Integer.valueOf(defaultInt)).intValue();
	}

	@Override
	public Dimension getDimension(final String key, final Dimension defaultDimension) {
		final Object value = get(key);
		// Dimension and Point values are copied for the same reason as the insets.
		return value instanceof Dimension ? new Dimension((Dimension) value) : defaultDimension;
	}

	@Override
	public Point getPoint(final String key, final Point defaultPoint) {
		final Object value = get(key);
		return value instanceof Point ? new Point((Point) value) : defaultPoint;
	}

	@Override
	public Font getFont(final String key, final Font deriveFont) {
		final Object value = get(key);
		// A CezanneFont is derived from the given font; a plain Font is returned as it is.
		if (value instanceof CezanneFont) {
			return ((CezanneFont) value).getFont(deriveFont);
		}
		return value instanceof Font ? (Font) value : deriveFont;
	}

	@Override
	public boolean getBoolean(final String key, final boolean defaultBoolean) {
		return getBooleanObject(key, Boolean.valueOf(defaultBoolean)).booleanValue();
	}

	@Override
	public Boolean getBooleanObject(final String key, final Boolean defaultBooleanObject) {
		final Object value = get(key);
		return value instanceof Boolean ? (Boolean) value : defaultBooleanObject;
	}

	@Override
	public String getString(final String key, final String defaultString) {
		final Object value = get(key);
		// Any non-null value is turned into text, e.g. an Integer 3 gives "3".
		return value != null ? value.toString() : defaultString;
	}

	@Override
	public Icon getIcon(final String key) {
		final Object value = get(key);
		return value instanceof Icon ? (Icon) value : null;
	}

	@Override
	public LabelRenderer getPainter() {
		// The nearest style with a layout gives the renderer; with none the default renderer is
		// used.
		for (CezanneStyle s = getStyle(); s != null; s = s.getParent()) {
			if (s.getLayout() != null) {
				return s.getLayout();
			}
		}
		return LabelRenderer.DEFAULT;
	}

	/** The font of the component (unless the look and feel holds it), or the default font of the look and feel. */
	@Override
	public Font getBaseFont() {
		// A null component font also falls back to the default label font.
		final Font f = component != null && !fontManaged ? component.getFont() : null;
		return f != null ? f : UIManager.getFont("Label.font");
	}

	/** The font of the style for the current state, derived from the base font. */
	@Override
	public Font getFont() {
		final CezanneStyle s = getStyle();
		if (s != null) {
			// The first collected info with a font wins, and its font is derived from the base
			// font.
			for (CezanneBaseInfo info : s.collectInfos(stateInfo)) {
				if (info.getFont() != null) {
					return info.getFont().getFont(getBaseFont());
				}
			}
		}
		return getBaseFont();
	}

	@Override
	public FontMetrics getMetrics() {
		final Font f = getFont();
		if (component != null && f != null) {
			return component.getFontMetrics(f);
		}
		return null;
	}

	@Override
	public CezanneColor getCezanneColorForUsage(final ColorUsage colorUsage) {
		final CezanneStyle s = getStyle();
		if (s != null) {
			for (CezanneBaseInfo info : s.collectInfos(stateInfo)) {
				if (info.getColor(colorUsage) != null) {
					return info.getColor(colorUsage);
				}
			}
		}
		return null;
	}

	/** The color of the style for the usage, <code>null</code> if it defines none. */
	@Override
	public Color getColorForUsage(final ColorUsage usage) {
		final CezanneColor c = getCezanneColorForUsage(usage);
		return c == null ? null : c.resolveColor(this);
	}

	/** The color for the usage: the style's, else the component's. */
	@Override
	public Color getColor(final ColorUsage colorUsage) {
		final Color c = getColorForUsage(colorUsage);
		// A style color wins; without a component there is no fallback, so null is returned.
		if (c != null || component == null) {
			return c;
		}
		// Only background and foreground fall back to the component; the selection and focus
		// usages give null.
		switch (colorUsage) {
		case BACKGROUND:
			return component.getBackground();
		case FOREGROUND:
			return component.getForeground();
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + '[' + region + ']';
	}
}
