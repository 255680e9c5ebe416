/*
 * Callback that DefaultEventlineModel invokes with each EventlineModelEvent it fires.
 */
package com.dlsc.flexgantt.model.eventline;

import java.util.EventListener;

public interface IEventlineModelListener extends EventListener{

    public void eventlineChanged(EventlineModelEvent evt);
}
