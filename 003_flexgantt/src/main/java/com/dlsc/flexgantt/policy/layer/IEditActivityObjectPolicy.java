package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * An interface that provides information about a activity dialog that can be created for a timeline object.
 * 
 * 
 */
public interface IEditActivityObjectPolicy extends IPolicy {

    /**
     * This method is used to determine of the percentage value of the timeline object is
     * changeable.
     * 
     * @param timelineObjectPath timeline object path
     * @param model gantt chart model
     * @return boolean
     */
    boolean isPercentageChangeable(TimelineObjectPath timelineObjectPath, IGanttChartModel model);

    /**
     * Creates a command that can be executed through the edit context manager
     * to replace the percentage value of the timeline object.
     *
     * @param timelineObjectPath The path to the timeline object which percentage
     *                          value is to be changed.
     * @param model gantt chart model
     * @param percentage The new percentage value for the timeline object.
     * @return ICommand
     */
    ICommand getChangePercentageCommand(TimelineObjectPath timelineObjectPath, IGanttChartModel model, double percentage);
}
