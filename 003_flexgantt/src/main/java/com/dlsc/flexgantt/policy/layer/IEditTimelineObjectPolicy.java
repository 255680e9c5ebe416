package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

import java.util.Collection;
import java.util.List;

/**
 * An interface that provides information about
 * all user interactions that can be done with a timeline
 * object. Normally it should be used from the corresponding
 * editor controls to customize the GUI.
 * 
 */
public interface IEditTimelineObjectPolicy extends IPolicy {

    /**
     * The is... queries only report permissions. Actual changes go through the commands returned
     * by the get...Command methods.
     */
    boolean isInPlaceEditable(TimelineObjectPath timelineObjectPath, IGanttChartModel model);

    boolean isStartTimeChangeable(TimelineObjectPath timelineObjectPath, IGanttChartModel model);

    boolean isDurationChangeable(TimelineObjectPath timelineObjectPath, IGanttChartModel model);

    boolean isDeletable(TimelineObjectPath timelineObjectPath, IGanttChartModel model);

    /**
     * Creation is asked per node, layer and time span, since no timeline object exists yet.
     */
    boolean isCreatable(Object node, IGanttChartModel model, ILayer layer, ITimeSpan timeSpan);

    ICommand getChangeTimeSpanCommand(TimelineObjectPath timelineObjectPath, IGanttChartModel model, ITimeSpan timeSpan, int dropAction);
    
    /**
     * The two lists are paired by index and must have the same size.
     */
    ICommand getChangeTimeSpansCommand(IGanttChartModel model, List<TimelineObjectPath> timelineObjectPath, List<ITimeSpan> timeSpans, int dropAction);

    ICommand getCreateCommand(Object node, IGanttChartModel model, ILayer layer, ITimeSpan timeSpan, int location);

    /**
     * Deletion takes a whole collection, so several objects are removed by one command.
     */
    ICommand getDeleteCommand(IGanttChartModel model, Collection<TimelineObjectPath> timelineObjectPath);
}
