/*
 * Eventline object built on DefaultTimelineObject. Each constructor passes its name and/or time
 * span unchanged to the matching superclass constructor.
 */
package com.dlsc.flexgantt.model.eventline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;

public class DefaultEventlineObject<T> extends DefaultTimelineObject<T>
        implements IEventlineObject {

    public DefaultEventlineObject(String name, ITimeSpan timeSpan) {
        super(name, timeSpan);
    }

    public DefaultEventlineObject(String name) {
        super(name);
    }

    public DefaultEventlineObject(ITimeSpan timeSpan) {
        super(timeSpan);
    }

    public DefaultEventlineObject() {
        super();
    }
}
