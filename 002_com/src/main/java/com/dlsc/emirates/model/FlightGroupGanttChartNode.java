/*
 * Gantt chart node for a group label, using the same string as both user object and key.
 */
package com.dlsc.emirates.model;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;

public class FlightGroupGanttChartNode extends DefaultGanttChartNode<String, ITimelineObject> {

    public FlightGroupGanttChartNode(String key) {
        super(key);
        setKey(key);
    }

}
