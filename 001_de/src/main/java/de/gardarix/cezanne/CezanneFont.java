package de.gardarix.cezanne;

import de.gardarix.cezanne.util.Style2;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Font;
import java.io.Serializable;

/**
 * A font of a theme: family, size and style, each taken from the parent font
 * (or the given base font) where it is not set.
 */
@CodeGroup("cezanne-core")
public class CezanneFont implements AttributeStore, Serializable {

	private static final long serialVersionUID = 1L;

	protected final CezanneFont parent;

	protected Font base;

	protected String family;

	protected Integer size;

	protected Style2 style;

	public CezanneFont(final CezanneFont parent, final Font base, final String family, final Integer size,
			final Style2 style) {
		this.parent = parent;
		this.base = base;
		this.family = family;
		this.size = size;
		this.style = style;
	}

	/**
	 * Parses a font size in points.
	 *
	 * @throws IllegalArgumentException if the text is no positive number
	 */
	public static Integer parseSize(final String text) {
		// Surrounding blanks are trimmed: " 12 " gives 12. "0" or "-3" throws here, and "abc"
		// throws a NumberFormatException, which is an IllegalArgumentException.
		final int ret = Integer.parseInt(text.trim());
		if (ret <= 0) {
			throw new IllegalArgumentException(text);
		}
		return Integer.valueOf(ret);
	}

	public String getFamily() {
		// Looked up in order: own value, parent chain, base font, otherwise null. The same order
		// applies to size and style.
		return family != null ? family : parent != null ? parent.getFamily() : base != null ? base.getFamily() : null;
	}

	public Integer getSize() {
		return size != null ? size : parent != null ? parent.getSize() : base != null ? Integer.valueOf(base.getSize()) : null;
	}

	public Integer getStyle() {
		return style != null ? Integer.valueOf(style.intValue())
				: parent != null ? parent.getStyle() : base != null ? Integer.valueOf(base.getStyle()) : null;
	}

	/** Returns the font, derived from the given font for what isn't set. */
	public Font getFont(final Font defaultFont) {
		final String f = getFamily();
		final Integer s = getSize();
		final Integer st = getStyle();
		// Parts set nowhere come from the given font, or from Dialog plain 12 if none is given.
		final Font d = defaultFont != null ? defaultFont : new Font(Font.DIALOG, Font.PLAIN, 12);
		return new Font(f != null ? f : d.getFamily(), st != null ? st.intValue() : d.getStyle(),
				s != null ? s.intValue() : d.getSize());
	}

	@Override
	public Object getAttribute(final String key) {
		if ("family".equals(key)) {
			return getFamily();
		} else if ("size".equals(key)) {
			return getSize();
		} else if ("style".equals(key)) {
			return getStyle();
		}
		return null;
	}

	@Override
	public void setAttribute(final String key, final Object value) {
		if ("family".equals(key)) {
			// A value of the wrong type throws ClassCastException. Null clears the value, so it is
			// inherited again.
			family = (String) value;
		} else if ("size".equals(key)) {
			size = (Integer) value;
		} else if ("style".equals(key)) {
			// Any Number is accepted and stored through its float value.
			style = value == null ? null : new Style2(((Number) value).floatValue(), false);
		}
	}
}
