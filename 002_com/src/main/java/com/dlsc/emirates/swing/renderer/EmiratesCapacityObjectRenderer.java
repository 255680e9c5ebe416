/*
 * Colours each tail group's capacity bar by comparing used capacity with the node's desired flight
 * range: red above the maximum, orange below the minimum, green otherwise.
 */
package com.dlsc.emirates.swing.renderer;

import com.dlsc.emirates.model.TailGroupGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultCapacityObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultCapacityObjectRenderer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;

import java.awt.Color;
import java.awt.Component;

public class EmiratesCapacityObjectRenderer extends DefaultCapacityObjectRenderer {

    @Override
    public Component getTimelineObjectRendererComponent(TimelineObjectLayer layer, TimelineObjectPath path, boolean selected, boolean hasFocus, boolean highlighted, int row) {
        // The superclass sets up the rest of the component first; only the fill colour is
        // overridden afterwards.
        super.getTimelineObjectRendererComponent(layer, path, selected, hasFocus, highlighted, row);

        TailGroupGanttChartNode node = (TailGroupGanttChartNode) path.getLastPathComponent();
        DefaultCapacityObject<Object> capacityObject = (DefaultCapacityObject<Object>) path.getTimelineObject();
        double capacityUsed = capacityObject.getCapacityUsed();

        // Both bounds count as green: with minimum 2 and maximum 5, a value of 6 is red, 1 is
        // orange, and 2 through 5 are green.
        if (capacityUsed > node.getMaximumNumberOfDesiredFlights()) {
            setFillColor(Color.RED);
        } else if (capacityUsed < node.getMinimumNumberOfDesiredFlights()) {
            setFillColor(Color.ORANGE);
        } else {
            setFillColor(Color.GREEN);
        }

        return this;
    }

}
