/*
 * Describes a change to an eventline model: the source is the model, an ID names the kind of
 * change, and an object array holds the affected objects. The two-argument constructor leaves that
 * array null. The single-object constructor wraps its argument in a one-element array.
 */
package com.dlsc.flexgantt.model.eventline;

import java.util.EventObject;

public class EventlineModelEvent extends EventObject {

    public static enum ID {

        /**
         * Objects were added to the model.
         */
        EVENTLINE_OBJECTS_ADDED,
        /**
         * Objects were removed from the model.
         */
        EVENTLINE_OBJECTS_REMOVED,
        /**
         * The time span of an object in the model was changed.
         */
        EVENTLINE_OBJECT_TIME_SPAN_CHANGED;
    }

    private ID id;

    /**
     * Null when the event is built with the two-argument constructor.
     */
    private Object[] eventlineObjects;

    public EventlineModelEvent(IEventlineModel model, ID id) {
        super(model);
        this.id = id;
    }

    public EventlineModelEvent(IEventlineModel model, ID id, Object[] eventlineObjects) {
        super(model);
        this.id = id;
        this.eventlineObjects = eventlineObjects;
    }

    public EventlineModelEvent(IEventlineModel model, ID id, Object eventlineObject) {
        super(model);
        this.id = id;
        eventlineObjects = new Object[1];
        eventlineObjects[0] = eventlineObject;
    }

    public Object[] getEventlineObjects() {
        return eventlineObjects;
    }

    /**
     * The cast holds because every constructor takes an IEventlineModel as the source.
     */
    public IEventlineModel getModel() {
        return (IEventlineModel) getSource();
    }

    public ID getId() {
        return id;
    }
}
