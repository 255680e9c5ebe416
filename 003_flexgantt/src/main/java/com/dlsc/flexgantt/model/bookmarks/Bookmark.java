package com.dlsc.flexgantt.model.bookmarks;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.paging.Page;

/**
 * Bookmarks are of type Page allowing any implementor of IPagingModel to work
 * with them. In addition to a page a bookmark stores a time point and a
 * granularity.
 */
public class Bookmark extends Page {
	private IGranularity granularity;
	private long timePoint;

	/**
	 * Creates a new bookmark using the given time point, time span and
	 * granularity.
	 * 
	 * @param timePoint
	 *            The time point of the bookmark.
	 * @param span
	 *            The time span of the bookmark.
	 * @param granularity
	 *            The granularity of the bookmark.
	 * @param caption
	 *            The caption to be displayed at the bookmark.
	 * @throws IllegalArgumentException
	 *             if granularity is null or the time point is negative
	 */
	public Bookmark(long timePoint, ITimeSpan span, IGranularity granularity,
			String caption) {
		// The super constructor runs first, so Page may reject span or caption before the
		// granularity and time point checks run.
		super(span, caption);
		if (granularity == null) {
			throw new IllegalArgumentException("granularity can not be NULL");
		}
		// Zero is accepted, so only times before the epoch are refused; the time point need not
		// lie inside the span.
		if (timePoint < 0) {
			throw new IllegalArgumentException(
					"time point must be larger or equal to 0 but was "
							+ timePoint);
		}
		// The fields are set only after both checks pass and have no setters, so a constructed
		// bookmark always holds a non-null granularity and a non-negative time.
		this.timePoint = timePoint;
		this.granularity = granularity;
	}

	/**
	 * Returns the granularity of this bookmark.
	 * 
	 * @return The granularity of this bookmark.
	 */
	public IGranularity getGranularity() {
		return granularity;
	}

	/**
	 * Returns the time point this bookmark is related to.
	 * 
	 * @return The time point of this bookmark. The time point is a unix
	 *         timestamp. See {@link System#currentTimeMillis()}.
	 */
	public long getTimePoint() {
		return timePoint;
	}
}
