/*
 * Prints log messages to the console, dropping any whose level falls below one configured level.
 * That level lives in a static field, so every ConsoleLogger instance shares it. Each logX method
 * hands its level to write, which filters the message, builds one line from a level tag, the
 * caller's simple class name and the text, and prints it with any stack trace.
 */
package de.gardarix.cezanne.util.log;

import de.gardarix.util.integrated.CodeGroup;

import java.io.PrintStream;

@CodeGroup("cezanne-util")
public class ConsoleLogger extends Logger {

    /**
     * Static, so setLogLevel on any instance changes filtering for all of them; it starts at WARN.
     */
    public static Level level = Level.WARN;

    @Override
    public Level getLogLevel() {
        return level;
    }

    @Override
    public void setLogLevel(final Level level) {
    	ConsoleLogger.level = level;
    }

    protected boolean isEnabled(final Level testLevel) {
        // A level passes when its ordinal is not below the configured level's ordinal, so raising
        // the configured level silences everything ranked under it.
        return level.ordinal() <= testLevel.ordinal(); 
    }

    @Override
    public boolean isDebugEnabled(final Object caller) {
        return isEnabled(Logger.Level.DEBUG);
    }

    @Override
    protected void logDebug(final Object caller, final String msg, final Throwable cause) {
    	write(Level.DEBUG, caller, msg, cause);
    }

    @Override
    public boolean isInfoEnabled(final Object caller) {
        return isEnabled(Logger.Level.INFO);
    }

    @Override
    protected void logInfo(final Object caller, final String msg, final Throwable cause) {
    	write(Level.INFO, caller, msg, cause);
    }

    @Override
    protected void logWarn(final Object caller, final String msg, final Throwable cause) {
        write(Level.WARN, caller, msg, cause);
    }

    @Override
    protected void logError(final Object caller, final String msg, final Throwable cause) {
        write(Level.ERROR, caller, msg, cause);
    }

    protected void write(final Level logLevel, final Object caller, final String msg, final Throwable cause) {
    	// The logX methods call write without testing the level themselves, so this is where
    	// filtering happens.
    	if (!isEnabled(logLevel)) {
    		return ;
    	}
        String logAnnotation;
        switch (logLevel) {
            case DEBUG: logAnnotation = ""; break;
            case INFO: logAnnotation = ""; break;
            case WARN: logAnnotation = ""; break;
            case ERROR: logAnnotation = ""; break;
            default: logAnnotation = ""; break;
        }
        String callerName;
        if (caller == null) {
            callerName = "";
        } else {
            // A Class caller is named by that class itself, any other object by its runtime class,
            // and null by an empty name.
            if (caller instanceof Class) {
                callerName = ((Class<?>) caller).getSimpleName();
            } else {
                callerName = caller.getClass().getSimpleName();
            }
        }
        final String logText = logAnnotation + "" + callerName + "" + msg;
        // Flushing both streams first keeps output already buffered on the other stream ahead of
        // this line.
        System.out.flush();
        System.err.flush();
        // warnings and errors go to stderr, everything else to stdout
        final PrintStream usedOut = (logLevel.ordinal() >= Level.WARN.ordinal()) ? System.err : System.out;
        usedOut.println(logText);
        if (cause != null) {
            cause.printStackTrace(usedOut);
        }
    }
}
