package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The location of a resource, or of a folder of resources, given by paths.
 * A path is a URL or a class path resource path. A location of several paths
 * finds a resource in the first of them that holds it.
 */
@CodeGroup("cezanne-util")
public class ResourceLocation {

	protected final String[] paths;

	protected ResourceLocation(final String... paths) {
		this.paths = paths;
	}

	public static ResourceLocation of(final String path) {
		return path == null ? null : new ResourceLocation(path);
	}

	public static ResourceLocation of(final String... paths) {
		// Null or empty arrays give null, so every location has at least one path and paths[0]
		// always exists.
		return paths == null || paths.length == 0 ? null : new ResourceLocation(paths);
	}

	/** Returns the URL of the (first) path, <code>null</code> if it can't be found. */
	public URL toURL() {
		return toURL(paths[0]);
	}

	/** Returns the URL of the named resource relative to this location. */
	public URL getResource(final String name) {
		for (String path : paths) {
			final URL url = toURL(join(path, name));
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	/** Returns the location of the named file next to this location's (first) path. */
	public ResourceLocation resolve(final String name) {
		final String path = paths[0];
		final int slash = path.lastIndexOf('/');
		// Replaces the last path segment: "themes/dark/theme.xml" with "icons.png" gives
		// "themes/dark/icons.png"; without a slash the name alone is used.
		return new ResourceLocation(slash < 0 ? name : path.substring(0, slash + 1) + name);
	}

	protected static String join(final String path, final String name) {
		if (path.length() == 0 || path.endsWith("/")) {
			return path + name;
		}
		return path + '/' + name;
	}

	protected static URL toURL(final String path) {
		// A colon at index 0 or 1 does not count as a scheme, so "C:/x" is looked up on the class
		// path.
		if (path.indexOf(':') > 1) {
			try {
				return new URL(path);
			} catch (MalformedURLException e) {
				// not a URL: a class path resource
			}
		}
		final String resource = path.startsWith("/") ? path.substring(1) : path;
		return CezanneClassLoader.getInstance().getResource(resource);
	}

	@Override
	public String toString() {
		return String.join(", ", paths);
	}
}
