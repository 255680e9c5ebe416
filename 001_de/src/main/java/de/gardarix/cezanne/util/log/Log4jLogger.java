/*
 * Adapts the project's Logger to Log4j by holding one Log4j logger per name and translating
 * between the two level scales. Each log call checks the delegate's effective level first. Only
 * then does it build a LoggingEvent and hand it straight to the delegate's appenders. Performance
 * timings go out as a DEBUG PerformanceEvent that also carries the timing name and its duration in
 * nanoseconds.
 */
package de.gardarix.cezanne.util.log;

import de.gardarix.util.integrated.CodeGroup;

import org.apache.log4j.Category;
import org.apache.log4j.LogManager;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Logger implementation backed by Apache Log4j.
 */
@CodeGroup("cezanne-util-log4j")
public class Log4jLogger extends Logger {

	/**
	 * Package name passed to every LoggingEvent built here as its fully qualified caller class.
	 */
	protected static final String packageName = Log4jLogger.class.getPackage().getName();

	protected org.apache.log4j.Logger delegate;

	public static boolean timing;

	public Log4jLogger(final String name) {
		delegate = org.apache.log4j.Logger.getLogger(name);
	}

	public static boolean hasAppenders() {

		// True once the root logger has at least one appender attached; appenders attached only to
		// other loggers are not counted.
		return LogManager.getRootLogger().getAllAppenders().hasMoreElements();
	}

	@Override
	public Level getLogLevel() {

		// Walk up the logger hierarchy until a level is set
		org.apache.log4j.Level ret = null;
		for (Category category = delegate; category != null && ret == null; category = category.getParent()) {
			ret = category.getLevel();
		}
		// If no category in the chain has a level set, the loop ends with null and ERROR is
		// reported.
		if (ret == null) {
			return Logger.Level.ERROR;
		}
		// Log4j levels grow with severity, so each check takes the first bucket at or above the
		// level: TRACE falls into DEBUG, while FATAL and OFF fall into ERROR.
		if (ret.toInt() <= org.apache.log4j.Level.DEBUG_INT) {
			return Logger.Level.DEBUG;
		} else if (ret.toInt() <= org.apache.log4j.Level.INFO_INT) {
			return Logger.Level.INFO;
		} else if (ret.toInt() <= org.apache.log4j.Level.WARN_INT) {
			return Logger.Level.WARN;
		} else {
			return Logger.Level.ERROR;
		}
	}

	@Override
	public void setLogLevel(final Level level) {

		// DEBUG and any other unlisted constant map to Log4j DEBUG; a null level throws
		// NullPointerException from the switch.
		switch (level) {
		case ERROR:
			delegate.setLevel(org.apache.log4j.Level.ERROR);
			break;
		case INFO:
			delegate.setLevel(org.apache.log4j.Level.INFO);
			break;
		case WARN:
			delegate.setLevel(org.apache.log4j.Level.WARN);
			break;
		default:
			delegate.setLevel(org.apache.log4j.Level.DEBUG);
			break;
		}
	}

	@Override
	public boolean isDebugEnabled(final Object source) {

		// The source argument is ignored; enablement depends only on the delegate's effective
		// level.
		return delegate.isEnabledFor(org.apache.log4j.Level.DEBUG);
	}

	@Override
	protected void logDebug(final Object source, final String msg, final Throwable t) {

		if (delegate.isEnabledFor(org.apache.log4j.Level.DEBUG)) {
			// callAppenders does not check the level itself, which is why the explicit
			// isEnabledFor guard precedes it.
			delegate.callAppenders(createEvent(org.apache.log4j.Level.DEBUG, msg, t));
		}
	}

	@Override
	public boolean isInfoEnabled(final Object source) {

		return delegate.isEnabledFor(org.apache.log4j.Level.INFO);
	}

	@Override
	protected void logInfo(final Object source, final String msg, final Throwable t) {

		if (delegate.isEnabledFor(org.apache.log4j.Level.INFO)) {
			delegate.callAppenders(createEvent(org.apache.log4j.Level.INFO, msg, t));
		}
	}

	@Override
	protected void logWarn(final Object source, final String msg, final Throwable t) {

		if (delegate.isEnabledFor(org.apache.log4j.Level.WARN)) {
			delegate.callAppenders(createEvent(org.apache.log4j.Level.WARN, msg, t));
		}
	}

	@Override
	protected void logError(final Object source, final String msg, final Throwable t) {

		if (delegate.isEnabledFor(org.apache.log4j.Level.ERROR)) {
			delegate.callAppenders(createEvent(org.apache.log4j.Level.ERROR, msg, t));
		}
	}

	protected LoggingEvent createEvent(

			final org.apache.log4j.Level level,
			final String msg,
			final Throwable t) {

		return new LoggingEvent(packageName, delegate, level, msg, t);
	}
	
	
	
	@Override
	public void logPerformance(
			final PerformanceTimer timer,
			final String message,
			final String timingName,
			final long timingNanos) {

		int count = PerformanceEvent.count;
		// Performance events are always DEBUG and skip the enabled check, so appenders receive
		// them whatever level is set.
		PerformanceEvent event = new PerformanceEvent(delegate, org.apache.log4j.Level.DEBUG, message, timingName, timingNanos);
		delegate.callAppenders(event);
		if (count != 0) {
			timing = !timing;
		}
	}

	/**
	 * Logging event carrying the name and duration of a performance measurement.
	 */
	protected static class PerformanceEvent extends LoggingEvent {

		private static final long serialVersionUID = 1L;

		protected String name;

		protected long duration;

		public static int count;

		public PerformanceEvent(

				final Category logger,
				final Priority level,
				final Object message,
				final String name,
				final long duration) {

			// No throwable is attached; name and duration are kept in fields for appenders or
			// layouts that cast to this type.
			super(packageName, logger, level, message, null);
			this.name = name;
			this.duration = duration;
			if (timing) {
				PerformanceEvent.count++;
			}
		}

		public String getName4() {

			return name;
		}

		public long getDuration() {

			return duration;
		}

		/**
		 * Replaces the level of this event.
		 * 
		 * @param level
		 *            the new level.
		 */
		public void setLevel(final Priority level) {

			// Overwrites the level field inherited from LoggingEvent, so anything reading this
			// event afterwards sees the new level.
			this.level = level;
		}
	}
}
