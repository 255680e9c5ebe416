/*
 * Lays out only the first child of a container: it gets its preferred size, clipped to the area
 * inside the insets, and is centered in the space left over. Later children are never sized or
 * placed. The preferred and minimum sizes both equal the first child's preferred size plus the
 * container's insets, or zero when there are no children.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A layout manager which lays out the first component in the center of its
 * container.
 * 
 */
@CodeGroup("cezanne-core")
public class CenteringLayout implements LayoutManager, Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		// An empty container reports 0x0 instead of failing on getComponent(0).
		if (parent.getComponentCount() == 0) {
			return new Dimension(0, 0);
		}
		Dimension size = parent.getComponent(0).getPreferredSize();
		CezanneUtil.addInsets(size, parent.getInsets());
		return size;
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// Minimum equals preferred, so the container never asks to be smaller than its child.
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		if (parent.getComponentCount() == 0) {
			return;
		}
		Component comp = parent.getComponent(0);
		Dimension pref = comp.getPreferredSize();
		Rectangle rect = new Rectangle(parent.getSize());
		CezanneUtil.removeInsets(rect, parent.getInsets());
		// An inner width of 200 and a preferred width of 50 give an offset of 75. When the child
		// is wider, max keeps the offset at 0, pinning it to the left inset edge.
		rect.x += Math.max(0, (rect.width - pref.width) / 2);
		rect.y += Math.max(0, (rect.height - pref.height) / 2);
		// This clamp keeps the child inside the inner area, so a 300-wide child in 200 of space
		// gets width 200.
		rect.width = Math.min(rect.width, pref.width);
		rect.height = Math.min(rect.height, pref.height);
		comp.setBounds(rect);
	}
}
