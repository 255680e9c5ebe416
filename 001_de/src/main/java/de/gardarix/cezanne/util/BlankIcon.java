package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A transparent icon of a given size: keeps the room of an icon without
 * showing one.
 */
@CodeGroup("cezanne-util")
public class BlankIcon extends ImageIcon {

	private static final long serialVersionUID = 1L;

	public BlankIcon(final int width, final int height) {
		// Sizes below 1 become 1, since BufferedImage rejects zero or negative sizes. For example,
		// 0x16 gives a 1x16 image. ARGB pixels start fully transparent.
		super(new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB));
	}
}
