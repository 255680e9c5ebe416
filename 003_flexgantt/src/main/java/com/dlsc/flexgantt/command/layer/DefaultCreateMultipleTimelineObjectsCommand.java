package com.dlsc.flexgantt.command.layer;

import com.dlsc.flexgantt.command.AbstractCompoundCommand;
import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.util.Messages;

/**
 * A compound command class that can be used to create multiple {@link ITimelineObject}s at once.
 *
 */
public class DefaultCreateMultipleTimelineObjectsCommand extends AbstractCompoundCommand<ICommand> {

    public DefaultCreateMultipleTimelineObjectsCommand() {
        // Reuses the single-object command's name key, so the compound shows the same label as one
        // creation.
        super(Messages.getString("DefaultCreateTimelineObjectCommand.NAME"));
    }

}
