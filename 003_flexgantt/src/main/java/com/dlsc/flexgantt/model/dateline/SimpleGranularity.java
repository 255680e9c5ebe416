package com.dlsc.flexgantt.model.dateline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.util.Messages;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Granularity with equidistant steps, each a power of ten.
 *
 */
public enum  SimpleGranularity implements IGranularity <SimpleGranularity> {
	
	/*
	 * All available equidistant date time granularity values.
	 */
	ONE 				 (Messages.getString ("SimpleGranularity.ONE"),        			 1), 			
	/**
	 * Constants must stay in ascending order of millis. next and previous walk the declaration
	 * order, while isSmaller and isLarger compare millis.
	 */
	TEN 				 (Messages.getString ("SimpleGranularity.TEN"),        			 10), 				
	HUNDRED 			 (Messages.getString ("SimpleGranularity.ONE_HUNDRED"),     	 100),	
	THOUSAND 			 (Messages.getString ("SimpleGranularity.ONE_THOUSAND"), 		 1000),	
	THOUSAND_TEN 		 (Messages.getString ("SimpleGranularity.TEN_THOUSAND"), 		 10000),	
	THOUSAND_HUNDRED 	 (Messages.getString ("SimpleGranularity.ONE_HUNDRED_THOUSAND"), 100000),	
	MILLION 			 (Messages.getString ("SimpleGranularity.ONE_MILLION"),     	 1000000),	
	MILLION_TEN		 	 (Messages.getString ("SimpleGranularity.TEN_MILLION"), 		 10000000),	
	MILLION_HUNDRED 	 (Messages.getString ("SimpleGranularity.ONE_HUNDRED_MILLION"), 100000000),	
	BILLION 			 (Messages.getString ("SimpleGranularity.ONE_BILLION"), 		 1000000000), 	
	/**
	 * From here the values exceed the int maximum of 2147483647, so the literals need the L
	 * suffix.
	 */
	BILLION_TEN 		 (Messages.getString ("SimpleGranularity.TEN_BILLION"),			 10000000000L),	
	BILLION_HUNDRED 	 (Messages.getString ("SimpleGranularity.ONE_HUNDRED_BILLION"),	 100000000000L),	
	TRILLION 			 (Messages.getString ("SimpleGranularity.ONE_TRILLION"),		 1000000000000L);
	
	/** Logger */
	private static final Logger logger = Logger.getLogger (SimpleGranularity.class.getName ());
	
	/** Name of the granularity */
	private String name;
	
	/** Number of milliseconds this granularity represents */
	private long millis;
	
	/**
	 * Creates a new granularity. Granularities are aimed to be different between each other,
	 * so any level has to have a greater value for {@code millis} as the previous one.
	 * 
	 * @param name Name of the granularity
	 * @param millis Number of milliseconds one segment represents
	 */
	private SimpleGranularity (
		String name, long millis) 
	{
		this.name = name;
		this.millis = millis;
	}
	
	/**
	 * Returns the name of the granularity.
	 */
	public final String getName () {
		return this.name;
	}

	/**
	 * A count of units has no separate singular form, so this is the name.
	 */
	public final String getSingularName () {
		return this.name;
	}

	/**
	 * Returns the length of one unit, the same as {@link #getMillis()}.
	 */
	public final long getStandardDuration () {
		return this.millis;
	}
	
	/**
	 * Returns a new time stamp that is one granularity step greater.
	 * @param time Time value that is incremented by this granularity.
	 */
	public final long increment (long time) {
		// Plain long arithmetic: results past Long.MAX_VALUE or Long.MIN_VALUE wrap around without
		// an exception.
		return time + this.millis;
	}
	
	/**
	 * Returns a new time stamp that is one granularity step smaller.
	 * @param time Time value that is decremented by this granularity.
	 */
	public final long decrement (long time) {
		return time - this.millis;
	}

	/**
	 * Aligns the given time value to a multiple of this granularity.
	 * 
	 * @param time
	 */
	public final long adjust (long time) {
		
		if (logger.isLoggable (Level.FINE)) {
			logger.fine ("raw time = " + time);
			logger.fine ("granularity = " + this);
		}
		
		// round the time value down by this class' granularity:
		// for example, with THOUSAND a value of 12345 becomes 12000
		long value = (time / this.millis) * this.millis;
		
		if (logger.isLoggable (Level.FINE)) {
			logger.fine ("adjusted time = " + value);
		}
		// Division truncates toward zero, so negative times move up: with THOUSAND, -12345 becomes
		// -12000.
		return value; 
	}
	
	/**
	 * Returns the number of milliseconds represented by this granularity.
	 */
	public final long getMillis () {
		return this.millis;
	}

	/**
	 * Difference between start time and end time of the given time span. Given
	 * the {@link #millis} of the current granularity the difference will
	 * be converted into a value representing the number of segments. 
	 * 
	 * @param timeSpan Time span containing a start and an end time.
	 */
	public final double getDelta (ITimeSpan timeSpan) {
		
		if (timeSpan == null) {
			throw new IllegalArgumentException ("time span can not be NULL");
		}
		// The difference is taken as a double so partial segments survive: a 2500 millisecond span
		// with THOUSAND gives 2.5. An end before the start gives a negative count.
		double delta = timeSpan.getEndTime () - timeSpan.getStartTime ();
		return (delta / this.millis);
	}

	/**
	 * Returns the next granularity if available, else {@code null}.
	 */
	public final SimpleGranularity next () {
		// TRILLION.next() and ONE.previous() return null. values() builds a new array on each
		// call.
		int  offset = ordinal ();
		if (offset < SimpleGranularity.values ().length - 1)
			return SimpleGranularity.values () [offset + 1];
		
		return null;
	}

	/**
	 * Returns the previous granularity if available, else {@code null}.
	 */
	public final SimpleGranularity previous () {
		int  offset = ordinal();
		if (offset > 0)
			return SimpleGranularity.values () [offset - 1];
		
		return null;
	}

	public final boolean isSmaller(SimpleGranularity granularity)
	{
		// Equal granularities are neither smaller nor larger. A null argument throws
		// NullPointerException.
		if (millis < granularity.getMillis())
			return true;
		
		return false;
	}

	public final boolean isLarger(SimpleGranularity granularity)
	{
		if (millis > granularity.getMillis())
			return true;
		
		return false;
	}

	public final boolean isDisplayingMarkerType(MarkerType markerType)
	{
		// No marker type is displayed by any of these granularities.
		return false;
	}
}
