package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;

/**
 * An event object is a timeline object. Compared to the {@link DefaultTimelineObject}
 * class this class does not contain any additional properties. 
 * 
 *
 */
public class DefaultEventObject extends DefaultTimelineObject {

    /**
     * Each constructor only delegates to DefaultTimelineObject, which is extended as a raw type.
     */
    public DefaultEventObject(String name, ITimeSpan timeSpan) {
        super(name, timeSpan);

    }

    public DefaultEventObject(String name) {
        super(name);

    }

    public DefaultEventObject(ITimeSpan timeSpan) {
        super(timeSpan);

    }

    public DefaultEventObject() {

    }
}
