package de.gardarix.cezanne.jide;

import de.gardarix.util.integrated.CodeGroup;

/**
 * An empty extension of {@link LayoutGuard}, used instead of it
 * when the runtime is embedded.
 */
@CodeGroup("cezanne-jide")
public class JideRootLayout extends LayoutGuard {
}
