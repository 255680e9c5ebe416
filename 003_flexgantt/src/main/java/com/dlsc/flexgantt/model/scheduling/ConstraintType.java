package com.dlsc.flexgantt.model.scheduling;

/**
 * How strict a constraint is: a violated hard constraint is reported as an error,
 * a violated soft constraint as a warning.
 */
public enum ConstraintType {
	HARD,
	SOFT;
}
