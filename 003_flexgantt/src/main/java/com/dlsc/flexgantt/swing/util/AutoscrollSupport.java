/*
 * Lets a component inside a JViewport scroll itself while something is dragged over it,
 * implementing the drag-and-drop Autoscroll contract. The drop system is told that the whole
 * component is the autoscroll region, and autoscroll then does its own edge test against the
 * visible viewport. It moves the visible rectangle by one configured step when the cursor is
 * within the inset distance of an edge.
 */
package com.dlsc.flexgantt.swing.util;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class AutoscrollSupport implements Autoscroll {

	private JComponent comp;
	private Insets insets;
	private Insets scrollUnits;

	public AutoscrollSupport(JComponent comp) {
		this(comp, new Insets(50, 50, 50, 50));
	}

	public AutoscrollSupport(JComponent comp, Insets insets) {
		this(comp, insets, insets);
	}

	public AutoscrollSupport(JComponent comp, Insets insets, Insets scrollUnits) {
		this.comp = comp;
		this.insets = insets;
		this.scrollUnits = scrollUnits;
	}

	public void autoscroll(Point cursorLoc) {
		JViewport viewport = getViewport();
		if (viewport == null) {
			return;
		}

		Point viewPos = viewport.getViewPosition();
		int viewHeight = viewport.getExtentSize().height;
		int viewWidth = viewport.getExtentSize().width;

		Rectangle rect = comp.getVisibleRect();
		// Only one direction moves per call, checked top, bottom, left, right; e.g. top inset 50,
		// view y 100, cursor y 130 gives 30 < 50, so it scrolls up by scrollUnits.top.
		if ((cursorLoc.y - viewPos.y) < insets.top) {
			rect.translate(0, -scrollUnits.top);
		} else if (((viewPos.y + viewHeight) - cursorLoc.y) < insets.bottom) {
			rect.translate(0, scrollUnits.bottom);
		} else if ((cursorLoc.x - viewPos.x) < insets.left) {
			rect.translate(-scrollUnits.left, 0);
		} else if (((viewPos.x + viewWidth) - cursorLoc.x) < insets.right) {
			rect.translate(scrollUnits.right, 0);
		}
		// Skips the scroll request when no edge was near.
		if (!comp.getVisibleRect().equals(rect)) {
			comp.scrollRectToVisible(rect);
		}
	}

	/**
	 * Insets as large as the component place every cursor position inside the autoscroll region,
	 * so autoscroll decides alone.
	 */
	public Insets getAutoscrollInsets() {
		int height = comp.getHeight();
		int width = comp.getWidth();
		return new Insets(height, width, height, width);
	}

	private JViewport getViewport() {
		return (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, comp);
	}
}
