/*
 * Answers edit questions for eventline objects by asking each object itself, and builds the
 * undoable commands that create, re-time or delete them. Each object argument is checked against
 * IEventlineObject before it is cast. The command factories also require a DefaultEventlineModel,
 * because the command classes take that concrete type.
 */
package com.dlsc.flexgantt.policy.eventline;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.eventline.DefaultChangeEventlineObjectTimeSpanCommand;
import com.dlsc.flexgantt.command.eventline.DefaultCreateEventlineObjectCommand;
import com.dlsc.flexgantt.command.eventline.DefaultDeleteMultipleEventlineObjectsCommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineObject;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultEditEventlineObjectPolicy extends AbstractPolicy implements IEditEventlineObjectPolicy {

	@Override
	public boolean isStartTimeChangeable(Object eventlineObject, IEventlineModel model) {
		assertClass("isStartTimeChangeable", "eventlineObject", IEventlineObject.class, eventlineObject);
		return ((IEventlineObject)eventlineObject).isStartTimeChangeable();
	}

	@Override
	public boolean isDurationChangeable(Object eventlineObject, IEventlineModel model) {
		assertClass("isDurationChangeable", "eventlineObject", IEventlineObject.class, eventlineObject);
		return ((IEventlineObject)eventlineObject).isDurationChangeable();
	}

	@Override
	public boolean isDeletable(Object eventlineObject, IEventlineModel model) {
		assertClass("isDeletable", "eventlineObject", IEventlineObject.class, eventlineObject);
		return ((IEventlineObject)eventlineObject).isDeletable();
	}

	/**
	 * Ignores both arguments, so creation is allowed for any model and any span.
	 */
	@Override
	public boolean isCreatable(IEventlineModel model, ITimeSpan span) {
		return true;
	}

	@Override
	public ICommand getChangeTimeSpanCommand(Object eventlineObject, IEventlineModel model, ITimeSpan span) {
		assertClass("getChangeTimeSpanCommand", "eventlineObject", IEventlineObject.class, eventlineObject);
		assertClass("getChangeTimeSpanCommand", "model", DefaultEventlineModel.class, model);
		// The span is passed to the command unchanged, and no start-time or duration check is made
		// here.
		return new DefaultChangeEventlineObjectTimeSpanCommand((IEventlineObject)eventlineObject, (DefaultEventlineModel)model, span);
	}

	@Override
	public ICommand getDeleteCommand(Collection<Object> eventlineObjects, IEventlineModel model) {
		// The model is checked before the loop, so a wrong model type fails even when the
		// collection is empty.
		assertClass("getDeleteCommand", "model", DefaultEventlineModel.class, model);
		List<IEventlineObject> list = new ArrayList<IEventlineObject>();
		// Copies into a typed list and stops at the first element that is not an IEventlineObject,
		// so no command is built for a partly invalid selection. An empty collection yields a
		// command over an empty list.
		for (Object obj : eventlineObjects) {
			if (obj instanceof IEventlineObject) {
				list.add((IEventlineObject)obj);
			}
			else {
				throw new IllegalArgumentException("eventline object does not implement the IEventlineObject interface, which is required by the " + getClass().getName());
			}
		}
		return new DefaultDeleteMultipleEventlineObjectsCommand(list, (DefaultEventlineModel)model);
	}

	@Override
	public ICommand getCreateCommand(IEventlineModel model, ITimeSpan span) {
		assertClass("getCreateCommand", "model", DefaultEventlineModel.class, model);
		return new DefaultCreateEventlineObjectCommand((DefaultEventlineModel)model, span);
	}

}
