package de.gardarix.cezanne.util.log;

import de.gardarix.cezanne.service.CezanneDefaultServiceProvider;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

@ReflectionTarget
@CodeGroup("cezanne-util")
public class JavaLoggingFacility extends CezanneDefaultServiceProvider<LoggerFactory> implements LoggerFactory {

	protected static final ConsoleLogger consoleLogger = new ConsoleLogger();
    /**
     * Construct the java.util.logging based logging facility.
     */
    public JavaLoggingFacility() {
        super(LoggerFactory.class, 3000, "");
    }

    /** Creates a java.util.logging backed logger for the given name. */
    @Override
    public JavaUtilLogger getLogger(final String loggerName) {
        return new JavaUtilLogger(loggerName);
    }

}
