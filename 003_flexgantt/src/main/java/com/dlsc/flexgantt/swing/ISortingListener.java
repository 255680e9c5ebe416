package com.dlsc.flexgantt.swing;

import java.util.EventListener;

/**
 * Instances of this class can be attached to components (such as the
 * {@link TreeTable} to get informed if the sorting state of the tree table has
 * been changed (like if a sorting takes place, or when a column has been
 * clicked).
 */
public interface ISortingListener extends EventListener {

    /**
     * Called if the sorting state of the tree table/gantt chart has been
     * changed.
     * 
     * @param e
     *            the sorting event.
     */
    void sorting(SortingEvent e);

}
