package com.dlsc.flexgantt.showcase.demo.resources;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.layer.DefaultCrosshairPolicy;
import com.dlsc.flexgantt.policy.layer.ICrosshairPolicy;

/**
 * A crosshair policy that displays the name of the underlying resource node
 * at the right bottom.
 */
public class ResourceCrosshairPolicy extends DefaultCrosshairPolicy {

	@Override
    public String getLabel(Object node, TimelineObjectPath path, IGanttChartModel model, long time, ICrosshairPolicy.LabelPosition position) {
        // Only the lower right label shows the resource name; all other positions keep the default
        // label.
        if (position.equals(ICrosshairPolicy.LabelPosition.LOWER_RIGHT)) {
            // The cast assumes every node under the crosshair is a ResourceNode, as built by
            // ResourceModel.
            ResourceNode res = (ResourceNode) node;
            return res.getTypedUserObject().getName();
        }
        return super.getLabel(node, path, model, time, position);
    }
}
