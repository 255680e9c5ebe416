package de.gardarix.util.integrated;

/**
 * Marks a member that is not meant for use outside its code group.
 */
public @interface PrivateAPI {
}
