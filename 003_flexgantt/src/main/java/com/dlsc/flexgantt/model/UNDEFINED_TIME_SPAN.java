/*
 * Implements the shared undefined span: a [0,0] TimeSpan whose toString is "UNDEFINED" and which
 * never intersects or contains another span.
 */
package com.dlsc.flexgantt.model;

final class UNDEFINED_TIME_SPAN extends TimeSpan {
	
	private final String UNDEFINED = "UNDEFINED";
	
	protected UNDEFINED_TIME_SPAN() {
		super();
	}

	@Override
	public String toString() {
		return UNDEFINED;
	}

	@Override
	public boolean isUndefined() {
		return true;
	}

	@Override
	public boolean intersects(ITimeSpan span) {
		return false;
	}

	@Override
	public boolean contains(ITimeSpan span) {
		return false;
	}
	
}
