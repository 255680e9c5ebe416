/*
 * Reuses the 24-pixel icon set loaded by its parent, passing a 16 by 16 size by default.
 */
package com.dlsc.flexgantt.icons.png24vista;

import com.dlsc.flexgantt.icons.png24xp.Png24XPIconMap;

public class Png24VistaIconMap extends Png24XPIconMap {

	public Png24VistaIconMap() {
		this(16, 16);
	}
	
	protected Png24VistaIconMap(int iconWidth, int iconHeight) {
		super(iconWidth, iconHeight);
	}
	
}
