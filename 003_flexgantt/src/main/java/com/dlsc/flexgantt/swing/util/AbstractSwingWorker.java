package com.dlsc.flexgantt.swing.util;

import javax.swing.SwingUtilities;

/**
 * Runs a lengthy task on a thread of its own, away from the event dispatch
 * thread. {@link #construct()} does the work on that thread; once it returns,
 * {@link #finished()} runs on the event dispatch thread, where the user
 * interface may be updated.
 */
public abstract class AbstractSwingWorker {

	/**
	 * Does the work. Runs on the worker thread.
	 *
	 * @return the result of the work
	 */
	public abstract Object construct();

	/**
	 * Called on the event dispatch thread after {@link #construct()} has
	 * returned (or failed). Does nothing by default.
	 */
	public void finished() {
	}

	/**
	 * Starts the worker thread.
	 */
	public void start() {
		// The finally block queues finished() even when construct() throws, so the user interface
		// always hears back. The value construct() returns is discarded.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					construct();
				} finally {
					// invokeLater moves finished() onto the event dispatch thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							finished();
						}
					});
				}
			}
		}, getClass().getName());
		thread.start();
	}
}
