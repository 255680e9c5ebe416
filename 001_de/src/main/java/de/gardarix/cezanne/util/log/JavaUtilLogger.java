/*
 * Adapts the Logger API to java.util.logging: each instance wraps the JUL logger of its name and
 * translates the four levels to FINE, INFO, WARNING and SEVERE when logging. It builds each
 * LogRecord itself so that the source class and method name the first stack frame outside this
 * package. No method here uses the caller argument.
 */
package de.gardarix.cezanne.util.log;

import de.gardarix.util.integrated.CodeGroup;

import java.util.logging.LogRecord;

@CodeGroup("cezanne-util")
public class JavaUtilLogger extends Logger {

    /**
     * Prefix that createRecord uses to tell the logging package's frames from the caller's;
     * subpackages and any class name beginning with the same text also count as internal.
     */
    protected static final String packageName = JavaUtilLogger.class.getPackage().getName();
    protected java.util.logging.Logger delegate;

    public JavaUtilLogger(final String name) {
        this.delegate = java.util.logging.Logger.getLogger(name);
    }

    @Override
    public Level getLogLevel() {
        // walk up the logger hierarchy until a level is set
        java.util.logging.Logger logger = delegate;
        // A logger without its own level inherits one, so the walk stops at the first ancestor
        // that has a level set or at the root.
        while (logger.getLevel() == null && logger.getParent() != null) {
            logger = logger.getParent();
        }
        final int level = logger.getLevel().intValue();
        // With the standard JUL values, FINE (500) or lower gives DEBUG, CONFIG (700) gives INFO,
        // WARNING (900) gives WARN, and SEVERE (1000) or higher gives ERROR.
        if (level <= java.util.logging.Level.FINE.intValue()) {
            return Level.DEBUG;
        } else if (level <= java.util.logging.Level.INFO.intValue()) {
            return Level.INFO;
        } else if (level <= java.util.logging.Level.WARNING.intValue()) {
            return Level.WARN;
        }
        return Level.ERROR;
    }

    @Override
    public void setLogLevel(final Level level) {
        switch (level) {
            case ERROR:
                delegate.setLevel(java.util.logging.Level.SEVERE);
                break;
            case WARN:
                delegate.setLevel(java.util.logging.Level.WARNING);
                break;
            case INFO:
                delegate.setLevel(java.util.logging.Level.INFO);
                break;
            // DEBUG and any other value map to FINEST so every fine-grained message passes;
            // getLogLevel then reports DEBUG because 300 is below 500.
            default:
                delegate.setLevel(java.util.logging.Level.FINEST);
                break;
        }
    }

    @Override
    public boolean isDebugEnabled(final Object caller) {
        return delegate.isLoggable(java.util.logging.Level.FINE);
    }

    @Override
    protected void logDebug(final Object caller, final String msg, final Throwable cause) {
        // Testing isLoggable first skips building the record, and its stack walk, for messages
        // that would be discarded.
        if (delegate.isLoggable(java.util.logging.Level.FINE)) {
            delegate.log(createRecord(java.util.logging.Level.FINE, msg, cause));
        }
    }

    @Override
    public boolean isInfoEnabled(final Object caller) {
        return delegate.isLoggable(java.util.logging.Level.INFO);
    }

    @Override
    protected void logInfo(final Object caller, final String msg, final Throwable cause) {
        if (delegate.isLoggable(java.util.logging.Level.INFO)) {
            delegate.log(createRecord(java.util.logging.Level.INFO, msg, cause));
        }
    }

    @Override
    protected void logWarn(final Object caller, final String msg, final Throwable cause) {
        if (delegate.isLoggable(java.util.logging.Level.WARNING)) {
            delegate.log(createRecord(java.util.logging.Level.WARNING, msg, cause));
        }
    }

    @Override
    protected void logError(final Object caller, final String msg, final Throwable cause) {
        if (delegate.isLoggable(java.util.logging.Level.SEVERE)) {
            delegate.log(createRecord(java.util.logging.Level.SEVERE, msg, cause));
        }
    }

    protected LogRecord createRecord(final java.util.logging.Level level, final String msg, final Throwable cause) {
        final LogRecord record = new LogRecord(level, msg);
        record.setThrown(cause);
        // The stack is captured here, so frame 0 is createRecord itself, which normally ends the
        // first loop at once; the second loop then skips the logger's own frames up to the caller.
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        int index;
        // find the first frame inside the logging package
        for (index = 0; index < trace.length; index++) {
            final boolean internalCall = trace[index].getClassName().startsWith(packageName);
            if (internalCall) {
                break;
            }
        }
        // then skip the logging package's frames to reach the caller
        for (; index < trace.length; index++) {
            final StackTraceElement source = trace[index];
            final String sourceClass = source.getClassName();
            if (!sourceClass.startsWith(packageName)) {
                record.setSourceClassName(sourceClass);
                record.setSourceMethodName(source.getMethodName());
                return record;
            }
        }
        // Reached when no frame outside the package exists; the record then has no explicit source
        // set.
        return record;
    }
}
