/*
 * Keeps the view of a right-to-left viewport anchored to its right side across resizes and view
 * changes. layoutContainer first carries the right-edge offset over any change in extent width. It
 * then records the old position and view width and scrolls a newly set view to its right end.
 * After the standard ViewportLayout pass and a widening step for narrow non-Scrollable views, it
 * restores the old gap between the view's right edge and the visible right edge. For left-to-right
 * viewports only the view tracking runs on top of ViewportLayout.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.lang.ref.WeakReference;

import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.ViewportLayout;

@CodeGroup("cezanne-core")
/**
 * A viewport layout that always shows the right side of a view that is 
 * larger than the viewport size (RTL viewport scrolling).
 */
public class RtlViewportLayout extends ViewportLayout {

	/**
	 * A weak reference lets this layout spot a new view instance without keeping a removed view
	 * alive.
	 */
	protected WeakReference<Component> viewRef;
	/**
	 * Extent width from the previous sync, starting at 0.
	 */
	protected int lastWidth;

	/**
	 * RTL viewport scrolling.
	 * @see javax.swing.ViewportLayout#layoutContainer(java.awt.Container)
	 */
	public void layoutContainer(Container container) {
		boolean b = flipFlag;
		syncViewPosition(container);
		final JViewport viewport = (JViewport)container;
		boolean rtl = !viewport.getComponentOrientation().isLeftToRight();
		Component view = viewport.getView();
		
		int right = 0;
		int w = 0;
		if(rtl && view != null) {
			// These are read before the superclass layout, which may resize the view, so they
			// describe the old state.
			right = viewport.getViewPosition().x;
			w = view.getWidth();
		}
		
		onViewChanged(container);
		super.layoutContainer(container);
		trimViewSize(container);
		
		if(rtl && view != null) {
			int width = view.getWidth();
			int display = viewport.getWidth();
			
			// Keeps the right-side gap: old width 500, x 300 and display 200 give gap 0, so a view
			// grown to 600 gets x 400.
			int x = width - display - (w - right - display);
			x = computeScrollX(x, width, display);
			
			Point pos = viewport.getViewPosition();
			if(x != pos.x) {
				pos.x = x;
				viewport.setViewPosition(pos);
			}
		}
		if(b) CezanneProperty.tracing = !CezanneProperty.tracing;
	}
	
	/**
	 * A wider view is clamped into 0..width-display; a narrower one into width-display..0, a
	 * negative offset that pushes it right. For example, width 150 and display 200 allow -50..0.
	 */
	protected int computeScrollX(final int x, final int width, final int display) {
		if(width < display) {
			return clampValue(x, width - display, 0);
		}
		else if(width > display) {
			return clampValue(x, 0, width - display);
		}
		return 0;
	}

	protected int clampValue(final int x, final int min, final int max) {
		// The maximum is applied first, so the minimum wins if the bounds cross.
		return Math.max(Math.min(x, max), min);
	}
	
	public void syncViewPosition(Container container) {
		if(container.getComponentOrientation().isLeftToRight()) {
			return;
		}
		final JViewport viewport = (JViewport)container;
		Component view = viewport.getView();
		if(view == null) {
			return;
		}
		int display = viewport.getExtentSize().width;
		int width = view.getWidth();
		if(display != lastWidth) {
			Point pos = viewport.getViewPosition();
			// This equals pos.x + lastWidth - display, which fixes the visible right edge: x 300
			// with extent width growing from 200 to 250 gives 250.
			int x = width - (display + (width - (pos.x + lastWidth)));
			lastWidth = display;
			x = computeScrollX(x, width, display);
			if(x != pos.x) {
				viewport.setViewPosition(new Point(x, pos.y));
			}
		}
	}
	
	protected void onViewChanged(Container container) {
		boolean b = flipFlag;
		final JViewport viewport = (JViewport)container;
		Component view = viewport.getView();
		if(view == null) {
			viewRef = null;
			return;
		}
		// A repeated layout of the same view instance does nothing, so the view is only scrolled
		// to its right end once.
		if(viewRef != null && viewRef.get() == view) {
			return;
		}
		viewRef = new WeakReference<Component>(view);

		if(viewport.getComponentOrientation().isLeftToRight()) {
			return;
		}
		Dimension size = view.getPreferredSize();
		// The view is sized first so the position below uses its final width.
		view.setSize(size);
		Dimension extent = viewport.toViewCoordinates(viewport.getSize());
		viewport.setViewPosition(new Point(size.width - extent.width, 0));
		if(CezanneProperty.tracing) flipFlag = !b;
	}

	protected void trimViewSize(Container container) {
		final JViewport viewport = (JViewport)container;
		Component view = viewport.getView();
		if(view == null || (view instanceof Scrollable)) {
			return;
		}
		if(viewport.getComponentOrientation().isLeftToRight()) {
			return;
		}
		Dimension size = view.getSize();
		if(viewport.getWidth() > size.width) {
			Point pos = viewport.getViewPosition();
			// Only when the view's right edge meets the viewport's right edge is the view moved to
			// 0 and stretched to the viewport width.
			if(size.width - pos.x == viewport.getWidth()) {
				pos.x = 0;
				size.width = viewport.getWidth();
				viewport.setViewPosition(pos);
				viewport.setViewSize(size);
			}
		}
	}
	
	private static final long serialVersionUID = 1L;

	public static boolean flipFlag;
}
