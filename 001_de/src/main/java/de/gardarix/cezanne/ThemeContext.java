package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * The folder, relative to the theme's resource base, that the resource paths
 * within a block of a theme are relative to.
 */
@CodeGroup("cezanne-core")
public class ThemeContext {

	protected final String path;

	protected ThemeContext(final String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Returns the context of the given folder within the parent context.
	 */
	public static ThemeContext derive(final ThemeContext parent, final String path) {
		return new ThemeContext(resolvePath(parent, path));
	}

	/**
	 * Resolves the given path against the context: absolute paths, and all paths
	 * without a context, stay as they are.
	 */
	public static String resolvePath(final ThemeContext context, final String path) {
		// A colon at index 2 or later marks a path with a scheme, such as "jar:...", which is kept
		// as it is. A colon at index 0 or 1 does not.
		if (path == null || context == null || context.path == null || path.startsWith("/") || path.indexOf(':') > 1) {
			return path;
		}
		// Adds a slash only if the context lacks one: "theme" or "theme/" with "img" both give
		// "theme/img".
		return context.path.endsWith("/") ? context.path + path : context.path + '/' + path;
	}
}
