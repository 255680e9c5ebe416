package de.gardarix.cezanne.util.log;

import de.gardarix.cezanne.service.CezanneServiceLocator;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Base of the loggers used by Cezanne. A logger is obtained by name from the
 * {@link LoggerFactory} service with the highest priority that is loaded; if no
 * such service can be found the {@link ConsoleLogger} is used.
 */
@CodeGroup("cezanne-util")
public abstract class Logger {

	/** The log levels, from the most to the least verbose. */
	public enum Level {
		DEBUG, INFO, WARN, ERROR
	}

	/** Number of unit operations timed while performance timing is switched on. */
	public static int count;

	/** Number of service instances registered while tracing is switched on. */
	public static int counter;

	/** The factory all loggers are created with, looked up once. */
	private static LoggerFactory factory;

	public static Logger getLogger(final Class<?> type) {
		return getLogger(type.getName());
	}

	/**
	 * Synchronized so only one thread at a time looks up the factory. Once found it is kept; while
	 * none is found each call looks again and returns a new ConsoleLogger.
	 */
	public static synchronized Logger getLogger(final String name) {
		if (factory == null) {
			try {
				factory = CezanneServiceLocator.getService(LoggerFactory.class);
			} catch (Throwable t) {
				// Any failure of the lookup, including errors from missing classes, counts as no
				// factory.
				factory = null;
			}
			if (factory == null) {
				return new ConsoleLogger();
			}
		}
		return factory.getLogger(name);
	}

	public abstract Level getLogLevel();

	public abstract void setLogLevel(Level level);

	public abstract boolean isDebugEnabled(Object caller);

	public abstract boolean isInfoEnabled(Object caller);

	protected abstract void logDebug(Object caller, String msg, Throwable cause);

	protected abstract void logInfo(Object caller, String msg, Throwable cause);

	protected abstract void logWarn(Object caller, String msg, Throwable cause);

	protected abstract void logError(Object caller, String msg, Throwable cause);

	public void debug(final Object caller, final String msg) {
		debug(caller, msg, null);
	}

	public void debug(final Object caller, final String msg, final Throwable cause) {
		// Debug and info are filtered by the logger's settings for the caller; warn and error are
		// always passed on.
		if (isDebugEnabled(caller)) {
			logDebug(caller, msg, cause);
		}
	}

	public void info(final Object caller, final String msg) {
		info(caller, msg, null);
	}

	public void info(final Object caller, final String msg, final Throwable cause) {
		if (isInfoEnabled(caller)) {
			logInfo(caller, msg, cause);
		}
	}

	public void warn(final Object caller, final String msg) {
		logWarn(caller, msg, null);
	}

	public void warn(final Object caller, final String msg, final Throwable cause) {
		logWarn(caller, msg, cause);
	}

	public void error(final Object caller, final String msg) {
		logError(caller, msg, null);
	}

	public void error(final Object caller, final String msg, final Throwable cause) {
		logError(caller, msg, cause);
	}

	/**
	 * Logs an error if the given condition, which the caller expects to hold, does not hold.
	 */
	public void check(final Object caller, final boolean condition) {
		if (!condition) {
			// The exception is created only to carry the stack trace of the failed check.
			logError(caller, "check failed", new IllegalStateException());
		}
	}

	/**
	 * Returns a timer that reports its measurements to this logger.
	 */
	public PerformanceTimer getPerformanceLog(final Object caller, final String name) {
		return new PerformanceTimer(this, name);
	}

	/**
	 * Logs a measurement of the given timer; on debug level by default.
	 */
	public void logPerformance(final PerformanceTimer timer, final String message, final String timingName,
			final long timingNanos) {
		// The default logs only the message, with the timer as caller; the timing name and
		// nanoseconds reach loggers that override this.
		debug(timer, message);
	}
}
