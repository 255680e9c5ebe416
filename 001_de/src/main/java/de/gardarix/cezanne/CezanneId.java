package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Identifier of a value defined in a theme. Identifiers are scoped: an id given
 * within a block is qualified by the id of its enclosing block. Equal paths
 * always yield the same instance.
 */
@CodeGroup("cezanne-core")
public final class CezanneId implements Serializable {

	private static final long serialVersionUID = 1L;

	/** All identifiers created so far, by path. */
	protected static final Map<String, CezanneId> byPath = new HashMap<String, CezanneId>();

	protected final String path;

	/**
	 * The class is final, so only code in this package can make instances; everyone else goes
	 * through get.
	 */
	protected CezanneId(final String path) {
		this.path = path;
	}

	/**
	 * Returns the identifier for the given id within the scope of the given base id.
	 *
	 * @param base the enclosing id, or <code>null</code> for the global scope
	 * @param id the local id
	 * @return the qualified identifier, <code>null</code> if id is <code>null</code>
	 */
	public static CezanneId get(final CezanneId base, final String id) {
		if (id == null) {
			return null;
		}
		// Base "button" and id "hover" give "button.hover"; nested bases give longer paths.
		final String path = base == null ? id : base.path + '.' + id;
		// Synchronized so that threads asking for the same path get one instance. Entries are
		// never removed.
		synchronized (byPath) {
			CezanneId ret = byPath.get(path);
			if (ret == null) {
				ret = new CezanneId(path);
				byPath.put(path, ret);
			}
			return ret;
		}
	}

	public String asString() {
		return path;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality by path, so instances not taken from the table, such as deserialized ones,
		// still equal their cached twin.
		return obj instanceof CezanneId && ((CezanneId) obj).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
