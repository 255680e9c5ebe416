/*
 * Deletes several eventline objects as one compound command by wrapping each one in its own
 * DefaultDeleteEventlineObjectCommand. The order of execution and undo is left to
 * AbstractCompoundCommand.
 */
package com.dlsc.flexgantt.command.eventline;

import com.dlsc.flexgantt.command.AbstractCompoundCommand;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineObject;
import com.dlsc.flexgantt.util.Messages;

import java.util.Collection;

public class DefaultDeleteMultipleEventlineObjectsCommand extends
		AbstractCompoundCommand<DefaultDeleteEventlineObjectCommand> {

	public DefaultDeleteMultipleEventlineObjectsCommand(
			Collection<IEventlineObject> eventlineObjects,
			DefaultEventlineModel<IEventlineObject> model) {
		super(Messages.getString("DefaultDeleteMultipleEventlineObjectsCommand.NAME"));
		if (eventlineObjects == null) {
			throw new IllegalArgumentException(
					"collection of eventline objects can not be NULL");
		}
		// An empty collection yields no child commands, and a null model is rejected, by the child
		// constructor, only when there is at least one object.
		for (IEventlineObject eventlineObject : eventlineObjects) {
			addCommand(new DefaultDeleteEventlineObjectCommand(eventlineObject, model));
		}
	}
}
