package com.sun.awt;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

/**
 * Stand-in for the window-translucency helper that older JREs shipped and JDK 11 removed. It holds
 * only the three methods the look and feel calls and hands each on to the public {@link Window} and
 * {@link GraphicsConfiguration} API that replaced it.
 */
public final class AWTUtilities {

	private AWTUtilities() {
	}

	/**
	 * Makes the window per-pixel translucent (not opaque) or opaque again, through the alpha of
	 * its background colour.
	 */
	public static void setWindowOpaque(Window window, boolean opaque) {
		Color bg = window.getBackground();
		if (bg == null) {
			bg = Color.WHITE;
		}
		window.setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), opaque ? 255 : 0));
	}

	public static boolean isWindowOpaque(Window window) {
		return window.isOpaque();
	}

	public static boolean isTranslucencyCapable(GraphicsConfiguration gc) {
		return gc.isTranslucencyCapable();
	}
}
