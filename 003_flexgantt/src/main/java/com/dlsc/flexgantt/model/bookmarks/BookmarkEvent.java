package com.dlsc.flexgantt.model.bookmarks;

import java.util.EventObject;

/**
 * Carries one added or removed bookmark; the source is always the firing bookmark model.
 */
public class BookmarkEvent extends EventObject {
	public static enum ID {
		BOOKMARK_ADDED, BOOKMARK_REMOVED
	}

	private ID id;
	private Bookmark bookmark;

	/**
	 * Creates a new BookmarkEvent instance with the given parameters.
	 * 
	 * @param model
	 *            The bookmark model that formed this event. A model can not be
	 *            null.
	 * @param id
	 *            The ID of this event. An id can not be null.
	 * @param bookmark
	 *            The bookmark affected by this event. A bookmark can not be
	 *            null.
	 * @throws IllegalArgumentException
	 *             if parameters model, id or bookmark are null
	 */
	public BookmarkEvent(IBookmarkModel model, ID id, Bookmark bookmark) {
		// EventObject itself throws IllegalArgumentException on a null source, which gives the
		// null-model rule.
		super(model);
		if (id == null) {
			throw new IllegalArgumentException("id can not be NULL");
		}
		if (bookmark == null) {
			throw new IllegalArgumentException("bookmark can not be NULL");
		}
		this.id = id;
		this.bookmark = bookmark;
	}

	/**
	 * Returns the model that fired this event.
	 * 
	 * @return The model that fired this event.
	 */
	public IBookmarkModel getModel() {
		// The cast holds because the only constructor accepts an IBookmarkModel as the source.
		return (IBookmarkModel) getSource();
	}

	/**
	 * Returns the ID of this event.
	 * 
	 * @return The ID of this event.
	 */
	public ID getId() {
		return id;
	}

	/**
	 * The bookmark this event is referencing.
	 * 
	 * @return The bookmark this event is referencing.
	 */
	public Bookmark getBookmark() {
		return bookmark;
	}
}
