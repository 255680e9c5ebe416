/*
 * Timeline object that carries an amount of used capacity and a flag reporting whether that amount
 * may be changed. Every constructor chains to the three-argument one. That constructor passes 0 to
 * setDragActions and marks both duration and start time as not changeable.
 */
package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.util.Messages;

/**
 * The default capacity objects provide a default implementation of the required interface
 * which will be sufficient for most of the common use cases.
 * 
 *
 */
public class DefaultCapacityObject<T> extends DefaultTimelineObject<T> implements ICapacityObject {

    private double capacityUsed;
    private boolean capacityChangeable = true;

    public DefaultCapacityObject(String name, ITimeSpan timeSpan, double capacityUsed) {
        super(name, timeSpan);
        this.capacityUsed = capacityUsed;

        setDragActions(0);
        setDurationChangeable(false);
        setStartTimeChangeable(false);
    }

    public DefaultCapacityObject(String name, ITimeSpan timeSpan) {
        this(name, timeSpan, 0);
    }

    public DefaultCapacityObject(String name, double capacityUsed) {
        // Constructors fill in missing values: no time span gives TimeSpan.UNDEFINED, no name
        // gives the localized untitled text, and no capacity gives 0.
        this(name, TimeSpan.UNDEFINED, capacityUsed);
    }

    public DefaultCapacityObject(String name) {
        this(name, 0);
    }

    public DefaultCapacityObject(ITimeSpan timeSpan, double capacityUsed) {
        this(Messages.getString("DefaultCapacityObject.UNTITLED"), timeSpan, capacityUsed); //$NON-NLS-1$
    }

    public DefaultCapacityObject(ITimeSpan timeSpan) {
        this(timeSpan, 0);
    }

    public DefaultCapacityObject(double capacityUsed) {
        this(TimeSpan.UNDEFINED, capacityUsed);
    }

    public DefaultCapacityObject() {
        this(0);
    }

    @Override
    public double getCapacityUsed() {
        return capacityUsed;
    }

    @Override
    public void setCapacityUsed(double c) {
        // There is no range check, so any double is stored, negatives included.
        capacityUsed = c;
    }

    public void setCapacityChangeable(boolean changeable) {
        // Only stored here and reported through isCapacityChangeable; setCapacityUsed does not
        // check it.
        capacityChangeable = changeable;
    }

    @Override
    public boolean isCapacityChangeable() {
        return capacityChangeable;
    }
}
