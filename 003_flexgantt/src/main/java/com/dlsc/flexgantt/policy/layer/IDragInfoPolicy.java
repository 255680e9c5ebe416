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
     * The three overloads describe the drag position in different forms: a time with a scale, a
     * dateline unit with a time span, or dateline and resource values with a scale.
     */
    Object getDragInfo(TimelineObjectPath path, IGanttChartModel dragSourceModel, long time, double scale);
    
    Object getDragInfo(TimelineObjectPath path, IGanttChartModel dragSourceModel, IDatelineModel<?> datelineModel, Object unit, ITimeSpan timeSpan);
       
    Object getDragInfo(TimelineObjectPath path, IGanttChartModel dragSourceModel, int dateline, int resource, double scale);
}
