/*
 * Lets a chart ask whether an eventline object may be moved, resized, deleted or created, and get
 * the command that carries out each change. Objects are typed as Object, so each implementation
 * decides which object types it accepts.
 */
package com.dlsc.flexgantt.policy.eventline;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.policy.IPolicy;

import java.util.Collection;

public interface IEditEventlineObjectPolicy extends IPolicy {

	public boolean isStartTimeChangeable(Object eventlineObject, IEventlineModel model);

	public boolean isDurationChangeable(Object eventlineObject, IEventlineModel model);

	public boolean isDeletable(Object eventlineObject, IEventlineModel model);

	public boolean isCreatable(IEventlineModel model, ITimeSpan span);

	/**
	 * Creation takes only a model and a span, because no object exists yet.
	 */
	public ICommand getCreateCommand(IEventlineModel model, ITimeSpan span);

	public ICommand getChangeTimeSpanCommand(Object eventlineObject, IEventlineModel model, ITimeSpan span);

	public ICommand getDeleteCommand(Collection<Object> eventlineObjects, IEventlineModel model);

}
