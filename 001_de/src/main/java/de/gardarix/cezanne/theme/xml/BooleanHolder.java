/*
 * Wraps a single Boolean that is set at construction and read through getValue; no check is made,
 * so the value may be null.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Holds a protected boolean value.
 */
@CodeGroup("cezanne-core")
public class BooleanHolder {

	protected Boolean value;

	public BooleanHolder(Boolean value) {
		this.value = value;
	}

	public Boolean getValue() {
		return value;
	}

}
