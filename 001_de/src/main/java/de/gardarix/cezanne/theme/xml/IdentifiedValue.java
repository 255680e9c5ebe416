/*
 * Pairs a value parsed from a theme with its CezanneId and a flag fixed at construction; these
 * objects are the frames that NodeStack holds, and only the value can be replaced afterwards.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Stores an object parsed from a theme description and a corresponding identifier.
 */
@CodeGroup("cezanne-core")
public class IdentifiedValue {

	protected CezanneId id;
	protected Object value;
	/**
	 * The two-argument constructor sets this to false, and there is no setter, so it stays as it
	 * was constructed.
	 */
	protected boolean flagged;

	public IdentifiedValue(CezanneId id, Object value) {
		this(id, value, false);
	}

	public IdentifiedValue(CezanneId id, Object value, boolean flagged) {
		this.id = id;
		this.value = value;
		this.flagged = flagged;
	}

	public CezanneId getId() {
		return id;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isFlagged() {
		return flagged;
	}

}
