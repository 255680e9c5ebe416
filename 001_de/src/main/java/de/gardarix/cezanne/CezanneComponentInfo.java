/*
 * Keeps one color for each ColorUsage, plus a disabled foreground color and a font, in plain
 * fields that callers set and read back through paired accessors. Values stay as set until they
 * are overwritten or clear() resets all of them to null.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;

/**
 * All original component infos that were taken over.
 */

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneComponentInfo {

	/**
	 * One slot per ColorUsage constant, indexed by its ordinal, so the length always matches the
	 * enum and every usage has a slot; unset slots read as null.
	 */
	protected Color[] installedColors = new Color[ColorUsage.values().length];

	protected Color installedDisabledForegroundColor;

	protected Font  installedFont;

	@PrivateAPI
	public CezanneComponentInfo() {
	}

	/**
	 * Nulls every color slot, the disabled foreground color and the font, leaving the object as it
	 * was just after construction.
	 */
	@PrivateAPI
	public void clear() {
		Arrays.fill(installedColors, null);
		installedDisabledForegroundColor = null;
		installedFont = null;
	}

	@PrivateAPI
	public Color getInstalledColor(ColorUsage colorUsage) {
		// Returns null when no color was set for this usage; a null colorUsage throws
		// NullPointerException at ordinal(), and setInstalledColor behaves the same.
		return installedColors[colorUsage.ordinal()];
	}

	@PrivateAPI
	public void setInstalledColor(ColorUsage colorUsage, Color color) {
		installedColors[colorUsage.ordinal()] = color;
	}

	@PrivateAPI
	public Color getInstalledDisabledForegroundColor() {
		return installedDisabledForegroundColor;
	}

	@PrivateAPI
	public void setInstalledDisabledForegroundColor(Color disabledForegroundColor) {
		installedDisabledForegroundColor = disabledForegroundColor;
	}

	@PrivateAPI
	public Font getInstalledFont() {
		return installedFont;
	}

	@PrivateAPI
	public void setInstalledFont(Font font) {
		installedFont = font;
	}

}
