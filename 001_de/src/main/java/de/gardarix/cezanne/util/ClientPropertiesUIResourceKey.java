package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.plaf.UIResource;

/**
 * A client property key installed by the look and feel; property change events
 * for it carry its name.
 */
@CodeGroup("cezanne-util")
public class ClientPropertiesUIResourceKey implements UIResource {

	protected final String name;

	public ClientPropertiesUIResourceKey(final String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Gives the name, so the key prints by name, or null for a null name; equality stays
		// identity because equals is not overridden.
		return name;
	}
}
