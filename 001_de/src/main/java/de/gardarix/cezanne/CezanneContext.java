package de.gardarix.cezanne;

import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.image.CezanneImageUtil;
import de.gardarix.cezanne.util.Copyable;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Stores all the styling information as well as general information about the original (parent) component this style controls. This
 * information depends on the current state of the component as well as its configuration.
 *
 * @param <T> The type of component this can be installed on.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneContext<T extends JComponent> extends Copyable {

	/**
	 * Get the ui this is installed on.
	 *
	 * @return Current UI.
	 */
	@PrivateAPI
	public CezanneUI<T> getUI();

	/**
	 * Get the accessor used to query actual location information.
	 *
	 * @return Accessor used to query actual location information.
	 */
	@PrivateAPI
	public CezanneRegionAccessor getRegionAccessor();

	/**
	 * Adapt the accessor used query actual location information.
	 *
	 * @param regionAccessor Accessor used to query actual location information.
	 */
	@PrivateAPI
	public void setRegionAccessor(CezanneRegionAccessor regionAccessor);

	/**
	 * Resolve the given insets.
	 *
	 * @param insets Insets to resolve.
	 * @return Resolved insets.
	 */
	public Insets resolveInsets(Insets insets);

	/**
	 * Reset this context.
	 */
	public void reset();

	/**
	 * Query the current active state of this style.
	 *
	 * @return {@code true} when active.
	 */
	public boolean isActive();

	/**
	 * Change the current active state of this style.
	 *
	 * @param active Pass {@code true} if this style should be active.
	 */
	public void setActive(boolean active);

	/**
	 * Update the active style of this.
	 *
	 * @return True if the style changed.
	 */
	@PrivateAPI
	public boolean updateStyle();


	public void paintBackground(Graphics g, boolean opaque, boolean paintBackground);

	@Deprecated
	public void paintBorder(Graphics g, int width, int height, int offsetX, int offsetY);

	/**
	 * Get the associated component.
	 *
	 * @return Wrapped component.
	 */
	@PrivateAPI
	public T getComponent();

	/**
	 * Update style and region state.
	 */
	@PrivateAPI
	public CezanneContext<T> refresh();

	@PrivateAPI
	public CezanneLookAndFeel getLookAndFeel();

	public CezanneScaler getPalette();

	public CezanneLayoutInfo getLayoutInfo();

	@PrivateAPI
	public CezanneRegion getRegion();

	@PrivateAPI
	public CezanneStyle getStyle();

	public void applyStyle(CezanneStyle style);

	public int getPaintCount();

	@PrivateAPI
	public void setRegionState(int regionState);

	@PrivateAPI
	public void dispose();

	@PrivateAPI
	public void paintLayer(PaintLayer paintLayer, Graphics g, int x, int y, int w, int h);

	/* Property getter methods */
	@PrivateAPI
	public Object get(String key);

	@PrivateAPI
	public <U> U get(String key, U def);

	@PrivateAPI
	public Color getColor(String key, Color def);

	public CezanneColor getCezanneColor(String key, CezanneColor defaultColor);

	@PrivateAPI
	public Insets getInsets(String key, Insets defaultInsets);

	@PrivateAPI
	public int getLength(String key, int defaultLength);

	public Integer getIntegerObject(String key, Integer defaultInteger);

	@PrivateAPI
	public int getInt(String key, int defaultInt);

	public Integer getIntegerOrDefault(String key, Integer defaultInteger);

	@PrivateAPI
	public Dimension getDimension(String key, Dimension defaultDimension);

	@PrivateAPI
	public Point getPoint(String key, Point defaultPoint);

	@PrivateAPI
	public Font getFont(String key, Font deriveFont);

	@PrivateAPI
	public boolean getBoolean(String key, boolean defaultBoolean);

	public Boolean getBooleanObject(String key, Boolean defaultBooleanObject);

	@PrivateAPI
	public String getString(String key, String defaultString);

	@PrivateAPI
	public Icon getIcon(String key);

	public LabelRenderer getPainter();

	@PrivateAPI
	public boolean isOpaque();

	public void setPaintable(boolean arePainted);

	public void setVisibleState(boolean visibleState);

	/** Whether the look and feel, not the component, holds the font. */
	public void setFontManaged(boolean fontManaged);

	@PrivateAPI
	public Font getFont();

	public FontMetrics getMetrics();

	public Font getBaseFont();

	@PrivateAPI
	public Color getColor(ColorUsage colorUsage);

	public Color getColorForUsage(ColorUsage usage);

	public CezanneColor getCezanneColorForUsage(ColorUsage colorUsage);

	public void updateLayout();

	public void updateBorder();

	@PrivateAPI
	public Insets getInsets(Insets insets);

	public void install();

	public void uninstall();

	public void repaintComponent();

	public void refreshStyle();

	public CezanneImageUtil getImageUtil();

	public boolean containsPoint(int x, int y);

	public boolean intersectsPoint(int x, int y);

	public CezanneContext<T> derive();

	/**
	 * Return the cache associated with this context.
	 *
	 * @return Cache this context uses.
	 */
	public ImageCache getCache();

}
