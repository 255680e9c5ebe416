package de.gardarix.cezanne.util;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The values a theme defines, by their identifier.
 *
 * @param <T> the type of the values
 */
@CodeGroup("cezanne-util")
public class MappingTable<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Keys rely on CezanneId's equals and hashCode. A null value makes lookup return null just as
	 * for a missing id, so use containsId to tell them apart. Serializing requires serializable
	 * ids and values.
	 */
	protected final Map<CezanneId, T> values = new HashMap<CezanneId, T>();

	public boolean containsId(final CezanneId id) {
		return values.containsKey(id);
	}

	public T lookup(final CezanneId id) {
		return values.get(id);
	}

	public void put(final CezanneId id, final T value) {
		values.put(id, value);
	}
}
