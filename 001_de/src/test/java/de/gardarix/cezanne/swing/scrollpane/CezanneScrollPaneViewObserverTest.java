/*
 * Attaches the observer to a pane nothing else references and checks that garbage collection can
 * empty the map, which holds only if neither key nor value keeps the pane alive.
 */
package de.gardarix.cezanne.swing.scrollpane;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

/**
 * The observer lets go of the scroll panes it watches.
 */
class CezanneScrollPaneViewObserverTest {

	@Test
	void aDiscardedScrollPaneIsNotKept() throws InterruptedException {
		CezanneScrollPaneViewObserver observer = new CezanneScrollPaneViewObserver(null);
		observer.attachTo(new JScrollPane(new JLabel("view")));

		// System.gc is only a request and a WeakHashMap drops cleared entries when it is next
		// accessed, so this tries up to 50 times with 20 ms pauses.
		for (int i = 0; i < 50 && !observer.handlers.isEmpty(); i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertTrue(observer.handlers.isEmpty());
	}
}
