/*
 * Answers the three drag-and-drop questions for timeline objects: which actions a drag may start
 * with, which actions a drop target accepts, and which command performs the drop. The drag actions
 * come from the dragged timeline object and the drop actions from the target node; both are
 * DnDConstants bit values. The command chosen depends on whether other timeline objects were
 * selected along with the dragged one: a multi-object command when they were, otherwise a
 * single-object command that also receives the new start time. Every method reads the node and the
 * timeline object from the given path, type-checks its arguments, and at FINE level logs its
 * inputs and the chosen action.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.layer.DefaultDragAndDropCommand;
import com.dlsc.flexgantt.command.layer.DefaultMultiDragAndDropCommand;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import java.awt.dnd.DnDConstants;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The default implementation of the policy to answer drag-and-drop operations.
 */
public class DefaultDragAndDropPolicy extends AbstractPolicy implements IDragAndDropPolicy {
	
	private static final Logger LOGGER = Logger.getLogger(DefaultDragAndDropPolicy.class.getName());
	
	/**
	 * The result is whatever the dragged timeline object reports, passed through unchanged; the
	 * path's last component is read only for logging.
	 */
	@Override
	public int getDragActions(TimelineObjectPath path, IGanttChartModel model) {
		Object node = path.getLastPathComponent();
		Object timelineObject = path.getTimelineObject();
		assertClass("getDragSourceAction", "timelineObject", ITimelineObject.class, timelineObject);
		// The guard keeps the string concatenation and the model.getKey lookups from running
		// unless FINE logging is enabled.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("node = " + node+ " key = " + model.getKey(node));
			LOGGER.fine("timelineObject = " + timelineObject);
			LOGGER.fine("model = " + model);
		}
		int actions = ((ITimelineObject)timelineObject).getDragActions();
		if (LOGGER.isLoggable(Level.FINE)) {
			// Only the exact values NONE, COPY, MOVE, COPY_OR_MOVE and LINK are named; any other
			// combination, such as COPY together with LINK, reaches the default branch and is
			// logged at SEVERE, and here that only happens while FINE is enabled.
			switch (actions) {
			// source actions allow NONE
			case DnDConstants.ACTION_NONE: LOGGER.fine("drop action = ACTION_NONE"); break;
			case DnDConstants.ACTION_COPY: LOGGER.fine("action = ACTION_COPY"); break;
			case DnDConstants.ACTION_MOVE: LOGGER.fine("action = ACTION_MOVE"); break;
			case DnDConstants.ACTION_COPY_OR_MOVE: LOGGER.fine("action = ACTION_COPY_OR_MOVE"); break;
			case DnDConstants.ACTION_LINK: LOGGER.fine("action = ACTION_LINK"); break;
			default : LOGGER.log(Level.SEVERE, "completely unknown action (only use values defined in DnDConstants)");
			}
			
		}
		return actions;
	}
	
	/**
	 * The decision belongs to the target node, which receives the dragged timeline object and the
	 * proposed start time; the source node and both models serve only in the type checks and the
	 * log.
	 */
	@Override
	public int getDropActions(TimelineObjectPath path, IGanttChartModel model, Object newNode, IGanttChartModel newModel, long newStartTime) {
		Object node = path.getLastPathComponent();
		Object timelineObject = path.getTimelineObject();
		assertClass("getDropTargetAction", "node", IGanttChartNode.class, node);
		assertClass("getDropTargetAction", "newNode", IGanttChartNode.class, newNode);
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("node = " + node + " key = " + model.getKey(node));
			LOGGER.fine("timelineObject = " + timelineObject);
			LOGGER.fine("model = " + model);
			LOGGER.fine("newNode is = " + newNode + " new key = " + model.getKey(newNode));
			LOGGER.fine("newModel = " + newModel);
			LOGGER.fine("newStartTime = " + newStartTime);
		}
		// The target node may return ACTION_NONE to refuse the drop.
		int actions = ((IGanttChartNode)newNode).getDropActions(timelineObject, newStartTime);
		// This switch runs without the FINE guard, so an unknown action value is logged at SEVERE
		// whatever the log level, while the fine calls do nothing unless FINE is enabled.
		switch (actions) {
		case DnDConstants.ACTION_NONE: LOGGER.fine("drop action = ACTION_NONE"); break;
		case DnDConstants.ACTION_COPY: LOGGER.fine("action = ACTION_COPY"); break;
		case DnDConstants.ACTION_MOVE: LOGGER.fine("action = ACTION_MOVE"); break;
		case DnDConstants.ACTION_COPY_OR_MOVE: LOGGER.fine("action = ACTION_COPY_OR_MOVE"); break;
		case DnDConstants.ACTION_LINK: LOGGER.fine("action = ACTION_LINK"); break;
		default : LOGGER.log(Level.SEVERE, "completely unknown action (only use values defined in DnDConstants)");
		}
		return actions;
	}
	
	/**
	 * Builds the command that carries out an accepted drop; both models must be the default chart
	 * model class, because the commands' constructors take that class.
	 */
	@Override
	public ICommand getDragAndDropCommand(TimelineObjectPath path, IGanttChartModel model, Object newNode, IGanttChartModel newModel, long newStartTime, Object[] timelineObjects, ILayer layer, int dropAction) {
		Object node = path.getLastPathComponent();
		Object droppedTimelineObject = path.getTimelineObject();
		assertClass("getDragAndDropCommand", "node", IGanttChartNode.class, node);
		assertClass("getDragAndDropCommand", "timelineObject", ITimelineObject.class, droppedTimelineObject);
		assertClass("getDragAndDropCommand", "newNode", IGanttChartNode.class, newNode);
		assertClass("getDragAndDropCommand", "model", DefaultGanttChartModel.class, model);
		assertClass("getDragAndDropCommand", "newModel", DefaultGanttChartModel.class, newModel);
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("node = " + node+ " key = " + model.getKey(node));
			LOGGER.fine("timelineObject = " + droppedTimelineObject);
			LOGGER.fine("model = " + model);
			LOGGER.fine("newNode = " + newNode+ " key = " + newModel.getKey(newNode));
			LOGGER.fine("newModel = " + newModel);
			LOGGER.fine("newStartTime = " + newStartTime);
			LOGGER.fine("layer = " + layer);
			switch (dropAction) {
			case DnDConstants.ACTION_NONE: LOGGER.fine("drop action = ACTION_NONE"); break;
			case DnDConstants.ACTION_COPY: LOGGER.fine("action = ACTION_COPY"); break;
			case DnDConstants.ACTION_MOVE: LOGGER.fine("action = ACTION_MOVE"); break;
			case DnDConstants.ACTION_COPY_OR_MOVE: LOGGER.fine("action = ACTION_COPY_OR_MOVE"); break;
			case DnDConstants.ACTION_LINK: LOGGER.fine("action = ACTION_LINK"); break;
			default : LOGGER.log(Level.SEVERE, "completely unknown action (only use values defined in DnDConstants)");
			}
			if (timelineObjects != null) {
				for (Object tlo : timelineObjects) {
					LOGGER.fine("   selected = " + tlo);
				}
			}
		}
		// NONE means the drop was refused, so no command can be built and the call fails with
		// IllegalArgumentException.
		if (dropAction == DnDConstants.ACTION_NONE) {
			throw new IllegalArgumentException("a drop command can not be returned when the drop action is DnDConstants.ACTION_NONE");
		}
		
		// An empty selection array is treated like null and leads to the single-object command.
		if (timelineObjects != null && timelineObjects.length != 0) {
			// One slot more than the selection, for the dragged object: with two selected objects,
			// s is 3.
			int s = timelineObjects.length + 1;
			ITimelineObject[] tlo = new ITimelineObject[s];
			tlo[0] = (ITimelineObject)droppedTimelineObject;
			// The dragged object goes at index 0 and the selection is copied into indexes 1 to
			// s-1; a selected element that is not an ITimelineObject makes the copy throw
			// ArrayStoreException.
			System.arraycopy(timelineObjects, 0, tlo, 1, s - 1);
			// The multi-object command receives no newStartTime, only the node, the layer, the
			// objects, both models and the drop action.
			return new DefaultMultiDragAndDropCommand((IGanttChartNode) node, layer, tlo, (DefaultGanttChartModel)model, (IGanttChartNode)newNode, (DefaultGanttChartModel)newModel, dropAction);
		} else {
			// Only this branch passes newStartTime on to the command.
			return new DefaultDragAndDropCommand((IGanttChartNode) node, layer, (ITimelineObject)droppedTimelineObject, (DefaultGanttChartModel)model, (IGanttChartNode)newNode, (DefaultGanttChartModel)newModel, newStartTime, dropAction);
		}
	}
	
}
