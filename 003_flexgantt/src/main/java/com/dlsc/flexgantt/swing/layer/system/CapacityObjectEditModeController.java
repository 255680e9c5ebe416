package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.ICapacityObject;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IEditCapacityObjectPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.event.MouseEvent;

/**
 * Edit mode controller that adds a capacity-change drag mode for capacity objects. All other cases
 * fall back to the default controller.
 */
public class CapacityObjectEditModeController extends DefaultEditModeController {

    @Override
    public EditMode getEditMode(DragLayer layer, ObjectBounds bounds, MouseEvent evt) {
        Object timelineObject = bounds.getObject();
        if (timelineObject instanceof ICapacityObject) {
            LayerContainer layerContainer = layer.getLayerContainer();
            IPolicyProvider policyProvider = layerContainer.getPolicyProvider();
            IEditCapacityObjectPolicy cp = policyProvider.getPolicy(IEditCapacityObjectPolicy.class);
            IGanttChartModel model = bounds.getModel();
            // Both the policy and the mouse position must allow the change. Otherwise the default
            // edit modes apply.
            if (cp.isCapacityChangeable(bounds.getPath(), model) && isChangeCapacityLocation(bounds, evt)) {
                return EditMode.CHANGE_CAPACITY;
            }
        }
        return super.getEditMode(layer, bounds, evt);
    }

    /**
     *
     * @param bounds the bounds of the TimelineObject
     * @param evt the MouseEvent to check if the a DragAction is performed
     *
     * @return true if the DragAction that changes the capacity is performed else false.
     */
    protected boolean isChangeCapacityLocation(ObjectBounds bounds, MouseEvent evt) {
        // Holding the drag override modifiers disables the capacity handle.
        if (!isUsingDragOverrideModifiers(evt)) {
            int y = evt.getPoint().y;
            // the capacity handle is the top strip of the object
            return (y > bounds.y && y < (bounds.y + 5));
        } else {
            return false;
        }
    }
}
