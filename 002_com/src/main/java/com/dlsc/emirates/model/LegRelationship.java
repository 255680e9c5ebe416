/*
 * Links two flights in the Gantt chart through their timeline object paths, from source to target,
 * adding nothing to the default relationship.
 */
package com.dlsc.emirates.model;

import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

public class LegRelationship extends DefaultRelationship<FlightTimelineObject> {

    public LegRelationship(TimelineObjectPath<FlightTimelineObject> sourcePath, TimelineObjectPath<FlightTimelineObject> targetPath) {
        super(sourcePath, targetPath);
    }
   
}
