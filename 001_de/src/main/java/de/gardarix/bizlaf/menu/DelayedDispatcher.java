/*
 * Runs a list of delayed items through an ItemHandler, handling the first one at once and each
 * later one after the previous item's delay on a Swing Timer.
 */
package de.gardarix.bizlaf.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

public class DelayedDispatcher<T, U> implements ActionListener {

	protected ItemHandler<T, U> handler;
	protected List<DelayedItem<T>> items;
	protected U arg;
	protected Iterator<DelayedItem<T>> iterator;
	protected Timer timer;
	
	public static int pauseFlag;
	
	public DelayedDispatcher(ItemHandler<T, U> handler, List<DelayedItem<T>> items) {
		super();
		this.handler = handler;
		this.items = items;
		this.timer = new Timer(1000, this);
		this.timer.setRepeats(false);
		this.timer.setCoalesce(false);
	}

	public void start(U args) {
		if (isRunning())
			return;
		this.arg = args;
		this.iterator = items.iterator();
		// The first item is handled synchronously on the caller's thread; later items are handled
		// from the timer's callback.
		actionPerformed(null);
	}

	public boolean isRunning() {
		return iterator != null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if (!iterator.hasNext()) {
			iterator = null;
			return;
		}
		DelayedItem<T> delayedItem = iterator.next();
		// schedule the next item after this item's delay, otherwise finish the run
		if (iterator.hasNext() && delayedItem.getDelay() > 0) {
			// The delay is in milliseconds, and the timer fires once because repeats are off. For
			// example, items A(200), B(0) and C: A runs at once and B runs 200 ms later; B's zero
			// delay ends the run there, so C is never handled.
			timer.setInitialDelay(delayedItem.getDelay());
			timer.start();
			if (pauseFlag != 0) {
				iterator = null;
			}
		}
		else 
			iterator = null;
		// The handler is called after the iterator is updated, so isRunning already tells it
		// whether more items follow.
		handler.handle(delayedItem, arg);
	}
	
	

}
