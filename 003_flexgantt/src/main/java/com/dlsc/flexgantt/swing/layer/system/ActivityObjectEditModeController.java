package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IActivityObject;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IEditActivityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Edit mode controller that adds a percentage-complete drag mode for activity objects and never
 * reports a start time change; every other case goes to the default controller.
 */
public class ActivityObjectEditModeController extends DefaultEditModeController {

    /**
     * Returns the current edit mode for the given variables. The edit mode has to be part of the <code>EditMode</code>
     * enum of the IEditModeController interface.
     *
     * @param layer the current DragLayer that is used for painting the DragObject
     * @param bounds the bounds of the TimelineObject
     * @param evt the current MouseEvent that is used for getting a DragAction
     *
     * @return  the edit mode for the given variables.
     */
    @Override
    public EditMode getEditMode(DragLayer layer, ObjectBounds bounds, MouseEvent evt) {
        Object timelineObject = bounds.getObject();
        if (timelineObject instanceof IActivityObject) {
            LayerContainer layerContainer = layer.getLayerContainer();
            IPolicyProvider policyProvider = layerContainer.getPolicyProvider();
            IEditActivityObjectPolicy ap = policyProvider.getPolicy(IEditActivityObjectPolicy.class);
            IGanttChartModel model = bounds.getModel();
            // The policy is checked before the mouse location, so a non-changeable object never
            // reaches the hot spot test. The policy provider is expected to return a policy here,
            // since its result is used without a null check.
            if (ap.isPercentageChangeable(bounds.getPath(), model) && isChangePercentageLocation(bounds, evt)) {
                return EditMode.CHANGE_PERCENTAGE_COMPLETE;
            }
        }
        // Non-activity objects, and activity objects away from the percentage hot spot, fall back
        // to the default edit modes.
        return super.getEditMode(layer, bounds, evt);
    }

    /**
     *
     * @param bounds the bounds of the TimelineObject
     * @param evt the MouseEvent to check if the a DragAction is performed
     * @param editPolicy the current edit policy
     *
     * @return always false, the start time can not be changed by dragging here.
     */
    @Override
    protected boolean isChangeStartTimeLocation(ObjectBounds bounds, MouseEvent evt, IEditTimelineObjectPolicy editPolicy) {
        // Dragging the left edge of an activity object never starts a start time change, so that
        // edge stays free for the percentage handle.
        return false;
    }

    /**
     *
     * @param bounds the bounds of the TimelineObject
     * @param evt the MouseEvent to check if the a DragAction is performed
     *
     * @return true if the DragAction that changes the percentage complete is performed else false.
     */
    protected boolean isChangePercentageLocation(ObjectBounds bounds, MouseEvent evt) {
        // While drag override modifiers are held, the percentage handle is ignored and this
        // returns false.
        if (!isUsingDragOverrideModifiers(evt)) {
            Object obj = bounds.getObject();
            if (obj instanceof IActivityObject) {
                IActivityObject ao = (IActivityObject) obj;
                // The percentage is read as a value from 0 to 100. For example, 25 percent on a
                // 200 pixel wide object places the indicator 50 pixels from the object's left
                // edge.
                double complete = ao.getPercentageComplete();
                // x coordinate of the percentage complete indicator
                int completeX = (int) ((complete / 100) * bounds.getWidth());
                // x and y coordinate of the location of the mouse
                Point p = evt.getPoint();
                // check depending on the hot spot size
                return Math.abs((completeX - p.x) + bounds.x) < 10;
            }
        }
        // Objects that are not activity objects never have a percentage handle.
        return false;
    }
}
