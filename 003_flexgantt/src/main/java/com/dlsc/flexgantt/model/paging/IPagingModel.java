package com.dlsc.flexgantt.model.paging;

import java.util.List;

/**
 * A paging model splits the time covered by a gantt chart into pages (each
 * page with its own time span) and keeps track of the current page. Listeners
 * are asked before the pages or the current page change, and may veto it.
 *
 */
public interface IPagingModel {

    /**
     * Replaces all pages of this model with the given pages.
     *
     * @param pages the new pages
     */
    void setPages(List<Page> pages);

    /**
     * Removes all pages from this model.
     */
    void clearPages();

    /**
     * Adds the given page to this model.
     *
     * @param page the page to add
     */
    void addPage(Page page);

    /**
     * Removes the given page from this model.
     *
     * @param page the page to remove
     */
    void removePage(Page page);

    /**
     * Returns the current page, or null if there is none.
     */
    Page getPage();

    /**
     * Makes the given page the current page.
     *
     * @param page the new current page, a member of this model
     */
    void setPage(Page page);

    /**
     * Returns the number of pages.
     */
    int getPageCount();

    /**
     * Returns the page at the given index.
     *
     * @param pageIndex the index of the page
     * @return the page at that index
     */
    Page getPage(int pageIndex);

    /**
     * Registers the given listener for changes of the pages and of the
     * current page.
     *
     * @param pagingModelListener the listener to add
     */
    void addPagingModelListener(IPagingModelListener pagingModelListener);

    /**
     * Removes the given listener.
     *
     * @param pagingModelListener the listener to remove
     */
    void removePagingModelListener(IPagingModelListener pagingModelListener);

    /**
     * Makes the first page the current page.
     */
    void firstPage();

    /**
     * Makes the page before the current page the current page.
     */
    void earlierPage();

    /**
     * Makes the page after the current page the current page.
     */
    void laterPage();

    /**
     * Makes the last page the current page.
     */
    void lastPage();

    /**
     * Returns whether there is a page before the current page.
     */
    boolean hasEarlierPage();

    /**
     * Returns whether there is a page after the current page.
     */
    boolean hasLaterPage();

}
