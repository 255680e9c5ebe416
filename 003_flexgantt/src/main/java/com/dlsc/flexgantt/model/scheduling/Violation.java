/*
 * Outcome of a failed constraint check: a code telling whether the buffer is too small or too
 * large, plus the measured buffer duration.
 */
package com.dlsc.flexgantt.model.scheduling;

public class Violation {

	private ViolationCode code;
	private double actualBufferDuration;

	public Violation(ViolationCode code, double actualBufferDuration) {
		// The code must be non-null, because the message text is chosen from it.
		if (code == null) {
			throw new IllegalArgumentException("code can not be null");
		}
		this.code = code;
		this.actualBufferDuration = actualBufferDuration;
	}

	public ViolationCode getCode() {
		return code;
	}

	public double getActualBufferDuration() {
		return actualBufferDuration;
	}

}
