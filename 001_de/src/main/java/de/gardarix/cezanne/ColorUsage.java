package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * The purposes a color of a style is used for.
 */
@CodeGroup("cezanne-core")
public enum ColorUsage {
	/**
	 * Only BACKGROUND and FOREGROUND fall back to the component's own colors in RegionLookup.
	 */
	BACKGROUND, FOREGROUND, SELECTION_BACKGROUND, SELECTION_FOREGROUND, FOCUS
}
