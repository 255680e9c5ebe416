package de.gardarix.cezanne.swingx;

import de.gardarix.util.integrated.CodeGroup;

/**
 * An empty extension of {@link DefaultSwingXRegion}, used instead of it
 * when the runtime is embedded.
 * 
 */
@CodeGroup("cezanne-swingx")
public class AlternateSwingXRegion extends DefaultSwingXRegion {
}
