/*
 * Repairs a violated time-granularity constraint by moving the target object so that its distance
 * from the source equals the required buffer, keeping the target's duration. The public resolve
 * reads the source's current span. The private resolve computes the new span, asks the edit policy
 * for a change-time-span command and runs it through the Gantt chart. In recursive mode, a
 * one-shot command stack listener waits for that command to execute. It then re-validates each
 * constraint whose source is the moved object and resolves it the same way, which cascades along
 * chains of constraints.
 */
package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.command.CommandStackEvent;
import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.ICommandStack;
import com.dlsc.flexgantt.command.ICommandStackListener;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.util.Iterator;
import java.util.logging.Logger;

public class DefaultTimeGranularityFixBufferResolution extends AbstractResolution<TimeGranularity> {

	private static final Logger LOGGER = Logger.getLogger(DefaultTimeGranularityFixBufferResolution.class.getName());

	/**
	 * True selects the recursive behaviour and the "Fix Recursively" name.
	 */
	private boolean waterfall;

	public DefaultTimeGranularityFixBufferResolution(boolean waterfall) {
		super(waterfall ? "Fix Recursively" : "Fix");
		this.waterfall = waterfall;
	}

	@Override
	public void resolve(LayerContainer lc, IConstraint<?, TimeGranularity> constraint, Violation violation, IModelValidator validator) {
		TimelineObjectPath<?> sourcePath = constraint.getSourcePath();
		Object sourceTLO = sourcePath.getTimelineObject();
		IGanttChartModel<?, Object> model = lc.getModel();
		ITimeSpan sourceSpan = model.getTimeSpan(sourceTLO);
		resolve(lc, constraint, violation, sourceSpan, validator);
	}

	@SuppressWarnings("unchecked")
	private void resolve(LayerContainer lc, IConstraint<?, TimeGranularity> constraint, Violation violation, ITimeSpan sourceSpan, IModelValidator validator) {
		LOGGER.fine("Resolving constraint violation. Violation = " + violation);
		TimelineObjectPath<?> sourcePath = constraint.getSourcePath();
		TimelineObjectPath<?> targetPath = constraint.getTargetPath();
		LOGGER.fine("source path = " + sourcePath);
		LOGGER.fine("target path = " + targetPath);
		IEditTimelineObjectPolicy ep = lc.getPolicyProvider().getPolicy(IEditTimelineObjectPolicy.class);
		IGanttChartModel<?, Object> model = lc.getModel();
		// The target is moved only when the edit policy allows changing its start time; otherwise
		// the call does nothing.
		if (ep.isStartTimeChangeable(targetPath, model)) {
			Object sourceTLO = sourcePath.getTimelineObject();
			Object targetTLO = targetPath.getTimelineObject();
			LOGGER.fine("source TLO = " + sourceTLO);
			LOGGER.fine("target TLO = " + targetTLO);
			ITimeSpan targetSpan = model.getTimeSpan(targetTLO);
			double bufferDuration = constraint.getBufferDuration();
			TimeGranularity tg = constraint.getBufferGranularity();
			long newStartTime = 0;
			long newEndTime = 0;

			// A strict bound is met by going one granularity unit past the duration: MORE_THAN
			// adds a unit and LESS_THAN removes one. If getMilliseconds returns 3,600,000,
			// MORE_THAN 2 gives 3 × 3,600,000 = 10,800,000 ms. The long cast truncates any
			// fraction, and an unmatched buffer type leaves the buffer at 0.
			long buffer = 0;
			switch (constraint.getBufferType()) {
			case LESS_OR_EXACTLY:
			case EXACTLY:
			case MORE_OR_EXACTLY:
				buffer = (long) (tg.getMilliseconds() * bufferDuration);
				break;
			case MORE_THAN:
				buffer = (long) (tg.getMilliseconds() * (bufferDuration + 1));
				break;
			case LESS_THAN:
				buffer = (long) (tg.getMilliseconds() * (bufferDuration - 1));
				break;
			}

			LOGGER.fine("constraint type: " + constraint.getType());
			// Each type anchors one edge of the target to one edge of the source and derives the
			// other edge from the target's current duration. END_TO_START with a source end of
			// 1000, a buffer of 500 and a duration of 200 yields 1500 to 1700. An unmatched type
			// leaves both times at 0.
			switch (constraint.getType()) {
			case END_TO_START:
				newStartTime = sourceSpan.getEndTime() + buffer;
				newEndTime = newStartTime + targetSpan.getDuration();
				break;
			case END_TO_END:
				newEndTime = sourceSpan.getEndTime() + buffer;
				newStartTime = newEndTime - targetSpan.getDuration();
				break;
			case START_TO_START:
				newStartTime = sourceSpan.getStartTime() + buffer;
				newEndTime = newStartTime + targetSpan.getDuration();
				break;
			case START_TO_END:
				newEndTime = sourceSpan.getStartTime() + buffer;
				newStartTime = newEndTime - targetSpan.getDuration();
				break;
			}
			ITimeSpan newSpan = new TimeSpan(newStartTime, newEndTime);
			LOGGER.fine("new time span = " + newSpan);
			ICommand cmd = ep.getChangeTimeSpanCommand(targetPath, model, newSpan, 2);
			LOGGER.fine("cmd = " + cmd);
			AbstractGanttChart gc = lc.getGanttChart();
			LOGGER.fine("waterfall = " + waterfall);
			// The listener must be registered before commandExecute so that it sees the
			// COMMAND_EXECUTED event of this very command. It matches the command with equals, so
			// other commands on the stack are ignored.
			if (waterfall) {
				ICommandStack commandStack = gc.getCommandStack();
				// once the command has run, fix the constraints that start at the moved object
				ICommandStackListener listener = new ICommandStackListener() {
					@Override
					public void commandStackChanged(CommandStackEvent e) {
						if (e.getCommand().equals(cmd)) {
							if (e.getId().equals(CommandStackEvent.ID.COMMAND_EXECUTED)) {
								Iterator<IRelationship<Object>> relationships = model.getRelationships(targetTLO);
								while (relationships.hasNext()) {
									IRelationship<Object> rel = relationships.next();
									if (rel instanceof IConstraint) {
										// Only constraints leaving the moved object are followed.
										// Each one is re-validated against the updated model, and
										// only real violations are resolved, via the public
										// resolve. That call re-reads the source span and, being
										// recursive, registers its own listener for the next step.
										if (rel.getSourcePath().getTimelineObject().equals(targetTLO)) {
											IConstraint followUpConstraint = (IConstraint) rel;
											IMessage message = validator.validate(model, followUpConstraint);
											if (message instanceof ConstraintViolationMessage) {
												ConstraintViolationMessage cvm = (ConstraintViolationMessage) message;
												Violation followUpViolation = cvm.getViolation();
												resolve(lc, followUpConstraint, followUpViolation, validator);
											}
										}
									}
								}
								// Removing the listener after the first matching execution keeps
								// the cascade from firing again on later commands, such as a redo.
								commandStack.removeCommandStackListener(this);
							}
						}
					}
				};
				commandStack.addCommandStackListener(listener);
			}
			gc.commandExecute(cmd);
		}
	}
}
