package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints the thumb of a slider through its {@link SliderThumbRegion}, which also keeps the rollover and pressed
 * state and the thumb size of the style.
 */
@CodeGroup("cezanne-core")
public class SliderThumbPainter {

	protected final CezanneSliderUI ui;

	protected SliderThumbRegion region;

	public SliderThumbPainter(CezanneSliderUI ui) {
		this.ui = ui;
	}

	public void install() {
		// region exists only between install and uninstall; all other methods need it.
		region = new SliderThumbRegion(ui);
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

	public Dimension getSize() {
		return region.getThumbSize();
	}

	public boolean isRollover() {
		return region.isRollover();
	}

	public void setRollover(boolean rollover) {
		region.setRollover(rollover);
	}

	public boolean isPressed() {
		// The pressed state is kept in the region's rollover2 flag.
		return region.isRollover2();
	}

	public void setPressed(boolean pressed) {
		region.setRollover2(pressed);
		// Repaints only the thumb's area; setRollover repaints nothing itself.
		ui.getJComponent().repaint(region.getBounds());
	}
}
