package de.gardarix.util.integrated;

/**
 * Marks a member that is reached by reflection.
 */
public @interface ReflectionTarget {
}
