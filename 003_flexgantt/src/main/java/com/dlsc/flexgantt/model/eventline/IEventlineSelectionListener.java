/*
 * Callback that DefaultEventlineSelectionModel invokes for each selection change event.
 */
package com.dlsc.flexgantt.model.eventline;

import java.util.EventListener;

public interface IEventlineSelectionListener extends EventListener{

    public void selectionChanged(EventlineSelectionModelEvent evt);
}
