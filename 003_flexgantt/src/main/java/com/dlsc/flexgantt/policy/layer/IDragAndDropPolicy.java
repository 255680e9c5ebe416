/*
 * Declares the drag-and-drop contract for timeline objects. It covers which drag actions a path
 * allows and which drop actions a target accepts at a given time. It also supplies the command
 * that performs the drop, whose source and target models may differ.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * A policy that is responsible for drag'n'drop configurations.
 * 
 * 
 */
public interface IDragAndDropPolicy extends IPolicy {

    int getDragActions(TimelineObjectPath timelineObjectPath, IGanttChartModel model);

    int getDropActions(TimelineObjectPath source, IGanttChartModel model, Object target, IGanttChartModel targetModel, long time);

    ICommand getDragAndDropCommand(TimelineObjectPath source, IGanttChartModel model, Object target, IGanttChartModel targetModel, long time, Object[] items, ILayer layer, int dropAction);
}
