package com.dlsc.flexgantt.model.gantt;

/**
 * A timeline object that represents an activity with a percentage complete
 * (a number between 0 and 100).
 *
 */
public interface IActivityObject extends ITimelineObject {

    /**
     * Returns the percentage complete of this activity.
     */
    double getPercentageComplete();

    /**
     * Sets the percentage complete of this activity.
     *
     * @param percentageComplete the new percentage
     */
    void setPercentageComplete(double percentageComplete);

    /**
     * Returns whether the user may change the percentage complete.
     */
    boolean isPercentageChangeable();

}
