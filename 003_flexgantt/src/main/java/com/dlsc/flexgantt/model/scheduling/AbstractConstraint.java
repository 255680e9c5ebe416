package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

/**
 * Base class of the constraints. It measures the gap from the source time to the target time in
 * units of the buffer granularity (see {@link #getDelta(long, long, IGranularity)}) and compares
 * it with the buffer duration according to the buffer type. A new constraint is hard and needs a
 * buffer of 0 units or more, which is the plain rule of its relationship type.
 */
public abstract class AbstractConstraint<T, S extends IGranularity> extends DefaultRelationship<T> implements IConstraint<T, S> {

	/**
	 * By default a constraint is hard and needs a buffer of 0 units or more.
	 */
	private ConstraintType constraintType = ConstraintType.HARD;
	private BufferType bufferType = BufferType.MORE_OR_EXACTLY;
	private S bufferGranularity;
	private int bufferDuration;

	public AbstractConstraint(TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath) {
		super(sourcePath, targetPath);
	}

	public AbstractConstraint(TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath, RelationshipType type) {
		super(sourcePath, targetPath, type);
	}

	/**
	 * Returns the signed difference time1 minus time2 in units of the given granularity.
	 */
	protected abstract double getDelta(long time1, long time2, S granularity);

	/**
	 * The actual buffer is the target time minus the source time in granularity units. A buffer
	 * below the allowed one is BUFFER_TOO_SMALL, one above it BUFFER_TOO_LARGE.
	 */
	@Override
	public Violation getViolation(long sourceTime, long targetTime) {
		// Target minus source: a source at day 2 and a target at day 5, in days, give 3. With
		// EXACTLY and a duration of 2 that is BUFFER_TOO_LARGE.
		double actual = getDelta(targetTime, sourceTime, bufferGranularity);
		switch (bufferType) {
		case EXACTLY:
			if (actual < bufferDuration) {
				return new Violation(ViolationCode.BUFFER_TOO_SMALL, actual);
			}
			if (actual > bufferDuration) {
				return new Violation(ViolationCode.BUFFER_TOO_LARGE, actual);
			}
			break;
		case MORE_THAN:
			// Here a buffer equal to the duration already counts as too small.
			if (actual <= bufferDuration) {
				return new Violation(ViolationCode.BUFFER_TOO_SMALL, actual);
			}
			break;
		case MORE_OR_EXACTLY:
			if (actual < bufferDuration) {
				return new Violation(ViolationCode.BUFFER_TOO_SMALL, actual);
			}
			break;
		case LESS_THAN:
			// Here a buffer equal to the duration already counts as too large.
			if (actual >= bufferDuration) {
				return new Violation(ViolationCode.BUFFER_TOO_LARGE, actual);
			}
			break;
		case LESS_OR_EXACTLY:
			if (actual > bufferDuration) {
				return new Violation(ViolationCode.BUFFER_TOO_LARGE, actual);
			}
			break;
		}
		// Null means the times keep the constraint.
		return null;
	}

	@Override
	public ConstraintType getConstraintType() {
		return constraintType;
	}

	@Override
	public void setConstraintType(ConstraintType constraintType) {
		if (constraintType == null) {
			throw new IllegalArgumentException("constraint type can not be null");
		}
		this.constraintType = constraintType;
	}

	@Override
	public BufferType getBufferType() {
		return bufferType;
	}

	@Override
	public void setBufferType(BufferType bufferType) {
		if (bufferType == null) {
			throw new IllegalArgumentException("buffer type can not be null");
		}
		this.bufferType = bufferType;
	}

	@Override
	public S getBufferGranularity() {
		return bufferGranularity;
	}

	@Override
	public void setBufferGranularity(S bufferGranularity) {
		if (bufferGranularity == null) {
			throw new IllegalArgumentException("buffer granularity can not be null");
		}
		this.bufferGranularity = bufferGranularity;
	}

	@Override
	public int getBufferDuration() {
		return bufferDuration;
	}

	@Override
	public void setBufferDuration(int bufferDuration) {
		// Not checked: a negative duration with MORE_OR_EXACTLY lets the target come up to that
		// many units before the source.
		this.bufferDuration = bufferDuration;
	}
}
