package com.dlsc.flexgantt.model.dateline;

/**
 * Interface used for all implementations of classes that represent a specific
 * granularity of time span.
 *
 * @param <T>
 *            the granularity type
 */

public interface IGranularity<T extends IGranularity> {
    /** Returns the plural name of this granularity, e.g. months. */
    String getName();

    /** Returns the singular name of this granularity, e.g. month. */
    String getSingularName();

    /** Checks if this granularity is smaller than another one. */
    boolean isSmaller(T other);

    /** Checks if this granularity is larger than another one. */
    boolean isLarger(T other);

    /**
     * Tells whether markers of the given type are shown at this granularity.
     */
    boolean isDisplayingMarkerType(MarkerType markerType);

    /**
     * Typical length of one unit of this granularity.
     */
    long getStandardDuration();
}
