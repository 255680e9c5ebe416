package com.dlsc.flexgantt.command;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Groups sub-commands so they run, undo and redo as one unit, in insertion order.
 */
public abstract class AbstractCompoundCommand<T extends ICommand> extends AbstractCommand {
    
    private static final Logger LOGGER = Logger.getLogger(AbstractCompoundCommand.class.getName());

    private List<T> commands;

    /**
     * Holds only the sub-commands that finished in the last run, so undo reverts exactly those and
     * skips ones never started.
     */
    private List<T> executedCommands;

    public AbstractCompoundCommand(String name) {
        super(name);
        this.commands = new ArrayList<T>();
        this.executedCommands = new ArrayList<T>();
    }

    public void addCommand(T cmd) {
        LOGGER.fine("adding command = "+cmd);
        if (cmd == null) {
            throw new IllegalArgumentException("command can not be NULL");
        }
        commands.add(cmd);
    }
    
    public boolean removeCommand(T cmd) {
        LOGGER.fine("removing command = "+cmd);
        if (cmd == null) {
            throw new IllegalArgumentException("command can not be NULL");
        }
        return commands.remove(cmd);
    }

    public int getCommandCount() {
        return commands.size();
    }
    
    public T getCommand(int index) {
        return commands.get(index);
    }
    
    public void setCommands(T[] cmd) {
        LOGGER.fine("setting commands");
        if (cmd == null) {
            throw new IllegalArgumentException("array of commands can not be NULL");
        }
        for (T c : cmd) {
            LOGGER.fine("  cmd = "+c);
        }
        // The array is checked for null before the list is cleared, so a null argument leaves the
        // old list intact. A null element midway still leaves the list partly replaced, because
        // addCommand throws only when it reaches that element.
        commands.clear();
        for (T c : cmd) {
            addCommand(c);
        }
    }

    /**
     * Executes all sub-commands. It stops if any of the sub-commands throws an exception.
     * The exception will be passed on to the caller of this method.
     */
    @Override
    public void executeCommand(IProgressMonitor progressMonitor) throws CommandException {
        LOGGER.entering(AbstractCompoundCommand.class.getName(), "executeCommand()");
        if (progressMonitor == null) {
            throw new IllegalArgumentException("progress monitor can not be NULL");
        }
        // Total work equals the number of sub-commands, and each finished one reports one unit
        // through worked(1).
        progressMonitor.beginTask(getName(), commands.size());
        // Reset before each run so a redo does not mix in entries from an earlier execution.
        executedCommands.clear();
        for (T cmd : commands) {
            // After cancellation the loop keeps going but runs nothing more, so executedCommands
            // ends at the last sub-command that finished.
            if (!progressMonitor.isCanceled()) {
                LOGGER.fine("executing command = "+cmd);
                cmd.executeCommand(progressMonitor);
                // Added only after executeCommand returns, so a sub-command that throws is not
                // undone later.
                executedCommands.add(cmd);
                progressMonitor.worked(1);
            } else {
                LOGGER.fine("compound command was canceled");
            }
        }
        LOGGER.exiting(AbstractCompoundCommand.class.getName(), "executeCommand()");
    }

    /**
     * Undoes all sub-commands that have been executed successfully in reverse order
     * as they were executed. It stops if any of the sub-commands throws an exception.
     * The exception will be passed on to the caller of this method.
     */
    @Override
    public void undoCommand(IProgressMonitor progressMonitor) throws CommandException {
        LOGGER.entering(AbstractCompoundCommand.class.getName(), "undoCommand()");
        // Walks backwards, so with A, B, C executed the undo order is C, B, A.
        for (int i = executedCommands.size()-1; i >= 0; i--) {
            T cmd = executedCommands.get(i);
            LOGGER.fine("undoing command = "+cmd);
            cmd.undoCommand(progressMonitor);
        }
        LOGGER.exiting(AbstractCompoundCommand.class.getName(), "undoCommand()");
    }

    /**
     * Redoes all sub-commands. It stops if any of the sub-commands throws an exception.
     * The exception will be passed on to the caller of this method.
     * This method will call executeCommand() internally to do it's work.
     */
    @Override
    public void redoCommand(IProgressMonitor progressMonitor) throws CommandException {
        LOGGER.entering(AbstractCompoundCommand.class.getName(), "redoCommand()");
        executeCommand(progressMonitor);
        LOGGER.exiting(AbstractCompoundCommand.class.getName(), "redoCommand()");
    }

    /**
     * Checks if all sub-commands are undoable. If one of them is not undoable, the command
     * will return false as well.
     */
    @Override
    public boolean isUndoable() {
        LOGGER.entering(AbstractCompoundCommand.class.getName(), "isUndoable()");
        // An empty compound has nothing to block it and counts as undoable.
        for (T cmd : commands) {
            LOGGER.fine("checking command = "+cmd);
            if (!cmd.isUndoable()) {
                LOGGER.exiting(AbstractCompoundCommand.class.getName(), "isUndoable()", false);
                return false;
            }
            LOGGER.fine("command is undoable");
        }
        LOGGER.exiting(AbstractCompoundCommand.class.getName(), "isUndoable()", true);
        return true;
    }

    /**
     * Checks if all sub-commands are redoable. If one of them is not redoable, the command
     * will return false as well.
     */
    @Override
    public boolean isRedoable() {
        LOGGER.entering(AbstractCompoundCommand.class.getName(), "isRedoable()");
        for (int i = 0, s = commands.size(); i < s; i++) {
            T cmd = commands.get(i);
            LOGGER.fine("checking command = "+cmd);
            if (!cmd.isRedoable()) {
                LOGGER.exiting(AbstractCompoundCommand.class.getName(), "isRedoable()", false);
                return false;
            }
            LOGGER.fine("command is redoable");
        }
        LOGGER.exiting(AbstractCompoundCommand.class.getName(), "isRedoable()", true);
        return true;
    }

}
