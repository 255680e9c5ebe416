package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * A policy that is used to configure the crosshair obtained from the chart area.
 * 
 * 
 */
public interface ICrosshairPolicy extends IPolicy {

    /**
     * The position of the crosshair label for the chart area layer.
     */
    public static enum LabelPosition {
        /**
         * Defines the crosshair label to be positioned in the upper left corner of the crosshair.
         */
        UPPER_LEFT,
        /**
         * Defines the crosshair label to be positioned in the upper right corner of the crosshair.
         */
        UPPER_RIGHT,
        /**
         * Defines the crosshair label to be positioned in the lower left corner of the crosshair.
         */
        LOWER_LEFT,
        /**
         * Defines the crosshair label to be positioned in the lower right corner of the crosshair.
         */        
        LOWER_RIGHT
    }

    /**
     * Asked per corner, so each of the four label positions can be switched on separately.
     */
    boolean isLabelVisible(LabelPosition labelPosition);

    /**
     * Gives the text for one corner. The same arguments with a different LabelPosition may give a
     * different text.
     */
    String getLabel(Object node, TimelineObjectPath timelineObjectPath, IGanttChartModel model, long time, LabelPosition labelPosition);
}
