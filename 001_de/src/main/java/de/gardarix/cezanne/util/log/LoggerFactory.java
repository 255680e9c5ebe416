package de.gardarix.cezanne.util.log;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Creates {@link Logger}s by name.
 */
@CodeGroup("cezanne-util")
public interface LoggerFactory {

	public Logger getLogger(final String roleOrDomain);
}
