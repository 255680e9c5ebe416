package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * An interface to get information about a drag and drop action.
 * 
 * 
 */
public interface IDragInfoPolicy extends IPolicy {

    /**
     * The three overloads serve the three kinds of drag: a change of the percentage complete (the
     * time under the pointer and the new percentage), a move or resize (the target node and time
     * span), or a change of the used capacity (row height, y location and the new capacity).
     */
    Object getDragInfo(TimelineObjectPath path, IGanttChartModel dragSourceModel, long time, double percentageComplete);
    
    Object getDragInfo(TimelineObjectPath path, IGanttChartModel dragSourceModel, IDatelineModel<?> datelineModel, Object targetNode, ITimeSpan targetTimeSpan);
       
    Object getDragInfo(TimelineObjectPath path, IGanttChartModel dragSourceModel, int rowHeight, int y, double capacityUsed);
}
