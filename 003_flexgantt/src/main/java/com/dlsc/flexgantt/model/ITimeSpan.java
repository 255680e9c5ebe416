package com.dlsc.flexgantt.model;

import java.io.Serializable;
import java.text.DateFormat;

/**
 * <code>ITimeSpan</code> represents a time interval which spans from a
 * given start time until a given end time. By definition, both the start
 * and end time are inclusive. If you want to represent a [start, end)
 * interval, you have to decrease the end time by 1 millisecond.<p>
 * 
 * Because a time interval represents a value, the class has to adhere to
 * the <i>equals() - hashCode() - compareTo() contract</i>.<p>
 * 
 * The class is immutable, so it is safe to share its instances among 
 * multiple threads. All changing operations return new instances with
 * the modification applied. 
 * 
 *
 */
public interface ITimeSpan extends Comparable<ITimeSpan>, Serializable {

	/**
	 * Returns the span's start time in milliseconds since January 1, 1970, 
	 * 00:00:00.000 GMT (Gregorian).
	 * 
	 * @return the start time, 0 or positive value
	 */
	long getStartTime();
	
	/**
	 * Returns the span's end time in milliseconds since January 1, 1970, 
	 * 00:00:00.000 GMT (Gregorian).
	 * 
	 * @return the end time, 0 or positive value
	 */
	long getEndTime();
	
	/**
	 * Indicates whether a given time span is completely contained within
	 * this one.
	 * 
	 * @param span time span to be tested (can not be NULL)
	 * @return <code>true</code> if the given time span is contained within
	 *         this one, otherwise <code>false</code>
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	boolean contains(ITimeSpan span);
	
	/**
	 * Indicates whether a given time is contained within this span.
	 * 
	 * @param time time to be tested
	 * @return <code>true</code> the time is contained, otherwise <code>false</code>
	 */
	boolean contains(long time);
	
	/**
	 * Indicates whether the end time of this span is later than the end
	 * time of a given span.
	 * 
	 * @param span time span to be tested (can not be NULL)
	 * @return <code>true</code> if this span ends after the given one, otherwise <code>false</code>
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	boolean endsAfter(ITimeSpan span);
	
	/**
	 * Indicates whether the end time of this span is earlier than the end
	 * time of a given span.
	 * 
	 * @param span time span to be tested (can not be NULL)
	 * @return <code>true</code> if this span ends before the given one, otherwise <code>false</code>
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	boolean endsBefore(ITimeSpan span);
	
	/**
	 * Indicates whether this span has the same duration as a given one.
	 * 
	 * @param span span with the duration to test (can not be NULL)
	 * @return <code>true</code> if this span has the same duration as the given 
	 *         one, otherwise <code>false</code>
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	boolean equalDuration(ITimeSpan span);
	
	/**
	 * Returns this time span's duration.
	 * 
	 * @return the duration in milliseconds, positive number (can be 0)
	 */
	long getDuration();
	
	/**
	 * Tests this time span and another span for an overlap in time. Returns <code>true</code>  
	 * if both spans overlap or the spans are exactly equal, otherwise 
	 * <code>false</code> is returned.
	 * 
	 * @param span span to test for the intersection (can not be NULL)
	 * @return <code>true</code> if this time span overlaps with the given one, otherwise <code>false</code>
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	boolean intersects(ITimeSpan span);
	
	/**
	 * Returns the overlapping part of this time span and a given span. If these spans 
	 * do not overlap, the returned time span is <i>undefined</i>.
	 * 
	 * @param span time span to intersect with (can not be NULL)
	 * @return the overlapping part of both spans. If these spans do not overlap, 
	 *         the returned time span is <i>undefined</i>.
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	ITimeSpan intersection(ITimeSpan span);
	
	/**
	 * Interprets this time span as a chronological object which 
	 * spans actual time. Time span which are not <i>undefined</i> 
	 * and whose start and end times are not equal are interpreted 
	 * as activity.  
	 * 
	 * @return <code>true</code> if an activity is defined by this
	 *         time span, otherwise <code>false</code>
	 * @see #isEvent()
	 */
	boolean isActivity();

	/**
	 * Interprets this time span as a chronological object without 
	 * any duration in time. Such time spans represent an event and
	 * their start and end times are equal.
	 * 
	 * @return <code>true</code> if an event is defined by this span,
	 *         otherwise <code>false</code>
	 * @see #isActivity()
	 */
	boolean isEvent();

	/**
	 * Moves this time span about a given time offset. The new time
	 * span might start at a time before time zero if the start time
	 * of this span is shifted to a negative time value. The method 
	 * throws an IllegalArgumentException in this case, because only 
	 * positive time values are allowed.
	 * <p>
	 * If the offset is 0, this method returns an object which is equal to
	 * the original time span but is not identical to it. 
	 * 
	 * @param offset time offset in milliseconds, 0 or positive or negative value
	 * @return a new time span object; it is equal to the original time span but 
	 *         is not identical to it
	 * @throws IllegalArgumentException if the time, caused by the shifting,
	 *         become negative, because only positive time values are allowed 
	 */
	ITimeSpan move(long offset);
	
	/**
	 * Indicates whether the start time of this span is later than the 
	 * start time of a given span.
	 * 
	 * @param span time span to be tested (can not be NULL)
	 * @return <code>true</code> if this span starts after the given one, 
	 *         otherwise <code>false</code>
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	boolean startsAfter(ITimeSpan span);

	/**
	 * Indicates whether the start time of this span is earlier than the 
	 * start time of a given span.
	 * 
	 * @param span time span to be tested (can not be NULL)
	 * @return <code>true</code> if this span starts before the given one, 
	 *         otherwise <code>false</code>
	 * @throws IllegalArgumentException if <code>span</code> is NULL
	 */
	boolean startsBefore(ITimeSpan span);

	/**
	 * Calculates the union of this time span and a given one. 
	 * If the union is disjoint, the result is a time span whose
	 * interval goes from the earlier start time until the later
	 * end time. 
	 * 
	 * @param span individual time span (can not be NULL)
	 * @return the combined time span or an <i>undefined</i> time span. 
	 * @throws IllegalArgumentException if <code>span</code> is NULL 
	 */
	ITimeSpan union(ITimeSpan span);
	
	/**
	 * Indicates whether this time span is <i>undefined</i>. Undefined
	 * spans have the following characteristics:<p>
	 * 
	 * <li> {@link #toString()} returns "UNDEFINED"
	 * <li> {@link #contains(ITimeSpan)} and {@link #intersects(ITimeSpan)} return <code>false</code>
	 * 
	 * @return <code>true</code> if this span is <i>undefined</i>, otherwise <code>false</code>
	 */
	boolean isUndefined();

	/**
	 * Tests two time spans for equality, e.g. both spans have the same start
	 * and end time.
	 * 
	 * @param span other time span (can be NULL)
	 * @return <code>true</code> if the given time span is equal to this one,
	 *         otherwise <code>false</code>
	 */
	boolean equals(ITimeSpan span);
	
	/**
	 * Returns a string representation of the time span object 
	 * which uses {@link #getStartTime()} and {@link #getEndTime()}
	 * for formatting.
	 * 
	 * @param dateFormat date formatter for the formatting the time names (can not be NULL)
	 * @return the description of this time span object
	 */	
	String toString(DateFormat dateFormat);

}
