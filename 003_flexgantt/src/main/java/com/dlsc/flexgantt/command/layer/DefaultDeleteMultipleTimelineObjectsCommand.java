/*
 * Bundles one child delete command per timeline object path into a compound command. Each path
 * yields its node, layer and object, and the compound parent runs the child commands. The model is
 * not checked here; each child's constructor rejects a null model as soon as the collection
 * contains a path.
 */
package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCompoundCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.util.Messages;

import java.util.Collection;

/**
 * A default command class that can be used to delete multiple objects of type {@link DefaultTimelineObject} from a {@link DefaultGanttChartModel}.
 */
public class DefaultDeleteMultipleTimelineObjectsCommand extends AbstractCompoundCommand<DefaultDeleteTimelineObjectCommand> {

    public DefaultDeleteMultipleTimelineObjectsCommand(DefaultGanttChartModel model, Collection<TimelineObjectPath> timelineObjects) {
        super(Messages.getString("DefaultDeleteMultipleTimelineObjectsCommand.NAME"));
        if (timelineObjects == null) throw new IllegalArgumentException("collection of timeline objects can not be NULL");
        for (TimelineObjectPath path : timelineObjects) {
            // The path's last component is taken as the owning node. A last component that is not
            // an IGanttChartNode makes this cast throw ClassCastException.
            IGanttChartNode node = (IGanttChartNode) path.getLastPathComponent();
            ILayer layer = path.getLayer();
            // The path's timeline object is cast to ITimelineObject. A null object is rejected by
            // the child constructor.
            ITimelineObject timelineObject = (ITimelineObject) path.getTimelineObject();
            addCommand(new DefaultDeleteTimelineObjectCommand(node, layer, timelineObject, model));
        }
    }
    
}
