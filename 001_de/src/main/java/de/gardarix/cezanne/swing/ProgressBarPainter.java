package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints the progress part of a progress bar through its {@link ProgressBarProgressRegion}.
 */
@CodeGroup("cezanne-core")
public class ProgressBarPainter {

	protected final CezanneProgressBarUI ui;

	protected ProgressBarProgressRegion region;

	public ProgressBarPainter(CezanneProgressBarUI ui) {
		this.ui = ui;
	}

	public void install() {
		// region is null before install and after uninstall; every other method needs it set in
		// between.
		region = new ProgressBarProgressRegion(ui);
		// The style is read at once, so the first paint already has it.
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

	/**
	 * Moves the animation of an indeterminate progress bar on by one step.
	 */
	public void advance() {
		region.update();
	}
}
