package com.dlsc.flexgantt.showcase;

import static org.junit.jupiter.api.Assertions.fail;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Small helper for the showcase tests: runs code on the event dispatch thread, waits for
 * windows and finds components in them.
 */
public final class Gui {

	private Gui() {
	}

	/** Runs the callable on the event dispatch thread and returns its result. */
	public static <T> T get(Callable<T> callable) {
		// On the event dispatch thread the callable runs directly, because invokeAndWait throws an
		// Error when called from that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				return callable.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		// The lambda can only capture effectively final locals, so the result and any failure are
		// handed back through these references.
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(callable.call());
				} catch (Throwable t) {
					error.set(t);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The error is checked separately from the result, so a callable that returns null gives
		// null rather than a failure.
		if (error.get() != null) {
			throw new IllegalStateException(error.get());
		}
		return result.get();
	}

	/** Runs the code on the event dispatch thread and waits for it. */
	public static void run(Runnable runnable) {
		get(() -> {
			runnable.run();
			return null;
		});
	}

	/** Waits (up to 60 s) until the condition, checked on the event dispatch thread, holds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Polls every 100 ms until 60 000 ms have passed, so the condition is checked at most
		// about 600 times.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			if (get(condition::getAsBoolean)) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// fail throws, so a timeout ends the test rather than returning.
		fail("timed out waiting for " + what);
	}

	/** Waits for a showing frame with the given title. */
	public static JFrame frame(String title) {
		waitFor("frame '" + title + "'", () -> findFrame(title) != null);
		// The frame is looked up again because waitFor only reports that it existed. This gives
		// null if the frame stopped showing in between.
		return get(() -> findFrame(title));
	}

	private static JFrame findFrame(String title) {
		// getFrames also lists frames that are disposed but not yet collected, so only showing
		// ones are taken.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JFrame && f.isShowing() && title.equals(f.getTitle())) {
				return (JFrame) f;
			}
		}
		return null;
	}

	/** The showing window (frame or dialog) with the given title, or null. */
	public static Window window(String title) {
		return get(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && ((w instanceof Frame && title.equals(((Frame) w).getTitle()))
						|| (w instanceof Dialog && title.equals(((Dialog) w).getTitle())))) {
					return w;
				}
			}
			return null;
		});
	}

	/** All components of the type below the container that match. */
	public static <T> List<T> findAll(Container root, Class<T> type, Predicate<T> filter) {
		List<T> found = new ArrayList<>();
		collect(root, type, filter, found);
		return found;
	}

	/**
	 * Depth-first and pre-order, so the root itself comes first if it matches. This walks the tree
	 * on the caller's thread, so find and button wrap it in get.
	 */
	private static <T> void collect(Component c, Class<T> type, Predicate<T> filter, List<T> found) {
		if (type.isInstance(c) && filter.test(type.cast(c))) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, filter, found);
			}
		}
	}

	/** The first component of the type below the container. */
	public static <T> T find(Container root, Class<T> type) {
		return get(() -> {
			List<T> all = findAll(root, type, t -> true);
			return all.isEmpty() ? null : all.get(0);
		});
	}

	/** The button (or check box, radio button) with the given text. */
	public static <T extends AbstractButton> T button(Container root, Class<T> type, String text) {
		return get(() -> {
			List<T> all = findAll(root, type, b -> text.equals(b.getText()));
			return all.isEmpty() ? null : all.get(0);
		});
	}

	/** The chart shown in the frame. */
	public static GanttChart chart(Container root) {
		return find(root, GanttChart.class);
	}

	/** Number of child rows of the model's root. */
	public static int rows(IGanttChartModel<?, ?> model) {
		// Counts only the direct children of the root, not deeper rows.
		return get(() -> model.getChildCount(model.getRoot()));
	}

	/** Number of timeline objects of the node on all layers. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static int objects(IGanttChartModel model, Object node) {
		int count = 0;
		for (Iterator<ILayer> layers = model.getLayers(); layers.hasNext();) {
			ILayer layer = layers.next();
			Iterator it = model.getTimelineObjectsIterator(node, layer, TimeSpan.ALL);
			// A null iterator counts as no objects on that layer.
			while (it != null && it.hasNext()) {
				it.next();
				count++;
			}
		}
		return count;
	}

	/**
	 * Clicks the centre of the first timeline object in the layer container that matches
	 * (searched over the visible area).
	 */
	public static ObjectBounds clickObject(LayerContainer lc, Predicate<ObjectBounds> filter) {
		ObjectBounds bounds = get(() -> {
			Rectangle r = lc.getVisibleRect();
			// Probes every 3 px down and every 5 px across. A 400 x 300 visible area thus takes
			// 100 x 80 = 8000 look-ups, and an object narrower than the step can be missed.
			for (int y = r.y; y < r.y + r.height; y += 3) {
				for (int x = r.x; x < r.x + r.width; x += 5) {
					ObjectBounds b = lc.getObjectBoundsAt(x, y);
					if (b != null && filter.test(b)) {
						return b;
					}
				}
			}
			return null;
		});
		if (bounds == null) {
			fail("no such object visible");
		}
		run(() -> {
			// The centre is truncated to whole pixels.
			int x = (int) bounds.getCenterX();
			int y = (int) bounds.getCenterY();
			long now = System.currentTimeMillis();
			// Only the press carries the button-down mask, since the button is up again for the
			// release and the click. Dispatching directly, not through the event queue, runs the
			// listeners before run returns.
			lc.dispatchEvent(new MouseEvent(lc, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			lc.dispatchEvent(new MouseEvent(lc, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
			lc.dispatchEvent(new MouseEvent(lc, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
		return bounds;
	}

	/** Disposes all windows (dispose, not close, so no demo ends the test run). */
	public static void disposeAll() {
		run(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
