package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * What an extension is configured with (see
 * {@link CezanneExtension#configure(CezanneExtensionContext)}): the look and
 * feel it extends and the configuration of the regions.
 */
@CodeGroup("cezanne-core")
public class CezanneExtensionContext {

	/** The configuration an extension may add to. */
	public static class Configuration {

		protected final MapComponent regions;

		public Configuration(final MapComponent regions) {
			// Kept as given, not copied, so what an extension puts into the regions reaches the
			// caller's map.
			this.regions = regions;
		}

		/** The values of the regions, by region. */
		public MapComponent getRegions() {
			return regions;
		}
	}

	protected final CezanneLookAndFeel application;

	protected final Configuration configuration;

	public CezanneExtensionContext(final CezanneLookAndFeel application, final MapComponent regions) {
		this.application = application;
		this.configuration = new Configuration(regions);
	}

	public CezanneLookAndFeel getApplication() {
		return application;
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
