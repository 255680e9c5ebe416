package com.dlsc.flexgantt.swing.layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.ScrollPaneLayout;

/**
 * Layout of a {@link LayerContainerScrollPane}. It works like the standard
 * scroll pane layout but gives the corner controls the room they ask for: the
 * upper right corner (the navigation controls) reaches down along the right
 * edge as far as its preferred height and the vertical scroll bar starts below
 * it, and the lower left corner (the utility controls) takes its preferred
 * width left of the horizontal scroll bar, even though the row header next to
 * it is usually hidden.
 */
public class LayerContainerScrollPaneLayout extends ScrollPaneLayout {

	public LayerContainerScrollPaneLayout() {
		super();
	}

	@Override
	public void layoutContainer(Container parent) {
		super.layoutContainer(parent);

		if (upperRight != null && vsb != null && vsb.isVisible()) {
			Rectangle bar = vsb.getBounds();
			int top = colHead != null && colHead.isVisible() ? colHead.getY() : bar.y;
			int bottom = bar.y + bar.height;
			Dimension pref = upperRight.getPreferredSize();
			// Never shorter than the gap the standard layout left above the bar, never taller than
			// the bar's whole column. With the column header at y 0, the bar at y 20 to 200 and a
			// preferred height of 60, the corner gets 0 to 60 and the bar 60 to 200.
			int height = Math.min(Math.max(pref.height, bar.y - top), bottom - top);
			upperRight.setBounds(bar.x, top, bar.width, height);
			// The bar keeps its bottom edge and only gives up its top to the corner.
			vsb.setBounds(bar.x, top + height, bar.width, bottom - (top + height));
		}

		if (lowerLeft != null && hsb != null && hsb.isVisible()) {
			Rectangle bar = hsb.getBounds();
			int width = Math.min(lowerLeft.getPreferredSize().width, bar.width);
			int left = bar.x;
			if (rowHead != null && rowHead.isVisible()) {
				left = rowHead.getX();
				// A visible row header's width is never taken from the corner, so the corner
				// covers at least the whole space left of the bar.
				width = Math.max(width, bar.x - left);
			}
			lowerLeft.setBounds(left, bar.y, width, bar.height);
			// The bar keeps its right edge and starts where the corner ends.
			hsb.setBounds(left + width, bar.y, bar.x + bar.width - (left + width), bar.height);
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Dimension dim = super.preferredLayoutSize(parent);
		Component corner = upperRight;
		if (corner != null) {
			// Tall enough that the navigation controls are never cut off.
			dim.height = Math.max(dim.height, corner.getPreferredSize().height);
		}
		return dim;
	}
}
