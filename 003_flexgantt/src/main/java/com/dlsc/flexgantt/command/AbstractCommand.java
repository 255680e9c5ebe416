package com.dlsc.flexgantt.command;

import java.util.logging.Logger;

/**
 * Base for named commands that are undoable, redoable and relevant by default, with redo running
 * execute again. Subclasses override the flags to change how a command stack records them.
 */
public abstract class AbstractCommand implements ICommand {

    private static final Logger LOGGER = Logger.getLogger(AbstractCommand.class.getName());

    private String name;

    /**
     * Creates a new command with a name.
     * 
     * @param name the name of the command
     * @throws IllegalArgumentException is thrown if the name is NULL or blank (trim().equals(""))
     */
    protected AbstractCommand(String name) {
        // Blank means only whitespace, so "  " is rejected just like an empty string.
        if (name == null || name.trim().equals("")) {
            throw new IllegalArgumentException("command name can not be NULL or blank");
        }
        LOGGER.fine("creating command '"+name+"'");
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Changes the name.
     * 
     * @param name the new name of the command
     * @throws IllegalArgumentException is thrown if the name is NULL or blank (trim().equals(""))
     */
    public void setName(String name) {
        if (name == null || name.trim().equals("")) {
            throw new IllegalArgumentException("name can not be empty");
        }
        this.name = name;
    }
    
    /**
     * By default this method simply calls executeCommand(progressMonitor).
     */
    @Override
    public void redoCommand(IProgressMonitor progressMonitor) throws CommandException {
        // Redo repeats execute with the same monitor, so executeCommand must tolerate running more
        // than once.
        executeCommand(progressMonitor);
    }

    @Override
    public boolean isRedoable() {
        return true;
    }

    /**
     * By default all commands are considered relevant. If a command is not relevant, it will not 
     * be added to the stack of executed and undoable commands.
     */
    @Override
    public boolean isRelevant() {
        return true;
    }

    @Override
    public boolean isUndoable() {
        return true;
    }

}
