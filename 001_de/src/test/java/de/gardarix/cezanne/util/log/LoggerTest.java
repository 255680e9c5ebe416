package de.gardarix.cezanne.util.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

/**
 * Loggers come from the logging service of the highest priority that is loaded.
 */
class LoggerTest {

	@Test
	void loggerOfTheLoadedFacilityWithTheHighestPriority() {
		// java.util.logging (3000) is preferred to the console (2000); log4j (1100) has no appenders here
		assertInstanceOf(JavaUtilLogger.class, Logger.getLogger(LoggerTest.class));
	}

	@Test
	void javaUtilLoggerWithoutOwnLevelReportsTheInheritedOne() {
		java.util.logging.Logger parent = java.util.logging.Logger.getLogger(LoggerTest.class.getName());
		parent.setLevel(java.util.logging.Level.WARNING);
		assertEquals(Logger.Level.WARN, new JavaUtilLogger(parent.getName() + ".child").getLogLevel());
	}
}
