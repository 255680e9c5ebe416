package com.dlsc.flexgantt.model.bookmarks;

import java.util.EventListener;

/**
 * Fired once per single bookmark addition or removal.
 */
public interface IBookmarkModelListener extends EventListener {
	/**
	 * Whenever bookmarks changed this listeners is notified.
	 */
	public void bookmarksChanged(BookmarkEvent evt);
}
