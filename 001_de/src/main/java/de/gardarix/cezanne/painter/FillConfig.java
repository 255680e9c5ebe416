package de.gardarix.cezanne.painter;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Insets;

/**
 * Configuration of a {@link FillPainter}: how the area is filled, the colors
 * (the first alone for a solid fill, from the first to the second for a
 * gradient) and the insets of the filled area.
 */
@CodeGroup("cezanne-core")
public class FillConfig extends PainterConfig {

	private static final long serialVersionUID = 1L;

	/** The ways an area is filled. */
	public enum FillType {
		SOLID, HORIZONTAL_GRADIENT, VERTICAL_GRADIENT
	}

	/**
	 * Any field may be null; nothing here sets a default fill type, color or insets.
	 */
	protected FillType fillType;

	protected Color firstColor;

	protected Color secondColor;

	protected Insets insets;

	public FillType getFillType() {
		return fillType;
	}

	public void setFillType(final FillType fillType) {
		this.fillType = fillType;
	}

	public Color getFirstColor() {
		return firstColor;
	}

	public void setFirstColor(final Color firstColor) {
		this.firstColor = firstColor;
	}

	public Color getSecondColor() {
		return secondColor;
	}

	public void setSecondColor(final Color secondColor) {
		this.secondColor = secondColor;
	}

	public Insets getInsets() {
		return insets;
	}

	public void setInsets(final Insets insets) {
		this.insets = insets;
	}

	@Override
	public FillConfig clone() {
		// Insets are mutable, so the copy gets its own; sharing them would let changing one
		// config's insets change the other's area. Colors are immutable and are shared.
		final FillConfig ret = (FillConfig) super.clone();
		ret.insets = insets == null ? null : (Insets) insets.clone();
		return ret;
	}
}
