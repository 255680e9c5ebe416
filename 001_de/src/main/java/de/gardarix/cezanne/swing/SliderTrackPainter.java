/*
 * Wraps a SliderTrackRegion for a slider UI, forwarding style refresh, bounds and painting to it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints the track of a slider through its {@link SliderTrackRegion}.
 */
@CodeGroup("cezanne-core")
public class SliderTrackPainter {

	protected final CezanneSliderUI ui;

	protected SliderTrackRegion region;

	public SliderTrackPainter(CezanneSliderUI ui) {
		this.ui = ui;
	}

	/**
	 * install must precede refresh, setBounds and paint; uninstall clears the region, so those
	 * calls need a new install afterwards.
	 */
	public void install() {
		region = new SliderTrackRegion(ui);
		region.refreshStyle();
	}

	public void uninstall() {
		region.disposeContext();
		region = null;
	}

	public void refresh() {
		region.refreshStyle();
	}

	public void setBounds(Rectangle bounds) {
		region.setBounds(bounds);
	}

	public void paint(Graphics g) {
		region.paintRegion(g);
	}
}
