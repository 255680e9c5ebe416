package com.dlsc.flexgantt.model.gantt;

/**
 * A timeline object that uses a part of the capacity of a resource node.
 *
 */
public interface ICapacityObject extends ITimelineObject {

    /**
     * Returns the capacity used by this object.
     */
    double getCapacityUsed();

    /**
     * Sets the capacity used by this object.
     *
     * @param capacityUsed the new capacity
     */
    void setCapacityUsed(double capacityUsed);

    /**
     * Returns whether the user may change the capacity used.
     */
    boolean isCapacityChangeable();

}
