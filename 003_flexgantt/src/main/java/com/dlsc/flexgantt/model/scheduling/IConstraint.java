/*
 * A relationship that carries a buffer rule: hard or soft, a buffer type, a granularity of type S
 * and an integer duration. The validators hand getViolation the source and target times picked by
 * the relationship type, and treat a null result as satisfied.
 */
package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.IRelationship;

public interface IConstraint<T, S extends IGranularity> extends IRelationship<T> {
	public Violation getViolation(long sourceTime, long targetTime);

	public ConstraintType getConstraintType();

	public void setConstraintType(ConstraintType constraintType);

	public BufferType getBufferType();

	public void setBufferType(BufferType bufferType);

	public S getBufferGranularity();

	public void setBufferGranularity(S bufferGranularity);

	public int getBufferDuration();

	public void setBufferDuration(int bufferDuration);
}
