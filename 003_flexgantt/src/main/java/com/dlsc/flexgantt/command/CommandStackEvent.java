package com.dlsc.flexgantt.command;

import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The CommandStackEvent is created and fired by the command stack when an
 * important change occured on it. Listeners can retrieve the command stack
 * and the command from this event. In some cases (command stack operation
 * failed) you might also find an exception object that caused this problem.
 */
@SuppressWarnings("serial")
public class CommandStackEvent extends EventObject {
	
    /**
     * COMMAND_STARTED comes before every operation. Execute and redo end with EXECUTED, CANCELED
     * or FAILED, and undo ends with UNDONE or FAILED.
     */
    public static enum ID {
        COMMAND_CANCELED,
        COMMAND_EXECUTED,
        COMMAND_FAILED,
        COMMAND_STARTED,
        COMMAND_UNDONE
    }

    private static final Logger LOGGER = Logger.getLogger(CommandStackEvent.class.getName());

	/** the command this event was created for */ 
	private ICommand command;
	
	/** the type of the event */
	private ID id;
	
	/** the exception if something went wrong */
	private Exception commandException;
	
	/**
	 * creates a new CommandStackEvent object. The exception is normally only
	 * passed on for events of type COMMAND_FAILED.
	 * 
	 * @param stack the command stack on which the event occured
	 * @param command the command
	 * @param id the type of the event
	 * @param ex the exception that caused the problem
	 */
	public CommandStackEvent(ICommandStack stack, ICommand command,
			ID id, Exception ex) {
		// The stack becomes the event source, which getCommandStack casts back.
		super(stack);
		this.command = command;
		this.id = id;
		this.commandException = ex;
		// The check avoids building three log strings when FINE logging is off.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("new event: stack = "+stack);
			LOGGER.fine("new event: id = "+id);
			LOGGER.fine("new event: exception = "+ex);
		}
	}

	/**
	 * this is just a convenience constructor without an exception. Better take
	 * a look at the one with 4 arguments.
	 * 
	 * @param stack updated stack who fired this event
	 * @param command command which was executed/undone/redone
	 * @param id event status of the operation
	 */
	public CommandStackEvent(ICommandStack stack, ICommand command, ID id) {
		this(stack, command, id, null);
	}
	
	/**
	 * this will return the command for that this event was fired.
	 * 
	 * @return command for that this event was fired, could be NULL
	 *         if none was passed to the constructor.
	 */
	public ICommand getCommand() {
		return command;
	}

    /**
     * this will return the command stack from which this event was fired.
     * 
     * @return command stack from which this event was fired, never NULL.
     */
    public ICommandStack getCommandStack() {
        // The cast works because the constructors only accept an ICommandStack as the source.
        return (ICommandStack)getSource();
    }

    /**
	 * this will return the ID (type) of this event.
	 * 
	 * @return id of this event
	 */
	public ID getId() {
		return id;
	}
	
	/**
	 * might be NULL, if command was executed/undone/redone
	 * successfully.
	 * 
	 * @return thrown exception during last operation
	 */
	public Exception getCommandException() {
		return commandException;
	}

    @Override
    public String toString() {
        return "id = "+id+" cmd = "+command;
    }

    
}
