package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.ObjectBounds;

import java.util.EventObject;

/**
 * Event that gets fired to notify about drag started, ongoing, and finished.
 * 
 * 
 */
public class DragLayerEvent extends EventObject {

	/** ID of an event */
	public enum ID {
		DRAG_STARTED,
        DRAG_FINISHED,
        DRAG_ONGOING
	}

    /** the id of this event */
    private ID id;
    private ObjectBounds draggedObjectBounds;
    private ITimeSpan timeSpan;
    /**
     * Every argument is stored as passed, with no range or null checks.
     */
    private int dropAction;

	/**
     * Constructor.
     * 
     * @param layer
     * @param id
     * @param draggedObjectBounds
     * @param span
     * @param dropAction
     */
    public DragLayerEvent(DragLayer layer, ID id, ObjectBounds draggedObjectBounds, ITimeSpan span, int dropAction) {
        // The layer becomes the event source, which EventObject rejects if null; getDragLayer
        // casts it back.
        super(layer);
    	this.id = id;
        this.draggedObjectBounds = draggedObjectBounds;
		this.timeSpan = span;
		this.dropAction = dropAction;
    }

    /**
     * @return the id of this event
     */
	public ID getId() {
		return id;
	}

	public DragLayer getDragLayer() {
		return (DragLayer)getSource();
	}

    /**
     * @return the timeSpan
     */
    public ITimeSpan getTimeSpan() {
        return timeSpan;
    }

    /**
     * @return the draggedObjectBounds
     */
    public ObjectBounds getDraggedObjectBounds() {
        return draggedObjectBounds;
    }

	public int getDropAction() {
		return dropAction;
	}
}
