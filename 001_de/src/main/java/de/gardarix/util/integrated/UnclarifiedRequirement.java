package de.gardarix.util.integrated;

/**
 * Marks code whose requirement is not clarified yet.
 */
public @interface UnclarifiedRequirement {
}
