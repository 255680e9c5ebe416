package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * The layers a style paints a region in, from bottom to top.
 */
@CodeGroup("cezanne-core")
public enum PaintLayer {
	/**
	 * paintBackground paints BACKGROUND before BORDER, keeping this bottom-to-top order.
	 */
	BACKGROUND, BORDER, FOREGROUND
}
