package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A table of style values by key, one level of the tables a {@link ValueResolver}
 * walks; a value may be another table. The <code>null</code> key holds the
 * table's own value.
 */
@CodeGroup("cezanne-core")
public class MapComponent {

	/**
	 * Insertion order is kept for getKeys; putting a key again replaces its value but keeps its
	 * place. The map accepts the null key.
	 */
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void putValue(final String key, final Object value) {
		values.put(key, value);
	}

	public Object getValue(final String key) {
		return values.get(key);
	}

	public Set<String> getKeys() {
		return values.keySet();
	}
}
