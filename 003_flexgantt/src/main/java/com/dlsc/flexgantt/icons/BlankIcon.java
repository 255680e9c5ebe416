package com.dlsc.flexgantt.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Implementation of a blank icon for cases where no icon is available.
 * <p>
 *
 *
 */
public class BlankIcon implements Icon {

	private int width, height;

	/**
	 * An icon of fixed size that paints nothing, so layouts keep their space when no image exists.
	 */
	public BlankIcon(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
	}

}
