package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * An interface that provides information about a capacity dialog that can be created for a timeline object.
 * 
 * 
 */
public interface IEditCapacityObjectPolicy extends IPolicy {

    /**
     * Determines if the capacity value of the given timeline object
     * path can be changed.
     * 
     * @param timelineObjectPath The timeline object path.
     * @param model the model of the Gantt chart
     * @return <code>true</code> if the capacity value can be changed,
     * <code>false</code> otherwise.
     */
    boolean isCapacityChangeable(TimelineObjectPath timelineObjectPath, IGanttChartModel model);

    /**
     * Creates a command that can be executed through the edit context manager
     * to replace the capacity value of the timeline object.
     *
     * @param timelineObjectPath The path to the timeline object which capacity
     *                          value is to be changed.
     * @param model The model of the Gantt chart
     * @param capacity The new capacity value for the timeline object.
     * @return The command to execute for changing the capacity of the specified
     * timeline object.
     */
    ICommand getChangeCapacityCommand(TimelineObjectPath timelineObjectPath, IGanttChartModel model, double capacity);
}
