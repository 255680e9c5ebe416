package de.gardarix.cezanne.util.log;

import de.gardarix.cezanne.service.CezanneDefaultServiceProvider;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

@ReflectionTarget
@CodeGroup("cezanne-util")
public class DefaultLoggingFacility extends CezanneDefaultServiceProvider<LoggerFactory> implements LoggerFactory {

	protected static final ConsoleLogger consoleLogger = new ConsoleLogger();
    /**
     * Construct the default logging facility.
     */
    public DefaultLoggingFacility() {
        super(LoggerFactory.class, 2000, "");
    }

    /** Returns the shared console logger; the logger name is ignored. */
    @Override
    public ConsoleLogger getLogger(final String loggerName) {
        return consoleLogger;
    }

}
