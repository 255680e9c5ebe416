package com.dlsc.flexgantt.util;

/**
 * Simple interface for all objects which have a name.
 * <p>
 * The name is also used to compare objects to each other.
 * </p>
 */
public interface INamedObject extends Comparable<INamedObject> {

    /**
     * Returns the name of this object.
     *
     * @return The name of this object.
     */
    public String getName();

}
