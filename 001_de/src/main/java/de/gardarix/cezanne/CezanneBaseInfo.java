package de.gardarix.cezanne;

import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.cezanne.util.CloneFailureException;
import de.gardarix.cezanne.util.Copyable;
import de.gardarix.cezanne.util.DescriptionBuilder;
import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a style, or the part of a style for one component state, defines: a
 * color for each {@link ColorUsage}, a painter for each {@link PaintLayer}, a
 * font and further properties by name. Parts not defined are <code>null</code>.
 */
@CodeGroup("cezanne-core")
public class CezanneBaseInfo implements Copyable, Serializable {

	private static final long serialVersionUID = 1L;

	/** Further properties by name. */
	protected Map<String, Object> attributes;

	/** Colors by {@link ColorUsage#ordinal()}. */
	protected CezanneColor[] colors;

	/** Painters by {@link PaintLayer#ordinal()}. */
	protected Painter2[] painters;

	/** The font. */
	protected CezanneFont cachedValue;

	/** The component state the info was merged for, if set. */
	protected final StateTarget targetHolder = new StateTarget();

	/** Holds a component state, if one is set. */
	public static class StateTarget implements Serializable {

		private static final long serialVersionUID = 1L;

		protected Integer target;

		public Integer getTarget() {
			return target;
		}
	}

	public CezanneFont getFont() {
		return cachedValue;
	}

	public void setFont(final CezanneFont font) {
		cachedValue = font;
	}

	public CezanneColor getColor(final ColorUsage usage) {
		return colors == null ? null : colors[usage.ordinal()];
	}

	public void setColor(final ColorUsage usage, final CezanneColor color) {
		if (colors == null) {
			// Sized to all ColorUsage constants and indexed by ordinal, so reordering the
			// constants changes which color a stored table gives back.
			colors = new CezanneColor[ColorUsage.values().length];
		}
		colors[usage.ordinal()] = color;
	}

	public Painter2 getLayerPainter(final PaintLayer layer) {
		return painters == null ? null : painters[layer.ordinal()];
	}

	public Object getProperty(final String key) {
		return attributes == null ? null : attributes.get(key);
	}

	public void setProperty(final String key, final Object value) {
		if (attributes == null) {
			attributes = new HashMap<String, Object>();
		}
		attributes.put(key, value);
	}

	/**
	 * Returns a copy; a deep copy has its own tables of colors, painters and
	 * properties.
	 */
	public CezanneBaseInfo copy(final boolean deep, final boolean deepForListeners) {
		// A shallow copy shares the color, painter and property tables, so setColor or setProperty
		// on the copy also changes the original.
		final CezanneBaseInfo result = (CezanneBaseInfo) clone();
		if (deep) {
			// Array clones and the new map copy the tables only; the colors, painters and values
			// in them stay shared.
			result.colors = colors == null ? null : colors.clone();
			result.painters = painters == null ? null : painters.clone();
			result.attributes = attributes == null ? null : new HashMap<String, Object>(attributes);
		}
		return result;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Rethrown unchecked, so callers of clone() need no catch.
			throw new CloneFailureException(this, e);
		}
	}

	protected DescriptionBuilder describe() {
		final DescriptionBuilder builder = new DescriptionBuilder(this);
		builder.addArrayField("colors", colors);
		builder.addArrayField("painters", painters);
		builder.addField("font", cachedValue);
		builder.addField("attributes", attributes);
		return builder;
	}

	@Override
	public String toString() {
		return describe().toString();
	}
}
