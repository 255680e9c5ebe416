package com.dlsc.flexgantt.command;

import java.io.Serializable;

/**
 * Commands are Serializable, so their fields must be serializable too for a command to persist.
 */
public interface ICommand extends Serializable {

    /**
     * Executes the command.
     * 
     * @param progressMonitor must be polled if command is running and supposed to be canceled
     * @throws CommandException if something unexpected goes wrong
     */
    void executeCommand(final IProgressMonitor progressMonitor) throws CommandException;
    
    /**
     * Undoes the command.
     * 
     * @param progressMonitor must be polled if command is running and supposed to be canceled
     * @throws CommandException if something unexpected goes wrong
     */
    void undoCommand(final IProgressMonitor progressMonitor) throws CommandException;
    
    /**
     * Redoes the command.
     * 
     * @param progressMonitor must be polled if command is running and supposed to be canceled
     * @throws CommandException if something unexpected goes wrong
     */
    void redoCommand(final IProgressMonitor progressMonitor) throws CommandException;
    
    /**
     * @return true if this command must be added to list of undoable commands,
     *         false otherwise. 
     */
    boolean isRelevant();

    /**
     * @return true if this command can be undone after it was executed.
     */
    boolean isUndoable();
    
    /**
     * @return true if this command can be redone after it was undone.
     */
    boolean isRedoable();
    
    /**
     * @return name of the command which can be presented to the user
     */
    String getName();

}
