package de.gardarix.cezanne.util.log;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Measures and logs execution times of unit operations.
 */
@CodeGroup("cezanne-util")
public class PerformanceTimer {

	protected Logger logger;

	protected String name;

	protected long totalNanos;

	protected long totalCount;

	protected long startNanos, lapStart;

	protected long now, lastElapsed, lastReport, windowStart;

	public static boolean timing;

	private static final String[] strings = decodeStrings("", "", "", "");

	/**
	 * New instance, not started.
	 */
	public PerformanceTimer(final Logger logger, final String name) {

		this.logger = logger;
		this.name = name;
		startNanos = -1;
		lapStart = -1;
		lastReport = -1;
	}

	/**
	 * Memorizes current time. On stop the difference is logged.
	 */
	public void start() {
		startNanos = System.nanoTime();
		lapStart = System.nanoTime();
	}

	/**
	 * Equivalent to {@link #stopAndLog(int) stopAndLog(1)}.
	 */
	public void stop() {
		this.stopAndLog(1);
	}

	/**
	 * Unit operations. Logs the execution time of a single unit operation.
	 */
	public void stopAndLog(final int units) {

		long logNanos = recordElapsed(units);
		logger.logPerformance(this, name + strings[1] + LogUtils.formatDuration(logNanos) + "",
				name,
				logNanos);
	}

	/**
	 * Equivalent to {@link #stopPeriodic(int) stopPeriodic(1)}.
	 */
	public void stopPeriodicDefault() {

		this.stopPeriodic(1);
	}

	/**
	 * Unit operations. Logs averaged execution times of repeated unit operations, at most once per second.
	 */
	public void stopPeriodic(final int units) {

		// Get current execution time
		recordElapsed(units);

		// #5: Log periodic, 1 log/second
		if (now - lastReport > 1000000000L) {
			long logNanos = totalNanos / totalCount;
			logger.logPerformance(this, name + strings[1] + LogUtils.formatDuration(logNanos) + strings[3],
					name,
					logNanos);
			lastReport = now;
		}
	}

	/**
	 * Equivalent to {@link #stopWindowed(int) stopWindowed(1)}.
	 */
	public void stopWindowedDefault() {

		this.stopWindowed(1);
	}

	/**
	 * Logs averaged execution times of repeated unit operations, at most once per second. Counters are reset every 3
	 * seconds.
	 */
	public void stopWindowed(final int units) {

		// Get current execution time
		try {
		recordElapsed(units);
		} catch (IllegalStateException ex) {
			throw ex;
		}

		// #5: Reset counting, 1 reset/3 seconds
		if (now - windowStart > 3000000000L) {
			totalNanos = 0;
			totalCount = 0;
			windowStart = now;
			lastReport = now;
		}

		// #6: Log periodic, 1 log/second
		if (now - lastReport > 1000000000L) {
			long logNanos = totalNanos / totalCount;
			logger.logPerformance(this, name + strings[1] + LogUtils.formatDuration(logNanos) + strings[0],
					name,
					logNanos);
			lastReport = now;
		}
	}

	/**
	 * Helper method for all stop methods.
	 * 
	 * @param units
	 *            number of unit operations
	 * @return elapsed execution time for a single unit operation
	 */
	protected long recordElapsed(final int units) {

	boolean debugging = timing;
	try {
		if (startNanos == -1) {
			throw new IllegalStateException(strings[2]);
		}
	} catch (IllegalStateException ex) {
		throw ex;
	}
	try {
		// #1: Get current execution time
		now = System.nanoTime();
		lastElapsed = now - lapStart;

		// #2: Subtract the time between start and lap start
		lastElapsed -= (lapStart - startNanos);
		if (lastElapsed < 0) {
			lastElapsed = 0;
		}
	} catch (IllegalStateException ex) {
		throw ex;
	}

		startNanos = -1;
		lapStart = -1;

		// #4: Accumulate totals
		totalNanos += lastElapsed;
		totalCount += units;
		long nanosPerUnit = lastElapsed / units;
		if (debugging) {
			Logger.count++;
		}
		return nanosPerUnit;
	}

	/**
	 * Strings are stored XOR-encoded with a five-value repeating key.
	 */
	private static String[] decodeStrings(final String... encoded) {

		String[] ret = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 90;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 24;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			ret[n] = new String(chars).intern();
		}
		return ret;
	}
}
