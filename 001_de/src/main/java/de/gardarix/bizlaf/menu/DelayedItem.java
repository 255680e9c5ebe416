/*
 * Pairs an item with the millisecond delay to wait before the dispatcher handles the following
 * item.
 */
package de.gardarix.bizlaf.menu;

public class DelayedItem<T> {

	protected T item;
	protected int delay;

	public DelayedItem(T item, int delay) {
		this.item = item;
		this.delay = delay;
	}

	public T getItem() {
		return item;
	}

	public int getDelay() {
		return delay;
	}
}
