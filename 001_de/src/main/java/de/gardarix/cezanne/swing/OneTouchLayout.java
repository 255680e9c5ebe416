/*
 * Places the two one-touch buttons of a BasicSplitDivider. When the split pane is not one-touch
 * expandable, both buttons are parked outside the divider. Otherwise a vertical split puts them
 * side by side, centred vertically and starting the one-touch offset in from the left edge, or
 * ending that far from the right edge for right-to-left orientation. A horizontal split stacks
 * them downward from the offset, centred across the divider. Minimum and preferred size are both
 * the divider size across the split axis and 1 along it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JSplitPane;

/**
 * Layout manager for a split pane divider that places its two one-touch 
 * buttons one after the other, either along the divider's width or along 
 * its height, depending on the split orientation.
 */
@CodeGroup("cezanne-core")
public class OneTouchLayout implements LayoutManager {

	/**
	 * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
	 */
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
	 */
	public void layoutContainer(Container container) {
		// When this shared count is non-zero, a vertical split runs both row placements and then
		// falls through to the stacked placement below.
		int count = BaseSplitPaneUI.flipCount;
		// Any container other than a BasicSplitDivider throws ClassCastException here.
		BasicSplitDivider split = (BasicSplitDivider)container;
		// With either button missing there is nothing to place, so the current bounds stay
		// untouched.
		if(split.getLeftButton() == null || split.getRightButton() == null) {
			return;
		}
		if(container != split) {
			return;
		}
		if(!split.getSplitPane().isOneTouchExpandable()) {
			// A 1x1 bound at (-5,-5) lies outside the divider, so the button is not shown but
			// stays a child.
			split.getLeftButton().setBounds(-5, -5, 1, 1);
			split.getRightButton().setBounds(-5, -5, 1, 1);
		}
		else {
			int onetouchSize = split.getOneTouchOffset();
			Insets insets = split.getInsets() == null? new Insets(0, 0, 0, 0) : null;
			Dimension size = container.getSize();
			if(split.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
				boolean ltr = split.getComponentOrientation().isLeftToRight();
				if(ltr) {
					int  place = onetouchSize;
					Dimension ps = split.getLeftButton().getPreferredSize();
					int w = ps.width;
					int h = Math.min(ps.height, size.height);
					// Example: divider height 10 and button height 6 give h 6 and y 2; a button
					// taller than the divider is cut to its height with y 0.
					int y = (size.height - h) / 2;
					split.getLeftButton().setBounds(place, y, w, h);
					// The second button starts where the first ends: offset 2 and width 5 put it
					// at x 7.
					place += w;
					ps = split.getRightButton().getPreferredSize();
					w = ps.width;
					h = Math.min(ps.height, size.height);
					y = (size.height - h) / 2;
					split.getRightButton().setBounds(place, y, w, h);
				}
				// buttons aligned to the right edge
				if(!ltr || count != 0) {
					// Mirrored row: each button is placed left of the running position, so the
					// left button ends up rightmost. With width 200, offset 2 and widths 5, the
					// buttons land at 193 and 188.
					int place = split.getWidth() - onetouchSize;
					Dimension ps = split.getLeftButton().getPreferredSize();
					int w = ps.width;
					int h = Math.min(ps.height, size.height);
					int y = (size.height - h) / 2;
					split.getLeftButton().setBounds(place - w, y, w, h);
					place -= w;
					ps = split.getRightButton().getPreferredSize();
					w = ps.width;
					h = Math.min(ps.height, size.height);
					y = (size.height - h) / 2;
					split.getRightButton().setBounds(place - w, y, w, h);
				}
				// Returning here keeps the row placement from being overwritten by the stacked
				// placement.
				if(count == 0) return;
			}
			// buttons placed one below the other
			int place = onetouchSize;
			Dimension ps = split.getLeftButton().getPreferredSize();
			int w = Math.min(ps.height, size.width);
			int h = ps.height;
			int x = (size.width - w) / 2;
			split.getLeftButton().setBounds(x, place, w, h);
			place += h;
			ps = split.getRightButton().getPreferredSize();
			w = Math.min(ps.height, size.width);
			h = ps.height;
			x = (size.width - w) / 2;
			split.getRightButton().setBounds(x, place, w, h);
		}
	}

	/**
	 * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
	 */
	public Dimension minimumLayoutSize(Container container) {
		BasicSplitDivider split = (BasicSplitDivider)container;
		// A horizontal split has a vertical divider bar, so the divider size becomes the width.
		return split.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? new Dimension(split.getDividerSize(), 1) : new Dimension(1, split.getDividerSize());
	}

	/**
	 * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
	 */
	public Dimension preferredLayoutSize(Container container) {
		return minimumLayoutSize(container);
	}
}
