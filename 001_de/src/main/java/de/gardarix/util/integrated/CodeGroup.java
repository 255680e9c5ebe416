package de.gardarix.util.integrated;

/**
 * Names the code group(s) a type belongs to.
 */
public @interface CodeGroup {

	String[] value();
}
