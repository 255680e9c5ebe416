/*
 * Callback that receives each dispatched item together with the argument given to start.
 */
package de.gardarix.bizlaf.menu;

public interface ItemHandler<T, U> {

	void handle(DelayedItem<T> item, U arg);
}
