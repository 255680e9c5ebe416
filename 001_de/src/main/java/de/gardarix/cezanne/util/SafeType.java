package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * A type that may be absent at run time: named by its class name and looked up
 * when first needed; a missing class matches nothing.
 */
@CodeGroup("cezanne-util")
public class SafeType {

	protected String className;

	protected Class<?> type;

	/**
	 * Set after the first lookup even when it failed, so a missing class is looked up only once
	 * and then matches nothing.
	 */
	protected boolean resolved;

	public SafeType(final String className) {
		this.className = className;
	}

	public SafeType(final Class<?> type) {
		this.type = type;
		this.className = type == null ? null : type.getName();
		// No lookup is done; a null class matches nothing.
		this.resolved = true;
	}

	/** Returns the class, <code>null</code> if it can't be loaded. */
	public Class<?> getType() {
		if (!resolved) {
			try {
				type = CezanneClassLoader.getInstance().loadClass(className);
			} catch (Throwable t) {
				type = null;
			}
			resolved = true;
		}
		return type;
	}

	/** Tells whether the component is of this type. */
	public boolean matches(final JComponent c) {
		final Class<?> t = getType();
		return t != null && t.isInstance(c);
	}
}
