package com.dlsc.flexgantt.model.bookmarks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 * This default implementation of IBookmarkModel is not as efficient as it could
 * be but should work for small numbers of bookmarks. The list of bookmarks is
 * sorted again after every addition.
 */
public class DefaultBookmarkModel implements IBookmarkModel {
	private static final Logger LOGGER = Logger
			.getLogger(DefaultBookmarkModel.class.getName());
	/**
	 * Listeners are stored as class/instance pairs, which fireBookmarksChangedEvent walks in steps
	 * of two.
	 */
	private EventListenerList listenerList = new EventListenerList();
	/**
	 * Kept sorted by Bookmark's natural order after each add; duplicates and nulls are not
	 * rejected here.
	 */
	private ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();

	/**
	 * Creates a new bookmark model with the given initial list of bookmarks.
	 * 
	 * @param bookmarks
	 *            The initial list of bookmarks.
	 * @throws IllegalArgumentException
	 *             if bookmarks is null
	 */
	public DefaultBookmarkModel(List<Bookmark> bookmarks) {
		// Goes through setBookmarks, so the null check and the per-bookmark add events apply
		// during construction too.
		setBookmarks(bookmarks);
	}

	/**
	 * Creates a new default bookmark model instance.
	 */
	public DefaultBookmarkModel() {
	}

	/**
	 * Sets a new list of bookmarks. First, all existing bookmarks are removed
	 * then the bookmarks of the parameter list are added.
	 * 
	 * @param bookmarks
	 *            The new list of bookmarks.
	 * @throws IllegalArgumentException
	 *             if the bookmarks are null
	 */
	public void setBookmarks(List<Bookmark> bookmarks) {
		if (bookmarks == null) {
			throw new IllegalArgumentException("bookmarks list can not be NULL");
		}
		// Removing first means listeners get a removed event for every old bookmark before any
		// added event.
		clearBookmarks();
		for (Iterator<Bookmark> it = bookmarks.iterator(); it.hasNext();) {
			addBookmark(it.next());
		}
	}

	/**
	 * Removes all bookmarks from this bookmark model.
	 */
	public void clearBookmarks() {
		// Iterates over a copy because removeBookmark changes the live list during the loop.
		List<Bookmark> bookmarks = new ArrayList<Bookmark>(this.bookmarks);
		for (Iterator<Bookmark> it = bookmarks.iterator(); it.hasNext();) {
			removeBookmark(it.next());
		}
	}

	/**
	 * Adds the given bookmark to this bookmark model.
	 * 
	 * @param bookmark
	 *            The bookmark to be added.
	 * @throws IllegalArgumentException
	 *             if bookmark is null
	 */
	public void addBookmark(Bookmark bookmark) {
		LOGGER.fine("adding bookmark " + bookmark);
		// A null bookmark is not checked here; it reaches the sort, and BookmarkEvent then throws
		// on null after the list has changed.
		bookmarks.add(bookmark);
		// Sorting the whole list on every add costs O(n log n) per insert, so bulk loading n
		// bookmarks is quadratic or worse.
		Collections.sort(bookmarks);
		fireBookmarksChangedEvent(new BookmarkEvent(this,
				BookmarkEvent.ID.BOOKMARK_ADDED, bookmark));
	}

	/**
	 * Removes the given bookmark from this bookmark model.
	 * 
	 * @param bookmark
	 *            The bookmark to be removed from this model.
	 */
	public void removeBookmark(Bookmark bookmark) {
		LOGGER.fine("removing bookmark " + bookmark);
		// Fires a removed event even when the bookmark was not in the list.
		bookmarks.remove(bookmark);
		fireBookmarksChangedEvent(new BookmarkEvent(this,
				BookmarkEvent.ID.BOOKMARK_REMOVED, bookmark));
	}

	/**
	 * @see com.dlsc.flexgantt.model.bookmarks.IBookmarkModel#getBookmarkCount()
	 */
	public int getBookmarkCount() {
		return bookmarks.size();
	}

	/**
	 * @see com.dlsc.flexgantt.model.bookmarks.IBookmarkModel#getBookmark(int)
	 */
	public Bookmark getBookmark(int index) {
		if (index < 0) {
			throw new IllegalArgumentException(
					"bookmark index must be larger than 0");
		}
		// Throws IllegalArgumentException rather than IndexOutOfBoundsException, as the interface
		// promises; any index fails on an empty model.
		if (index > bookmarks.size() - 1) {
			throw new IllegalArgumentException(
					"bookmark index must be smaller than " + bookmarks.size());
		}
		return bookmarks.get(index);
	}

	/**
	 * Adds the given listener to this bookmark model.
	 * 
	 * @param l
	 *            The listener to be added to the model. If l is null then this
	 *            method will simply return.
	 */
	public void addBookmarkModelListener(IBookmarkModelListener l) {
		listenerList.add(IBookmarkModelListener.class, l);
	}

	/**
	 * Removes the given listener from this bookmark model.
	 * 
	 * @param l
	 *            The listener to be removed from this model. If l is null then
	 *            this method will simply return.
	 */
	public void removeBookmarkModelListener(IBookmarkModelListener l) {
		listenerList.remove(IBookmarkModelListener.class, l);
	}

	/**
	 * Fires a bookmarks changed event to all listeners.
	 * 
	 * @param evt
	 *            The event to be fired to all listeners.
	 */
	protected void fireBookmarksChangedEvent(BookmarkEvent evt) {
		Object[] listeners = listenerList.getListenerList();
		// Walks from the end so the most recently added listener is notified first, matching the
		// usual Swing order.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IBookmarkModelListener.class) {
				((IBookmarkModelListener) listeners[i + 1])
						.bookmarksChanged(evt);
			}
		}
	}
}
