/*
 * Direction of a buffer violation; the validator picks its message wording from it.
 */
package com.dlsc.flexgantt.model.scheduling;

public enum ViolationCode {
	BUFFER_TOO_SMALL,
	BUFFER_TOO_LARGE;
}
