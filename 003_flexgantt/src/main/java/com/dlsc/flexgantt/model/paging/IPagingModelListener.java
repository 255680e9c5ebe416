package com.dlsc.flexgantt.model.paging;

import java.util.EventListener;

/**
 * Listener interface for changes on a {@link IPagingModel}.
 *
 */
public interface IPagingModelListener extends EventListener {

    /**
     * Called before the pages or the current page change.
     *
     * @param event the paging event
     * @throws PagingVetoException to deny the change
     */
    void pageWillChange(PagingEvent event) throws PagingVetoException;

    /**
     * Called after the pages or the current page changed.
     *
     * @param event the paging event
     */
    void pageChanged(PagingEvent event);

}
