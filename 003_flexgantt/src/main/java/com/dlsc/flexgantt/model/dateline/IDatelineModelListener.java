/*
 * The first callback may veto an announced change; the second learns that the change happened.
 */
package com.dlsc.flexgantt.model.dateline;

import java.util.EventListener;

public interface IDatelineModelListener extends EventListener {
    public void datelineModelWillChange(DatelineModelEvent evt) throws DatelineModelVetoException;

    public void datelineModelChanged(DatelineModelEvent evt);
}
