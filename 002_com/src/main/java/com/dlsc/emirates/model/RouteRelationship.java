/*
 * Marks a link between consecutive flights of the same route, as distinct from the leg links
 * between rows that share a flight ID.
 */
package com.dlsc.emirates.model;

import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

public class RouteRelationship extends DefaultRelationship<FlightTimelineObject> {

	public RouteRelationship(TimelineObjectPath<FlightTimelineObject> sourcePath,
			TimelineObjectPath<FlightTimelineObject> targetPath) {
		super(sourcePath, targetPath);
	}
}
