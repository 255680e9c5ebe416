package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The key a style is bound under: the region name followed by further parts
 * (state, tag, orientation, ...). A <code>null</code> part matches any value.
 */
@CodeGroup("cezanne-core")
public class StyleKey implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null parts are wildcards when this key is the key of a binding; a null part of the key asked
	 * for matches only a null part here.
	 */
	protected String[] parts;

	public StyleKey(final String[] parts) {
		// Copied so that later changes to the caller's array do not alter this key or its hash.
		this.parts = parts.clone();
	}

	public String get(final int index) {
		return index < parts.length ? parts[index] : null;
	}

	/**
	 * Sets the part at <code>index + offset</code>.
	 */
	public void set(final int index, final int offset, final String value) {
		final int at = index + offset;
		if (at >= parts.length) {
			// Grows the array; skipped slots stay null and so match any value. Example: parts of
			// length 2, set(1, 2, v) gives length 4 with part 2 null.
			parts = Arrays.copyOf(parts, at + 1);
		}
		parts[at] = value;
	}

	/**
	 * Tells how well this key, as the key of a binding, matches the given key:
	 * -1 if a part set here differs, else the number of parts set here.
	 */
	public int matches(final StyleKey key) {
		int ret = 0;
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null) {
				// Example: [button, null, pressed] against [button, hover, pressed] gives 2.
				if (!parts[i].equals(key.get(i))) {
					return -1;
				}
				ret++;
			}
		}
		return ret;
	}

	@Override
	public StyleKey clone() {
		try {
			final StyleKey ret = (StyleKey) super.clone();
			ret.parts = parts.clone();
			return ret;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof StyleKey && Arrays.equals(parts, ((StyleKey) obj).parts);
	}

	@Override
	public int hashCode() {
		// The hash follows the parts, so a key changed by set after being used as a map key is no
		// longer found under its old hash.
		return Arrays.hashCode(parts);
	}

	@Override
	public String toString() {
		return Arrays.toString(parts);
	}
}
