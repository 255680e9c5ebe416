package de.gardarix.cezanne.service;

import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Locates the services used by Cezanne. The {@link ServiceProvider providers} of a
 * service are named, one class name a line, in the resources
 * <code>META-INF/services/</code> + the service's class name, as for the
 * {@link java.util.ServiceLoader}; a named class that is no provider but the
 * service itself gets a provider of priority 0. Providers with a higher
 * priority come first; a service instance is only loaded when it is asked for.
 */
@PrivateAPI
@CodeGroup("cezanne-util")
public class CezanneServiceLocator {

	protected static final String PREFIX = "META-INF/services/";

	/**
	 * Returns the providers of the given service, highest priority first.
	 */
	@SuppressWarnings("unchecked")
	public static <S> List<ServiceProvider<S>> getProviders(final Class<S> type) {
		final List<ServiceProvider<S>> ret = new ArrayList<ServiceProvider<S>>();
		final ClassLoader loader = CezanneClassLoader.getInstance();
		try {
			// Every resource of that name on the class path is read, so several jars can each add
			// providers.
			final Enumeration<URL> resources = loader.getResources(PREFIX + type.getName());
			while (resources.hasMoreElements()) {
				// Read as UTF-8, like ServiceLoader's files. The finally below closes the stream
				// even when a line fails.
				final BufferedReader in = new BufferedReader(new InputStreamReader(resources.nextElement().openStream(), "UTF-8"));
				try {
					String line;
					while ((line = in.readLine()) != null) {
						final int comment = line.indexOf('#');
						// '#' starts a comment and blank lines are skipped: "a.b.C # note" gives
						// "a.b.C".
						final String className = (comment >= 0 ? line.substring(0, comment) : line).trim();
						if (className.length() == 0) {
							continue;
						}
						try {
							// Needs a public no-argument constructor. Any failure, even a linkage
							// error, is caught below and drops only this line.
							final Object found = loader.loadClass(className).newInstance();
							if (found instanceof ServiceProvider) {
								ret.add((ServiceProvider<S>) found);
							} else {
								// type.cast throws when the class is neither a provider nor the
								// service, and the line is then skipped.
								ret.add(new CezanneDefaultServiceProvider<S>(type, type.cast(found), 0, className));
							}
						} catch (Throwable t) {
							// a provider that can't be created offers nothing
						}
					}
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			// no (more) providers readable
		}
		// An unreadable resource ends the reading but keeps the providers found so far. The sort
		// is stable, so equal priorities keep their file order.
		Collections.sort(ret, new Comparator<ServiceProvider<S>>() {
			@Override
			public int compare(final ServiceProvider<S> first, final ServiceProvider<S> second) {
				return second.getPriority() - first.getPriority();
			}
		});
		return ret;
	}

	/**
	 * Returns the loaded instances of the given service, highest priority first.
	 */
	@SuppressWarnings("unchecked")
	public static <S> Iterable<S> getServices(final Class<S> type) {
		return new CezanneServiceLocatorClosure0(type);
	}

	/**
	 * Returns the instance of the given service with the highest priority that is
	 * loaded, or <code>null</code>.
	 */
	public static <S> S getService(final Class<S> type) {
		final Iterator<S> it = getServices(type).iterator();
		// Only the first loaded instance counts; there is no fallback instance.
		return it.hasNext() ? it.next() : null;
	}

	/**
	 * Iterates over the instances of the providers that are loaded.
	 */
	public static class ServiceIterator<S> implements Iterator<S> {

		protected final Iterator<ServiceProvider<S>> providers;

		protected S next;

		public ServiceIterator(final List<ServiceProvider<S>> providers) {
			this.providers = providers.iterator();
		}

		@Override
		public boolean hasNext() {
			// Providers that aren't loaded, and loaded ones with a null instance, are skipped. The
			// instance found is held in next, so repeated hasNext calls don't advance.
			while (next == null && providers.hasNext()) {
				final ServiceProvider<S> provider = providers.next();
				if (provider.isLoaded()) {
					next = provider.getInstance();
				}
			}
			return next != null;
		}

		@Override
		public S next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			final S ret = next;
			// Cleared so the next hasNext looks for a new instance.
			next = null;
			return ret;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
