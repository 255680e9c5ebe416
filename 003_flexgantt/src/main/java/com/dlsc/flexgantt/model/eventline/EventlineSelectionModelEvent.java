/*
 * Describes a change to a selection model: the source is the model, an ID gives the kind of
 * change, and an array holds the affected objects. A single object is wrapped in a one-element
 * array. Passing a literal null selects the array constructor and leaves the array null, as
 * happens for SELECTION_CLEARED.
 */
package com.dlsc.flexgantt.model.eventline;

import java.util.EventObject;

public class EventlineSelectionModelEvent extends EventObject {

    public static enum ID {

        /**
         * Objects were added to the selection model.
         */
        EVENTLINE_OBJECTS_ADDED,
        /**
         * Objects were removed from the selection model.
         */
        EVENTLINE_OBJECTS_REMOVED,
        /**
         * Selection got cleared.
         */
        SELECTION_CLEARED;
    }

    private ID id;
    private Object[] eventlineObjects;

    public EventlineSelectionModelEvent(IEventlineSelectionModel model, ID id, Object[] eventlineObjects) {
        super(model);
        this.id = id;
        this.eventlineObjects = eventlineObjects;
    }

    public EventlineSelectionModelEvent(IEventlineSelectionModel model, ID id, Object eventlineObject) {
        super(model);
        this.id = id;
        eventlineObjects = new Object[1];
        eventlineObjects[0] = eventlineObject;
    }

    public ID getId() {
        return id;
    }

    /**
     * The cast holds because both constructors take an IEventlineSelectionModel as the source.
     */
    public IEventlineSelectionModel getModel() {
        return (IEventlineSelectionModel) getSource();
    }

    public Object[] getEventlineObjects() {
        return eventlineObjects;
    }
}
