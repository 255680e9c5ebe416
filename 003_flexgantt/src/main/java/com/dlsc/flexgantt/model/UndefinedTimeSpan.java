/*
 * A TimeSpan that reports itself undefined, prints as UNDEFINED, and answers false to every
 * intersects or contains test.
 */
package com.dlsc.flexgantt.model;

final class UndefinedTimeSpan extends TimeSpan {

    protected UndefinedTimeSpan() {
        super();
    }
    
    @Override
    public final boolean isUndefined() {
        return true;
    }
    
    @Override
    public final String toString() {
        return "UNDEFINED";
    }
    
    @Override
    public final boolean intersects(ITimeSpan span) {
        // False even when span is this same instance, so an undefined span never overlaps
        // anything.
        return false;
    }
    
    @Override
    public final boolean contains(ITimeSpan span) {
        return false;
    }
    
}
