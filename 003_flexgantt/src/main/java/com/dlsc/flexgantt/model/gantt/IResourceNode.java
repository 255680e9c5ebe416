package com.dlsc.flexgantt.model.gantt;

import java.util.List;

/**
 * A gantt chart node that represents a resource with a capacity. The capacity
 * objects placed in the node use part of it; the row shows the capacity as a
 * vertical scale with capacity lines.
 *
 * @param <S> the type of the timeline objects that are contained in this node
 */
public interface IResourceNode<S> extends IGanttChartNode<S> {

    /**
     * Returns the capacity lines to draw in the row of this node.
     *
     * @param rowHeight the height of the row
     * @param displayText whether the lines show their text
     * @return the capacity lines
     */
    List<CapacityLine> getCapacityLines(int rowHeight, boolean displayText);

    /**
     * Returns the y coordinate, relative to the top of the row, of the given
     * capacity.
     *
     * @param rowHeight the height of the row
     * @param capacity the capacity
     * @return the y location of the capacity
     */
    int getCapacityLocation(int rowHeight, double capacity);

    /**
     * Returns the capacity at the given y coordinate, relative to the top of
     * the row.
     *
     * @param rowHeight the height of the row
     * @param y the y location
     * @return the capacity at that location
     */
    double getCapacityAt(int rowHeight, int y);

    /**
     * Returns the maximum capacity of this resource.
     */
    double getMaximumCapacity();

}
