package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.util.EventObject;
import java.util.List;

/**
 * Fired by a timeline object selection model. Its source is that model.
 */
public class TimelineObjectSelectionEvent extends EventObject {

    /** timeline objects that were added or removed */
    private List<TimelineObjectPath> paths;

    /** ID that identifies the event */
    private ID id;

    public enum ID {
        TIMELINE_OBJECTS_ADDED, TIMELINE_OBJECTS_REMOVED
    }

    public TimelineObjectSelectionEvent(ITimelineObjectSelectionModel model, ID id,
            List<TimelineObjectPath> paths) {
        this((Object) model, id, paths);
    }

    /**
     * Fired by an ITimelineObjectLayerSelectionModel. Its source is that model.
     */
    public TimelineObjectSelectionEvent(ITimelineObjectLayerSelectionModel model, ID id,
            List<TimelineObjectPath> paths) {
        this((Object) model, id, paths);
    }

    private TimelineObjectSelectionEvent(Object model, ID id, List<TimelineObjectPath> paths) {
        super(model);
        // Neither id nor paths may be null. An empty paths list is accepted.
        if ( id == null ) {
            throw new IllegalArgumentException("ID can not be NULL"); //$NON-NLS-1$
        }
        if ( paths == null ) {
            throw new IllegalArgumentException("timeline object paths can not be NULL"); //$NON-NLS-1$
        }
        this.id = id;
        // The list is stored by reference. Changes the caller makes to it afterwards show up in
        // this event.
        this.paths = paths;
    }

    /**
     * @return the List of the {@link TimelineObjectPath} that were added or removed.
     */
    public List<TimelineObjectPath> getTimelineObjectPaths() {
        return paths;
    }

    public ID getId() {
        return id;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append("\n\t");//$NON-NLS-1$
        sb.append(id);
        sb.append("\n\ttimeline object paths:");//$NON-NLS-1$
        for (TimelineObjectPath path : paths) {
            sb.append("\n\t\t");//$NON-NLS-1$
            sb.append(path);
        }
        return sb.toString();
    }
}
