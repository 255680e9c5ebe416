package de.gardarix.cezanne.painter;

import de.gardarix.util.integrated.CodeGroup;

/**
 * How an image fills the area it is painted in.
 */
@CodeGroup("cezanne-core")
public enum TilingMode {
	/**
	 * Reordering the constants changes their ordinal() and the order values() returns.
	 */
	ANY, WALLPAPER, BOTH, HORIZONTALLY, VERTICALLY, STRETCH_BOTH, STRETCH_HORIZONTALLY, STRETCH_VERTICALLY,
	STRETCH_HORIZONTALLY_TILE_VERTICALLY, TILE_HORIZONTALLY, TILE_VERTICALLY, TILE_HORIZONTALLY_STRETCH_VERTICALLY
}
