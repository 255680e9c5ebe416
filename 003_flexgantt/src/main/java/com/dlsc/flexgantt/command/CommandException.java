package com.dlsc.flexgantt.command;

/**
 * Checked wrapper that carries the real failure as its cause.
 */
public class CommandException extends Exception {

    /**
     * The CommandException is meant to wrap other exceptions (checked or unchecked) that 
     * are thrown in the executeCommand() and undoCommand() methods of the ICommand 
     * interface.
     * 
     * @param cause the exception that caused this exception.
     */
    public CommandException(Throwable cause) {
        super(cause);
    }

}
