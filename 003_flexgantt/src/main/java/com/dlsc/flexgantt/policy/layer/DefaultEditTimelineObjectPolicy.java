/*
 * Answers whether a timeline object may be edited, moved, resized, created or deleted, and builds
 * the commands for those edits. The boolean queries each take their answer from the timeline
 * object that the TimelineObjectPath points to. The one exception is isCreatable, which asks the
 * row node instead. The get...Command methods only construct command objects and leave running
 * them to the caller. Every command factory casts the model to DefaultGanttChartModel because the
 * command constructors take that concrete type. No state is kept between calls.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultChangeMultipleTimelineObjectsTimeSpanCommand;
import com.dlsc.flexgantt.command.layer.DefaultChangeTimelineObjectTimeSpanCommand;
import com.dlsc.flexgantt.command.layer.DefaultCreateTimelineObjectCommand;
import com.dlsc.flexgantt.command.layer.DefaultDeleteMultipleTimelineObjectsCommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import java.util.Collection;
import java.util.List;

public class DefaultEditTimelineObjectPolicy extends AbstractPolicy implements
        IEditTimelineObjectPolicy {

    public DefaultEditTimelineObjectPolicy() {
    }

    /**
     * The path's timeline object goes to assertClass with the expected type before the cast. The
     * result is the object's own isInPlaceEditable flag, and the model argument is not consulted.
     */
    @Override
    public boolean isInPlaceEditable(TimelineObjectPath path, IGanttChartModel model) {
        assertClass("isEditable", "timelineObject", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).isInPlaceEditable();
    }

    /**
     * Same delegation as isInPlaceEditable. Start-time and duration changes are separate flags on
     * the object, so an object can allow one without the other.
     */
    @Override
    public boolean isStartTimeChangeable(TimelineObjectPath path, IGanttChartModel model) {
        assertClass("isStartTimeChangeable", "path.getTimelineObject()", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).isStartTimeChangeable();
    }

    @Override
    public boolean isDurationChangeable(TimelineObjectPath path, IGanttChartModel model) {
        assertClass("isDurationChangeable", "timelineObject", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).isDurationChangeable();
    }

    /**
     * Creation is decided by the row node, which receives the requested time span and layer. The
     * model is type-checked but not otherwise used.
     */
    @Override
    public boolean isCreatable(Object node, IGanttChartModel model, ILayer layer, ITimeSpan timeSpan) {
        assertClass("getCreateCommand", "node", IGanttChartNode.class, node);
        assertClass("getCreateCommand", "model", DefaultGanttChartModel.class, model);
        return ((IGanttChartNode) node).isTimelineObjectCreatableAt(timeSpan, layer);
    }

    @Override
    public boolean isDeletable(TimelineObjectPath path, IGanttChartModel model) {
        assertClass("isDeletable", "path.getTimelineObject()", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).isDeletable();
    }

    /**
     * The last path component must be a DefaultGanttChartNode and the model a
     * DefaultGanttChartModel, because the command constructor takes those types. dropAction
     * reaches the command unchanged.
     */
    @Override
    public ICommand getChangeTimeSpanCommand(TimelineObjectPath path, IGanttChartModel model, ITimeSpan timeSpan, int dropAction) {
        assertClass("getChangeTimeSpanCommand", "path.getLastPathComponent()", DefaultGanttChartNode.class, path.getLastPathComponent());
        assertClass("getChangeTimeSpanCommand", "path.getTimelineObject()", ITimelineObject.class, path.getTimelineObject());
        assertClass("getChangeTimeSpanCommand", "model", DefaultGanttChartModel.class, model);
        return new DefaultChangeTimelineObjectTimeSpanCommand((DefaultGanttChartNode) path.getLastPathComponent(), path.getLayer(),
                (ITimelineObject) path.getTimelineObject(), (DefaultGanttChartModel) model,
                timeSpan, dropAction);
    }

    /**
     * The checks run in a fixed order: model type, then each list for null, then equal sizes. For
     * example, three paths with two time spans throws IllegalArgumentException before any command
     * is built, while two empty lists pass every check.
     */
    @Override
    public ICommand getChangeTimeSpansCommand(IGanttChartModel model, List<TimelineObjectPath> timelineObjectPath, List<ITimeSpan> timeSpans, int dropAction) {
        assertClass("getChangeTimeSpanCommand", "model", DefaultGanttChartModel.class, model);
        if (timelineObjectPath == null) {
            throw new IllegalArgumentException("list of timeline object paths can not be null");
        } else if (timeSpans == null) {
            throw new IllegalArgumentException("list of time spans can not be null");
        } else if (timelineObjectPath.size() != timeSpans.size()) {
            throw new IllegalArgumentException("the number of timeline objects has to be equal to the number of time spans");
        } else {
            return new DefaultChangeMultipleTimelineObjectsTimeSpanCommand((DefaultGanttChartModel) model, timelineObjectPath, timeSpans, dropAction);
        }
    }

    /**
     * Both node and model are cast to their Default types, so other implementations of
     * IGanttChartNode or IGanttChartModel fail here. The location value reaches
     * DefaultCreateTimelineObjectCommand unchanged.
     */
    @Override
    public ICommand getCreateCommand(Object node, IGanttChartModel model, ILayer layer, ITimeSpan timeSpan, int location) {
        assertClass("getCreateCommand", "node", DefaultGanttChartNode.class, node);
        assertClass("getCreateCommand", "model", DefaultGanttChartModel.class, model);
        return new DefaultCreateTimelineObjectCommand((DefaultGanttChartNode) node, (DefaultGanttChartModel) model, layer, timeSpan, location);
    }

    /**
     * The paths collection goes to the command as given. Unlike getChangeTimeSpansCommand, no null
     * or size check is made here.
     */
    @Override
    public ICommand getDeleteCommand(IGanttChartModel model, Collection<TimelineObjectPath> paths) {
        assertClass("getDeleteCommand", "model", DefaultGanttChartModel.class, model);
        return new DefaultDeleteMultipleTimelineObjectsCommand((DefaultGanttChartModel) model, paths);
    }
}
