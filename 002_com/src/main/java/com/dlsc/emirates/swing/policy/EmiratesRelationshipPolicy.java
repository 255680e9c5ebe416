/*
 * Limits which timeline objects can be linked by a relationship and hands the creation to
 * CreateLegOrRouteRelationshipCommand. A drag may start only from a FlightTimelineObject on an
 * AircraftGanttChartNode. It may end only on a flight in the same node that has an equal flight
 * number. Both checks run before getCreateRelationshipCommand is reached, so that command only
 * sees pairs that passed them.
 */
package com.dlsc.emirates.swing.policy;

import com.dlsc.emirates.commands.CreateLegOrRouteRelationshipCommand;
import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.layer.DefaultRelationshipPolicy;

public class EmiratesRelationshipPolicy extends DefaultRelationshipPolicy {

    @Override
    public boolean isRelationshipSource(TimelineObjectPath path, IGanttChartModel model) {
        // The cast assumes every path ends in an IGanttChartNode; any other node type throws
        // ClassCastException.
        IGanttChartNode sourceNode = (IGanttChartNode) path.getLastPathComponent();
        if (sourceNode instanceof AircraftGanttChartNode) {
            Object sourceObject = path.getTimelineObject();
            if (sourceObject instanceof FlightTimelineObject) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRelationshipTarget(TimelineObjectPath sourcePath, TimelineObjectPath targetPath, IGanttChartModel model) {
        IGanttChartNode sourceNode = (IGanttChartNode) sourcePath.getLastPathComponent();
        IGanttChartNode targetNode = (IGanttChartNode) targetPath.getLastPathComponent();
        // Links across rows are refused outright; only objects sharing the source's node can be
        // targets.
        if (sourceNode.equals(targetNode)) {
            Object sourceObject = sourcePath.getTimelineObject();
            Object targetObject = targetPath.getTimelineObject();
            if (sourceObject instanceof FlightTimelineObject && targetObject instanceof FlightTimelineObject) {
                FlightTimelineObject sourceFlight = (FlightTimelineObject) sourceObject;
                FlightTimelineObject targetFlight = (FlightTimelineObject) targetObject;
                // Flight numbers are compared with equals, so two legs with the same number
                // qualify even if their other fields differ.
                if (sourceFlight.getUserObject().getFLIGHTNO().equals(targetFlight.getUserObject().getFLIGHTNO())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ICommand getCreateRelationshipCommand(TimelineObjectPath sourcePath, TimelineObjectPath targetPath, RelationshipType type, IGanttChartModel model) {
        // The model must be a DefaultGanttChartModel, or the cast throws ClassCastException.
        return new CreateLegOrRouteRelationshipCommand(sourcePath, targetPath, type, (DefaultGanttChartModel) model);
    }
}
