package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * A lookup that scales the values it returns.
 */
@CodeGroup("cezanne-core")
public class ScaledLookup<T extends JComponent> extends RegionLookup<T> {

	public ScaledLookup(CezanneUI<T> ui, T component, CezanneRegion cezanneRegion) {
		super(ui, component, cezanneRegion);
	}

	public ScaledLookup(CezanneLookAndFeel theme, CezanneRegion cezanneRegion) {
		super(theme, cezanneRegion);
	}

	@Override
	public int getLength(String key, int defaultValue) {
		return getScaler().scaleValue(getInt(key, defaultValue));
	}

	@Override
	public Integer getInteger(String key, Integer defaultValue) {
		return getScaler().scaleInteger(super.getInteger(key, defaultValue));
	}

	/**
	 * Get a dimension and scale it.
	 */
	@Override
	public Dimension getDimension(String key, Dimension defaultValue) {
		return getScaler().scaleDimension(super.getDimension(key, defaultValue));
	}

	/**
	 * Get a point and scale it.
	 */
	@Override
	public Point getPoint(String key, Point defaultValue) {
		return getScaler().scalePoint(super.getPoint(key, defaultValue));
	}

	/**
	 * Get the default insets and scale them.
	 */
	@Override
	public Insets getInsets(Insets defaultValue) {
		return getScaler().scaleInsets(super.getInsets(defaultValue));
	}

	/**
	 * Get insets and scale them.
	 */
	@Override
	public Insets getInsets(String key, Insets defaultValue) {
		return getScaler().scaleInsets(super.getInsets(key, defaultValue));
	}

	/**
	 * Get a font and scale it.
	 */
	@Override
	public Font getFont(String key, Font defaultValue) {
		return getScaler().scaleFont(super.getFont(key, defaultValue));
	}

	/**
	 * Get the font and scale the result.
	 */
	@Override
	public Font getFont() {
		return getScaler().scaleFont(super.getFont());
	}

	/**
	 * Get the base font and scale it.
	 */
	@Override
	public Font getBaseFont() {
		return getScaler().scaleFont(super.getBaseFont());
	}
}
