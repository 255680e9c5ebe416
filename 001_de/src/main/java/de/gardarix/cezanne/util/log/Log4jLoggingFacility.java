/*
 * Serves the LoggerFactory service by handing out a new Log4jLogger per request, with priority
 * value 1100. It counts as available only when a class loads through CezanneClassLoader and
 * Log4jLogger reports appenders.
 */
package de.gardarix.cezanne.util.log;

import de.gardarix.cezanne.service.CezanneDefaultServiceProvider;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

@ReflectionTarget
@CodeGroup("cezanne-util")
public class Log4jLoggingFacility extends CezanneDefaultServiceProvider<LoggerFactory> implements LoggerFactory {

    public Log4jLoggingFacility() {
        super(LoggerFactory.class, 1100, "");
    }

    @Override
    public boolean isLoaded() {
        try {
            CezanneClassLoader.getInstance().loadClass("");
            return Log4jLogger.hasAppenders();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public Log4jLogger getLogger(final String loggerName) {
        return new Log4jLogger(loggerName);
    }

}
