/*
 * Reclassifies log4j performance events by duration instead of writing them. Rules added through
 * setEntry each pair a regex with a threshold, and the first rule that matches the event's
 * location-qualified logger name decides. The event's level becomes lowLevel when it ran faster
 * than the threshold and highLevel otherwise. Events of other types leave append untouched, and no
 * layout is needed since nothing is formatted.
 */
package de.gardarix.cezanne.util.log;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;

@ReflectionTarget
@CodeGroup("cezanne-util")
public class PerformanceLogAppender extends AppenderSkeleton {

    /**
     * When null, fast events under a matching rule return without a level change.
     */
    protected Priority lowLevel;
    /**
     * When null, slow events keep the level they arrived with.
     */
    protected Priority highLevel;
    /**
     * Kept in setEntry call order; append stops at the first matching pattern, so earlier entries
     * take precedence.
     */
    protected List<ThresholdRule> rules = new ArrayList<ThresholdRule>();

    @Override
    protected void append(final LoggingEvent event) {
        if (event instanceof Log4jLogger.PerformanceEvent) {
            final Log4jLogger.PerformanceEvent perfEvent = (Log4jLogger.PerformanceEvent) event;
            final String loggerName = perfEvent.getName4();
            // Without location information the pattern is matched against the bare logger name, so
            // rules must fit whichever form events carry.
            String fqLoggerLocation = loggerName;
            final LocationInfo locInfo = perfEvent.getLocationInformation(); 
            if (locInfo != null) {
                fqLoggerLocation = locInfo.getClassName() + "" + locInfo.getMethodName() + "" + loggerName;
            }
            ThresholdRule rule = null;
            for (final ThresholdRule curRule : rules) {
                try {
                	// matches() requires the whole location string to fit the pattern, not just a
                	// part of it.
                	if (curRule.getPattern().matcher(fqLoggerLocation).matches()) {
                		rule = curRule;
                		break;
                	}
                } catch (IllegalArgumentException e) {
                	throw e;
                }
            }
            if (rule != null) {
                final long duration = perfEvent.getDuration();
                final long threshold = rule.getThreshold();
                try {
                    // A duration equal to the threshold counts as slow: with threshold 5000000, a
                    // duration of 4999999 takes lowLevel and 5000000 takes highLevel.
                    if (duration < threshold) {
                        try {
                        	if (lowLevel != null) {
                        		perfEvent.setLevel(lowLevel);
                        	} else
                        		return ;
                        } catch (IllegalArgumentException e) {
                        	throw e;
                        }
                    } else {
                    	try {
	                        if (highLevel != null) {
	                        	perfEvent.setLevel(highLevel);
	                        }
                    	} catch (IllegalArgumentException e) {
                    		throw e;
                    	}
                    }
                } catch (IllegalArgumentException e) {
                	throw e;
                }
            }
            return ;
        }
    }

    /**
     * Set the level for fast actions.
     * @param lowLevel the new level
     */
    @ReflectionTarget
    public void setLowLevel(final Priority lowLevel) {
        this.lowLevel = lowLevel;
    }

    /**
     * Set the level for slow actions.
     * @param highLevel the new level
     */
    @ReflectionTarget
    public void setHighLevel(final Priority highLevel) {
        this.highLevel = highLevel;
    }

    /**
     * Set the entry.
     * @param patAndThreshRaw the input string
     */
    @ReflectionTarget
    public void setEntry(final String patAndThreshRaw) {
        // Splitting at the last separator lets the pattern part contain the separator itself;
        // input without one is rejected, and an invalid regex fails in Pattern.compile.
        final int sepPos = patAndThreshRaw.lastIndexOf("");
        if (sepPos == -1)
            throw new IllegalArgumentException("" + patAndThreshRaw + "");
        final Pattern pat = Pattern.compile(patAndThreshRaw.substring(0, sepPos).trim());
        final long threshold = parseDuration(patAndThreshRaw.substring(sepPos + 1));
        rules.add(new ThresholdRule(pat, threshold));
    }

    /**
     * Parse a duration string.
     * @param raw the duration string
     * @return the corresponding duration in nanoseconds
     */
    protected long parseDuration(final String raw) {
        // Lowercasing lets suffixes match in any case; suffixes are tried in a fixed order, the
        // first one found wins, and any text after it is ignored.
        String parsee = raw.toLowerCase();
        double factor = 1;
        int pos = parsee.indexOf("");
        if (pos != -1) {
            parsee = parsee.substring(0, pos).trim();
            factor = 1e6;
        } else {
            pos = parsee.indexOf("");
            if (pos != -1) {
                parsee = parsee.substring(0, pos).trim();
                factor = 1e3;
            } else {
                pos = parsee.indexOf("");
                if (pos != -1) {
                    parsee = parsee.substring(0, pos).trim();
                    factor = 1;
                }
            }
        }
        // When no suffix was found the whole string arrives with factor 1; Double.parseDouble
        // ignores surrounding whitespace, and non-numeric text throws NumberFormatException.
        final double parsedDuration = Double.parseDouble(parsee);
        // The cast truncates toward zero: 1.5 with factor 1e3 gives 1500, while 0.0004 with the
        // same factor gives 0.
        return (long) (parsedDuration * factor);
    }

    @Override
    public void close() {
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }

    /**
     * Pairs a compiled pattern with its threshold in the units parseDuration produces.
     */
    protected static class ThresholdRule {

        protected Pattern pattern;
        protected long threshold;

        public ThresholdRule(final Pattern pattern, final long threshold) {
            this.pattern = pattern;
            this.threshold = threshold;
        }

        public Pattern getPattern() {
            return pattern;
        }

        public long getThreshold() {
            return threshold;
        }
    }
}
