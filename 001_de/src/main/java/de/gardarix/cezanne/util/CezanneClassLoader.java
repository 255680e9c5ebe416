package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Gives the class loader Cezanne loads its optional classes, services and
 * resources with: the context class loader of the current thread if there is
 * one, else the loader of Cezanne itself.
 */
@CodeGroup("cezanne-util")
public class CezanneClassLoader {

	public static ClassLoader getInstance() {
		final ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
		// The context loader wins when the thread has one. Only a null context loader falls back
		// to Cezanne's own.
		return contextLoader != null ? contextLoader : CezanneClassLoader.class.getClassLoader();
	}

	/**
	 * This is the same as getInstance.
	 */
	public static ClassLoader getClassLoader() {
		return getInstance();
	}

	/**
	 * This is the same as getInstance.
	 */
	public static ClassLoader getLoader() {
		return getInstance();
	}
}
