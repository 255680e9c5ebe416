package com.dlsc.flexgantt.model.bookmarks;

/**
 * Models who want to provide support for bookmarks must implement this
 * interface. Then the bookmarks can be displayed for example in an additional
 * row above or below the dateline of the gantt chart.
 */
public interface IBookmarkModel {
	/**
	 * Returns the number of bookmarks present.
	 * 
	 * @return The number of bookmarks present.
	 */
	public int getBookmarkCount();

	/**
	 * Returns the bookmark at the given index.
	 * 
	 * @param i
	 *            The index of the bookmark.
	 * @return The bookmark at the given index.
	 * @throws IllegalArgumentException
	 *             if the given index is somehow out of bounds.
	 */
	public Bookmark getBookmark(int i);

	/**
	 * Adds a new bookmark to this model. The bookmark will be added at the
	 * right position so that the bookmarks are ordered by time.
	 * 
	 * @param bookmark
	 *            The bookmark to be added to this model.
	 */
	public void addBookmark(Bookmark bookmark);

	/**
	 * Removes the given bookmark from this model.
	 * 
	 * @param bookmark
	 *            The bookmark to be removed from this model.
	 */
	public void removeBookmark(Bookmark bookmark);

	/**
	 * Adds a new listener to this model.
	 * 
	 * @param l
	 *            The listener to be added.
	 */
	public void addBookmarkModelListener(IBookmarkModelListener l);

	/**
	 * Removes a listener from this model.
	 * 
	 * @param l
	 *            The listener to be removed.
	 */
	public void removeBookmarkModelListener(IBookmarkModelListener l);
}
