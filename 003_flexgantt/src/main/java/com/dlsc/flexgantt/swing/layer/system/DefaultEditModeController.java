package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IDragAndDropPolicy;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The default edit mode controller. Based on the given object bounds (the bounds of the object the mouse
 * is currently over) and the mouse event, it determines which type of operation to perform
 * with the underlying object (or its time span). It takes the supported drag actions of the
 * IDragAndDropPolicy and the settings of the IEditTimelineObjectPolicy into account. The areas
 * near the left and right edges of the object are used to change the start and end time.
 */
public class DefaultEditModeController implements IEditModeController
{
	private static final Logger LOGGER = Logger.getLogger(DefaultEditModeController.class.getName());
	
	/**
	 * The order of the checks decides conflicts. A body drag wins only when drag actions are
	 * supported. After that, the end-time edge is tested before the start-time edge, so where both
	 * zones overlap the end time wins. Example: for width 1 both zones are bounds.x.
	 */
	public EditMode getEditMode(DragLayer layer, ObjectBounds bounds, MouseEvent e)
	{
		LayerContainer layerContainer = layer.getLayerContainer();
		IPolicyProvider policyProvider = layerContainer.getPolicyProvider();
		TimelineObjectPath path = bounds.getPath();
		IGanttChartModel model = bounds.getModel();
		
		IDragAndDropPolicy dndPolicy = policyProvider.getPolicy(IDragAndDropPolicy.class);
		IEditTimelineObjectPolicy editPolicy = policyProvider.getPolicy(IEditTimelineObjectPolicy.class);
		
		int dndAction = dndPolicy.getDragActions(path, model);
		
		if (LOGGER.isLoggable(Level.FINE))
		{
			LOGGER.fine("drag and drop policy = " + dndPolicy);
			LOGGER.fine("timeline object edit policy = " + editPolicy);

			LOGGER.fine("supported drag actions = " + dndAction);

			LOGGER.fine("isDragLocation = " + isDragLocation(bounds, e, editPolicy));
			LOGGER.fine("isChangeStartTimeLocation = " + isChangeStartTimeLocation(bounds, e, editPolicy));
			LOGGER.fine("isChangeEndTimeLocation = " + isChangeEndTimeLocation(bounds, e, editPolicy));
		}
			
		// If the start time is also changeable, the object may move to another node and in time.
		// Otherwise only the node changes.
		if (dndAction != 0 && isDragLocation(bounds, e, editPolicy))
		{
			if (editPolicy.isStartTimeChangeable(path, model))
			{
				if (LOGGER.isLoggable(Level.FINE))
					LOGGER.fine("returning edit mode " + EditMode.CHANGE_NODE_AND_TIME_SPAN);
				
				return EditMode.CHANGE_NODE_AND_TIME_SPAN;
			}
			
			LOGGER.fine("returning edit mode " + EditMode.CHANGE_NODE);
			return EditMode.CHANGE_NODE;
		}
		else if (editPolicy.isDurationChangeable(path, model) && isChangeEndTimeLocation(bounds, e, editPolicy))
		{
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("returning edit mode " + EditMode.CHANGE_END_TIME);
			
			return EditMode.CHANGE_END_TIME;
		}
		else if (editPolicy.isDurationChangeable(path, model) && editPolicy.isStartTimeChangeable(path, model) &&
				 isChangeStartTimeLocation(bounds, e, editPolicy))
		{
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("returning edit mode " + EditMode.CHANGE_START_TIME);
			
			return EditMode.CHANGE_START_TIME;
		}
		else if (editPolicy.isStartTimeChangeable(path, model) && isDragLocation(bounds, e, editPolicy))
		{
			if (LOGGER.isLoggable(Level.FINE))
				LOGGER.fine("returning edit mode " + EditMode.CHANGE_TIME_SPAN);

			return EditMode.CHANGE_TIME_SPAN;
		}

		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("returning edit mode " + EditMode.NONE);

		return EditMode.NONE;
	}

	/**
	 * The body of the object, excluding any active edge zones. Zones that are disabled by policy
	 * or by modifiers count as body.
	 */
	protected boolean isDragLocation(ObjectBounds bounds, MouseEvent evt, IEditTimelineObjectPolicy editPolicy)
	{
		return bounds.contains(evt.getPoint()) &&
			   !isChangeEndTimeLocation(bounds,evt,editPolicy) &&
		   	   !isChangeStartTimeLocation(bounds,evt,editPolicy);
	}

	protected boolean isChangeEndTimeLocation(ObjectBounds bounds, MouseEvent evt, IEditTimelineObjectPolicy editPolicy)
	{
		TimelineObjectPath path = bounds.getPath();
		IGanttChartModel model = bounds.getModel();		
		if (!editPolicy.isDurationChangeable(path, model) || isUsingDragOverrideModifiers(evt))
			return false;

		Point p = evt.getPoint();
		// The zone is the last min(10, width/2)+1 pixels, inclusive. Example: x=100, width=50
		// gives rightSide=149 and the zone 139..149. For width 8 it is 145..149 (min is 4).
		int rightSide = bounds.x + bounds.width - 1;
		return p.x <= rightSide && p.x >= rightSide - Math.min(10,bounds.width / 2);
	}

	protected boolean isChangeStartTimeLocation(ObjectBounds bounds, MouseEvent evt, IEditTimelineObjectPolicy editPolicy)
	{
		TimelineObjectPath path = bounds.getPath();
		IGanttChartModel model = bounds.getModel();
		
		if (!editPolicy.isDurationChangeable(path, model) || !editPolicy.isStartTimeChangeable(path, model) ||
			isUsingDragOverrideModifiers(evt))
		{
			return false;
		}

		Point p = evt.getPoint();
		// Mirrors the end zone from the left edge. Example: x=100, width=50 gives 100..110. A
		// start-time zone needs both the duration and the start time to be changeable.
		return p.x >= bounds.x && p.x <= bounds.x + Math.min(10,bounds.width / 2);
	}
	
	/**
	 * Override this method to implement the modifiers which should be used 
	 * to "block" specific drag operations. By default, only the ALT modifier
	 * is used.
	 */
	protected boolean isUsingDragOverrideModifiers(MouseEvent evt)
	{
		return evt.isAltDown();
	}
}
