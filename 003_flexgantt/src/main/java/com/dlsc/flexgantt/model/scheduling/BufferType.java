package com.dlsc.flexgantt.model.scheduling;

/**
 * How the gap between source and target of a constraint compares with the buffer
 * duration.
 */
public enum BufferType {
	EXACTLY,
	MORE_THAN,
	/**
	 * The *_OR_EXACTLY constants also accept a gap equal to the buffer duration.
	 */
	MORE_OR_EXACTLY,
	LESS_THAN,
	LESS_OR_EXACTLY;
}
