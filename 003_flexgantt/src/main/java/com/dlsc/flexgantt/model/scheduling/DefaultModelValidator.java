/*
 * Checks each relationship of a Gantt chart model against the current time spans of its source and
 * target objects, and returns one message per relationship that is broken. Plain relationships are
 * checked by comparing start and end times directly. Constraints hand the chosen pair of times to
 * their own getViolation and, when it reports a violation, yield a ConstraintViolationMessage
 * carrying the violation and this validator. Severity is WARNING for soft constraints and ERROR
 * otherwise. The message text comes from the relationship type, or, for constraints, from the
 * violation code, buffer type, duration and granularity name, plus the target's label.
 */
package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.TimelineObjectPathMessage;
import com.dlsc.flexgantt.util.LabelType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DefaultModelValidator implements IModelValidator {

	public DefaultModelValidator() {
	}

	@Override
	public List<IMessage> validate(IGanttChartModel model) {
		// Only non-null results are added, so an empty list means every relationship passed or the
		// model has none.
		List<IMessage> messages = new ArrayList<>();
		Iterator<IRelationship<?>> iter = model.getRelationships();
		while (iter.hasNext()) {
			IRelationship<?> rel = iter.next();
			IMessage msg = null;
			// The cast is what selects the constraint overload; without it the static type
			// IRelationship would route every constraint to the plain equality and ordering check
			// and ignore its buffer.
			if (rel instanceof IConstraint) {
				msg = validate(model, (IConstraint<?, ?>) rel);
			} else {
				msg = validate(model, rel);
			}
			if (msg != null) {
				messages.add(msg);
			}
		}
		return messages;
	}

	/**
	 * END_TO_END and START_TO_START need exactly equal times. END_TO_START fails when the target
	 * starts before the source ends: a source ending at 100 and a target starting at 90 give a
	 * message. START_TO_END fails when the target ends before the source starts. The message is
	 * anchored to the target path, and null is returned when the check passes.
	 */
	private IMessage validate(IGanttChartModel model, IRelationship rel) {
		TimelineObjectPath<?> sourcePath = rel.getSourcePath();
		TimelineObjectPath<?> targetPath = rel.getTargetPath();
		Object source = sourcePath.getTimelineObject();
		Object target = targetPath.getTimelineObject();
		ITimeSpan sourceSpan = model.getTimeSpan(source);
		ITimeSpan targetSpan = model.getTimeSpan(target);

		switch (rel.getType()) {
		case END_TO_END:
			if (sourceSpan.getEndTime() != targetSpan.getEndTime()) {
				return new TimelineObjectPathMessage(createMessageTypeId(rel), createViolationText(rel), targetPath);
			}
			break;
		case END_TO_START:
			if (targetSpan.getStartTime() < sourceSpan.getEndTime()) {
				return new TimelineObjectPathMessage(createMessageTypeId(rel), createViolationText(rel), targetPath);
			}
			break;
		case START_TO_END:
			if (targetSpan.getEndTime() < sourceSpan.getStartTime()) {
				return new TimelineObjectPathMessage(createMessageTypeId(rel), createViolationText(rel), targetPath);
			}
			break;
		case START_TO_START:
			if (sourceSpan.getStartTime() != targetSpan.getStartTime()) {
				return new TimelineObjectPathMessage(createMessageTypeId(rel), createViolationText(rel), targetPath);
			}
			break;
		}
		return null;
	}

	@Override
	public IMessage validate(IGanttChartModel model, IConstraint con) {
		TimelineObjectPath<?> sourcePath = con.getSourcePath();
		TimelineObjectPath<?> targetPath = con.getTargetPath();
		Object source = sourcePath.getTimelineObject();
		Object target = targetPath.getTimelineObject();
		ITimeSpan sourceSpan = model.getTimeSpan(source);
		ITimeSpan targetSpan = model.getTimeSpan(target);
		Violation violation = null;
		switch (con.getType()) {
		case END_TO_END:
			violation = con.getViolation(sourceSpan.getEndTime(), targetSpan.getEndTime());
			break;
		case END_TO_START:
			violation = con.getViolation(sourceSpan.getEndTime(), targetSpan.getStartTime());
			break;
		case START_TO_END:
			violation = con.getViolation(sourceSpan.getStartTime(), targetSpan.getEndTime());
			break;
		case START_TO_START:
			violation = con.getViolation(sourceSpan.getStartTime(), targetSpan.getStartTime());
			break;
		}
		if (violation != null) {
			return new ConstraintViolationMessage(con, violation, createMessageTypeId(con), this, createViolationText(con, violation), targetPath);
		}
		return null;
	}

	/**
	 * Plain relationships and HARD constraints map to ERROR and SOFT constraints to WARNING. Any
	 * constraint type outside these two also falls through to ERROR.
	 */
	private MessageTypeId createMessageTypeId(IRelationship<?> rel) {
		if (rel instanceof IConstraint) {
			IConstraint<?, ?> con = (IConstraint<?, ?>) rel;
			switch (con.getConstraintType()) {
			case HARD:
				return MessageTypeId.ERROR;
			case SOFT:
				return MessageTypeId.WARNING;
			}
		} else {
			return MessageTypeId.ERROR;
		}
		return MessageTypeId.ERROR;
	}

	/**
	 * Each type maps to a fixed label; "Unknown Violation" is returned only when the type matches
	 * none of the four cases.
	 */
	protected String createViolationText(IRelationship rel) {
		switch (rel.getType()) {
		case END_TO_END:
			return "End / End Violation";
		case END_TO_START:
			return "End / Start Violation";
		case START_TO_END:
			return "Start / End Violation";
		case START_TO_START:
			return "Start / Start Violation";
		}
		return "Unknown Violation";
	}

	@SuppressWarnings({ "incomplete-switch", "unchecked" })
	protected String createViolationText(IConstraint con, Violation violation) {
		IGranularity<?> bufferGranularity = con.getBufferGranularity();
		double bufferDuration = con.getBufferDuration();
		BufferType bufferType = con.getBufferType();


		Object targetObject = con.getTargetPath().getTimelineObject();
		String targetName = null;
		// A label is taken only from ITimelineObject targets; other objects, blank labels and null
		// labels fall back to "Second activity" wording. A label over 30 characters is cut to its
		// first 30 plus "...", so a 40-character name becomes 33 characters.
		if (targetObject instanceof ITimelineObject) {
			ITimelineObject tlo = (ITimelineObject) targetObject;
			targetName = tlo.getLabel(LabelType.NAME);
			if (targetName != null && targetName.trim().equals("")) {
				targetName = null;
			} else if (targetName != null && targetName.length() > 30) {
				targetName = targetName.substring(0, 30) + "...";
			}
		}

		StringBuilder sb = new StringBuilder();
		// The violation code chooses the outer branch: BUFFER_TOO_SMALL gives the "too early"
		// family of sentences and BUFFER_TOO_LARGE the "too late" family. The relationship type
		// then picks start or end wording.
		switch (violation.getCode()) {
		case BUFFER_TOO_SMALL:
			switch (con.getType()) {
			case START_TO_START:
				if (targetName == null) {
					sb.append("Second activity starts too early.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" starts too early.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			case START_TO_END:
				if (targetName == null) {
					sb.append("Second activity finishes too late.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" finishes too early.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			case END_TO_START:
				if (targetName == null) {
					sb.append("Second activity starts too early.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" starts too early.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			case END_TO_END:
				if (targetName == null) {
					sb.append("Second activity finishes too late.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" ends too early.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			}
			break;
		case BUFFER_TOO_LARGE:
			switch (con.getType()) {
			case START_TO_START:
				if (targetName == null) {
					sb.append("Second activity starts too late.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" starts too late.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			case START_TO_END:
				if (targetName == null) {
					sb.append("Second activity finishes too early.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" finishes too early.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			case END_TO_START:
				if (targetName == null) {
					sb.append("Second activity starts too late.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" starts too late.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			case END_TO_END:
				if (targetName == null) {
					sb.append("Second activity ends too late.");
				} else {
					sb.append(MessageFormat.format("\"{0}\" ends too late.", targetName));
				}
				sb.append(MessageFormat.format(" Buffer time must be {0} {1} {2}.", getString(bufferType), bufferDuration,
						getName(bufferDuration, bufferGranularity)));
				break;
			}
			break;
		}
		return sb.toString();
	}

	/**
	 * Gives the phrase that precedes the duration, such as "more than or exactly" for
	 * MORE_OR_EXACTLY, and an empty string for any type not listed.
	 */
	private Object getString(BufferType type) {
		switch (type) {
		case EXACTLY:
			return "exactly";
		case MORE_THAN:
			return "more than";
		case MORE_OR_EXACTLY:
			return "more than or exactly";
		case LESS_THAN:
			return "less than";
		case LESS_OR_EXACTLY:
			return "less than or exactly";
		}
		return "";
	}

	/**
	 * The singular name is used only when the count is exactly 1 and the default language is not
	 * German; any other count uses getName. In a German default locale, getName is returned
	 * unchanged for every count.
	 */
	private Object getName(double count, IGranularity<?> g) {
		// German nouns keep their capitalization
		if (!Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())) {
			if (count == 1) {
				return g.getSingularName().toLowerCase();
			}
			return g.getName().toLowerCase();
		}
		return g.getName();
	}

}
