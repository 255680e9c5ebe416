package com.dlsc.flexgantt.policy;

/**
 * A Policy is an interface used by a visual component to load a specific piece of
 * funtionality dynamically from the end user or by setting the value of a property
 * or attribute in a component.
 *
 */
public interface IPolicy {

}
