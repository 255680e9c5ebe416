/*
 * Keeps pages in a list sorted by time span and tracks the current page by its index, notifying
 * listeners in two phases around every change. Adding, removing and selecting a page first call
 * pageWillChange, where a PagingVetoException cancels the step (it is only logged), then apply the
 * change and call pageChanged. setPages and clearPages go through addPage and removePage, so each
 * page gets its own pair of events. The navigation methods compute a target index and hand off to
 * setPage.
 */
package com.dlsc.flexgantt.model.paging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

public class DefaultPagingModel implements IPagingModel {

    private static final Logger logger = Logger.getLogger(DefaultPagingModel.class.getName());

    private EventListenerList listeners;

    private ArrayList<Page> pages;

    /**
     * Index of the current page within pages; it stays 0 while the list is empty, which makes
     * getPage() return null.
     */
    private int currentIndex;

    public DefaultPagingModel() {
        this.listeners = new EventListenerList();
        this.pages = new ArrayList<Page>();
        this.currentIndex = 0;
    }

    public DefaultPagingModel(List<Page> pages) {
        this();
        setPages(pages);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPages(List<Page> pages) {
        if (pages == null) {
            throw new IllegalArgumentException("pages can not be NULL");
        }
        // A removal vetoed here leaves that page in the list, and the new pages are then added
        // alongside it.
        clearPages();
        for (Page page : pages) {
            addPage(page);
        }
    }

    /** 
     *{@inheritDoc}
     */
    @Override
    public void clearPages() {
        // Iterates over a copy because removePage shrinks pages, and an ArrayList iterator would
        // throw ConcurrentModificationException after that change.
        Iterator<Page> iter = new ArrayList<Page>(pages).iterator();
        while (iter.hasNext()) {
            removePage(iter.next());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPage(Page page) {
        logger.fine("adding page " + page);
        try {
            firePageWillChangeEvent(new PagingEvent(this, PagingEvent.ID.PAGE_ADDED, page));
            // Captured before the insert so it can be found again after sorting. Example: [A, B]
            // with B current (index 1); adding C that sorts first gives [C, A, B], and indexOf(B)
            // sets currentIndex to 2. On an empty list current is null and index 0 points at the
            // new page.
            Page current = getPage();
            pages.add(page);
            // The list is re-sorted after every add, so a page's index can shift; currentIndex is
            // then moved to follow the page that was current before.
            Collections.sort(pages, new Comparator() {

                @Override
                public final int compare(Object arg0, Object arg1) {
                    Page a = (Page) arg0;
                    Page b = (Page) arg1;
                    return a.getTimeSpan().compareTo(b.getTimeSpan());
                }
            });
            if (current != null) {
                currentIndex = pages.indexOf(current);
            }
            firePageChangedEvent(new PagingEvent(this, PagingEvent.ID.PAGE_ADDED, page));
        } catch (PagingVetoException e) {
            logger.throwing(getClass().getName(), "addPage", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removePage(Page page) {
        logger.fine("removing page " + page);
        try {
            firePageWillChangeEvent(new PagingEvent(this, PagingEvent.ID.PAGE_REMOVED, page));
            // currentIndex is adjusted so it keeps referring to the same page after an earlier
            // page is removed, and stays within the list when the current page is removed.
            int index = pages.indexOf(page);
            pages.remove(page);
            // Example with [A, B, C] and C current (2): removing A gives [B, C] and index 1, still
            // C. Removing C instead leaves index 2 for size 2, which the next check clamps to 1
            // (B). Removing the only page gives max(0, -1) = 0.
            if (index >= 0 && index < currentIndex) {
                currentIndex--;
            }
            if (currentIndex >= pages.size()) {
                currentIndex = Math.max(0, pages.size() - 1);
            }
            firePageChangedEvent(new PagingEvent(this, PagingEvent.ID.PAGE_REMOVED, page));
        } catch (PagingVetoException e) {
            logger.throwing(getClass().getName(), "removePage", e);
        }
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public Page getPage() {
        // After removals clamp the index, it can only reach the list size when the list is empty.
        if (currentIndex < pages.size()) {
            return pages.get(currentIndex);
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPage(Page page) {
        if (page == null) {
            throw new IllegalArgumentException("page can not be NULL");
        }
        if (!pages.contains(page)) {
            throw new IllegalArgumentException("page is not a member of this model");
        }
        int index = pages.indexOf(page);
        // Selecting the page that is already current fires no events.
        if (index == currentIndex) {
            return;
        }
        try {
            firePageWillChangeEvent(new PagingEvent(this, PagingEvent.ID.PAGE_CHANGED, page));
            currentIndex = index;
            firePageChangedEvent(new PagingEvent(this, PagingEvent.ID.PAGE_CHANGED, page));
        } catch (PagingVetoException e) {
            logger.throwing(getClass().getName(), "setPage()", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPageCount() {
        return pages.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Page getPage(int pageIndex) {
        // Valid indices run from 0 to size - 1, so with no pages every index is rejected.
        if (pageIndex < 0) {
            throw new IllegalArgumentException("page index must be larger than 0");
        }
        if (pageIndex > pages.size() - 1) {
            throw new IllegalArgumentException("page index must be smaller than " + pages.size());
        }
        return pages.get(pageIndex);
    }

    @Override
    public void addPagingModelListener(IPagingModelListener pagingModelListener) {
        listeners.add(IPagingModelListener.class, pagingModelListener);
    }

    @Override
    public void removePagingModelListener(IPagingModelListener pagingModelListener) {
        listeners.remove(IPagingModelListener.class, pagingModelListener);
    }

    /**
     * Will be called by subclasses if the page will change.
     * @param event the paging event.
     * @throws PagingVetoException if the page change has been denied by any of the listeners.
     */
    protected void firePageWillChangeEvent(PagingEvent event) throws PagingVetoException {
        Object[] l = listeners.getListenerList();
        // EventListenerList keeps a flat array of (class, listener) pairs, so stepping by 2 from
        // the end asks listeners in reverse order of registration. A veto thrown by one listener
        // ends the loop, and listeners registered before it are not asked.
        for (int i = l.length - 2; i >= 0; i -= 2) {
            if (l[i] == IPagingModelListener.class) {
                ((IPagingModelListener) l[i + 1]).pageWillChange(event);
            }
        }
    }

    /**
     * Will be called by subclasses if the page has changed. 
     * @param event the paging event.
     */
    protected void firePageChangedEvent(PagingEvent event) {
        Object[] l = listeners.getListenerList();
        // Uses the same reverse order as the will-change phase, and no listener can veto here.
        for (int i = l.length - 2; i >= 0; i -= 2) {
            if (l[i] == IPagingModelListener.class) {
                ((IPagingModelListener) l[i + 1]).pageChanged(event);
            }
        }
    }

    @Override
    public void firstPage() {
        // Needs at least one page, since get(0) on an empty list throws IndexOutOfBoundsException.
        setPage(pages.get(0));
    }

    @Override
    public void earlierPage() {
        // At index 0 the target is also 0, so the call returns without firing events.
        int index = Math.max(0, currentIndex - 1);
        if (index == currentIndex) {
            return;
        }
        else {
            setPage(getPage(index));
        }
    }
    
    @Override
    public void laterPage() {
        // With no pages the target is min(-1, 1) = -1, which getPage(int) rejects with
        // IllegalArgumentException.
        int index = Math.min(getPageCount() - 1, currentIndex + 1);
        if (index == currentIndex) {
            return;
        }
        else {
            setPage(getPage(index));
        }
    }

    @Override
    public void lastPage() {
        setPage(pages.get(pages.size() - 1));
    }

    @Override
    public boolean hasEarlierPage() {
        if (currentIndex > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean hasLaterPage() {
        // With no pages this compares 0 < -1 and returns false.
        if (currentIndex < getPageCount() - 1) {
            return true;
        }
        else {
            return false;
        }
    }
}
