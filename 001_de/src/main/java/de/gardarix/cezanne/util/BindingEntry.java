package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * One key binding of an input map: a key stroke and the key of the action it
 * triggers.
 */
@CodeGroup("cezanne-util")
public class BindingEntry {

	protected final String keyStroke;

	protected final String actionKey;

	/**
	 * Both strings are kept as given. Nothing here checks or parses them.
	 */
	public BindingEntry(final String keyStroke, final String actionKey) {
		this.keyStroke = keyStroke;
		this.actionKey = actionKey;
	}

	public String getKeyStroke() {
		return keyStroke;
	}

	public String getActionKey() {
		return actionKey;
	}
}
