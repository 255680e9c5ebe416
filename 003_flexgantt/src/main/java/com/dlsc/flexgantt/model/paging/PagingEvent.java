package com.dlsc.flexgantt.model.paging;

import java.util.EventObject;

/**
 * Represents paging events. Instances of this type are sent out to
 * listeners if a new page is set or removed or added to the pages.
 */
@SuppressWarnings("serial")
public class PagingEvent extends EventObject{

    /**
     * ID values for events that can be fired by an instance of 
     * {@link PagingEvent}.
     */
    public enum ID{
        PAGE_ADDED,
        PAGE_REMOVED,
        PAGE_CHANGED
    }

    /**
     * Both the id and the page are required, so listeners never receive a null for either.
     */
    private PagingEvent.ID id;

    private Page page;

    public PagingEvent(IPagingModel source, ID id, Page page) {
        super(source);
        if (id == null) {
            throw new IllegalArgumentException("id can not be NULL");
        }
        if (page == null) {
            throw new IllegalArgumentException("page can not be NULL");
        }
        this.id = id;
        this.page = page;
    }

    /**
     * Returns the paging model that originally fired the event.
     * @return The paging model that originally fired the event.
     */
    public IPagingModel getModel() {
        // The constructor only accepts an IPagingModel as the source, so this cast always
        // succeeds.
        return (IPagingModel) getSource();
    }

    public ID getId() {
        return id;
    }

    public Page getPage() {
        return page;
    }
}
