/*
 * Timeline object that adds a percentage-complete value and a flag reporting whether that
 * percentage may be changed. The setter keeps the value between 0 and 100, both included. The
 * constructors pass the name and time span on to the superclass.
 */
package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;

/**
 * This is a rather minimal subclass of the default timeline object class that
 * adds the additional property percentage complete. The percentage complete is
 * expected to be a number between 0 and 100, both included.
 *
 */
public class DefaultActivityObject<T> extends DefaultTimelineObject<T> implements IActivityObject {

    /**
     * Stays 0 when the constructor used takes no percentage.
     */
    private double percentageComplete;
    /**
     * Only stored here and reported through isPercentageChangeable; setPercentageComplete does not
     * check it.
     */
    private boolean percentageChangeable = true;

    public DefaultActivityObject(String name, ITimeSpan timeSpan, double percentageComplete) {
        super(name, timeSpan);

        // Goes through the setter, so the 0 to 100 check also applies to the constructor argument.
        setPercentageComplete(percentageComplete);
    }

    public DefaultActivityObject(String name, ITimeSpan timeSpan) {
        super(name, timeSpan);
    }

    public DefaultActivityObject(String name, double percentageComplete) {
        super(name);
        this.percentageComplete = percentageComplete;
    }

    public DefaultActivityObject(String name) {
        super(name);
    }

    public DefaultActivityObject(ITimeSpan timeSpan, double percentageComplete) {
        super(timeSpan);

        setPercentageComplete(percentageComplete);
    }

    public DefaultActivityObject(ITimeSpan timeSpan) {
        super(timeSpan);
    }

    public DefaultActivityObject(double percentageComplete) {
        this.percentageComplete = percentageComplete;
    }

    public DefaultActivityObject() {
    }

    @Override
    public double getPercentageComplete() {
        return percentageComplete;
    }

    @Override
    public void setPercentageComplete(double p) {
        // Both bounds are included: 0 and 100 pass, while -0.5 or 100.5 throw before the current
        // value is overwritten.
        if (p < 0) {
            throw new IllegalArgumentException("percentage complete can not be smaller than 0 but was " + p);

        }
        else if (p > 100) {
            throw new IllegalArgumentException("percentage complete can not be larger than 100 but was " + p);

        }

        percentageComplete = p;
    }

    public void setPercentageChangeable(boolean changeable) {
        percentageChangeable = changeable;
    }

    @Override
    public boolean isPercentageChangeable() {
        return percentageChangeable;
    }
}
