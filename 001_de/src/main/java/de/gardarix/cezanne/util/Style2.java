package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;

/**
 * A number given in a theme: absolute, or relative to a length when written
 * with a trailing <code>%</code>.
 */
@CodeGroup("cezanne-util")
public class Style2 implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final float value;

	protected final boolean relative;

	public Style2(final float value, final boolean relative) {
		this.value = value;
		this.relative = relative;
	}

	/**
	 * Parses a number, with a trailing <code>%</code> for a relative one.
	 *
	 * @throws NumberFormatException if the text is no such number
	 */
	public static Style2 parse(final String text) {
		// A null text throws NullPointerException, not NumberFormatException.
		final String t = text.trim();
		if (t.endsWith("%")) {
			// "12.5 %" gives 12.5 relative; toString's "12.5%" parses back to the same value.
			return new Style2(Float.parseFloat(t.substring(0, t.length() - 1).trim()), true);
		}
		return new Style2(Float.parseFloat(t), false);
	}

	public float getValue() {
		return value;
	}

	public int intValue() {
		// Ignores whether the value is relative.
		return Math.round(value);
	}

	/** Returns the value in pixels for the given length. */
	public int resolve(final int length) {
		// Rounds half up: 12.5% of 60 is 7.5, giving 8; an absolute value ignores the length.
		return relative ? Math.round(value * length / 100f) : Math.round(value);
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof Style2 && ((Style2) obj).value == value && ((Style2) obj).relative == relative;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(value) * 2 + (relative ? 1 : 0);
	}

	@Override
	public String toString() {
		return relative ? value + "%" : String.valueOf(value);
	}
}
