package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.TimelineObjectPathMessage;

/**
 * Message for a violated constraint, attached to a timeline object path (the target of the
 * constraint). It carries the constraint, the violation and the validator that found it, so a
 * resolution can be applied to it later.
 */
public class ConstraintViolationMessage extends TimelineObjectPathMessage {

	private IConstraint constraint;
	private Violation violation;
	private IModelValidator modelValidator;

	/**
	 * The constraint and the violation must not be null. The validator is stored unchecked and may
	 * be null, so callers of getModelValidator() must allow for that.
	 */
	public ConstraintViolationMessage(IConstraint constraint, Violation violation, MessageTypeId type, IModelValidator modelValidator,
			String text, TimelineObjectPath path) {
		// super() has to come first, so the arguments here are checked only after the base message
		// is built.
		super(type, text, path);
		if (constraint == null) {
			throw new IllegalArgumentException("constraint can not be null");
		}
		if (violation == null) {
			throw new IllegalArgumentException("violation can not be null");
		}
		this.constraint = constraint;
		this.violation = violation;
		this.modelValidator = modelValidator;
	}

	public IConstraint getConstraint() {
		return constraint;
	}

	public Violation getViolation() {
		return violation;
	}

	public IModelValidator getModelValidator() {
		return modelValidator;
	}
}
