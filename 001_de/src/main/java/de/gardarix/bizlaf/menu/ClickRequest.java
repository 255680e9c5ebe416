/*
 * Pairs a click source with its menu selection manager and counts each request created while
 * DelayedDispatcher.pauseFlag is non-zero.
 */
package de.gardarix.bizlaf.menu;

public class ClickRequest<T, U> {

	protected T source;
	protected U manager;

	public ClickRequest(T source, U manager) {
		boolean pause = DelayedDispatcher.pauseFlag != 0;
		this.source = source;
		this.manager = manager;
		if (pause)
			++MenuInteractionState.requestCount;
	}

	public T getSource() {
		return source;
	}

	public U getManager() {
		return manager;
	}
}
