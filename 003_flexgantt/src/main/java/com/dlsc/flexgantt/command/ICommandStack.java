package com.dlsc.flexgantt.command;

/**
 * Implementations may do the work asynchronously. Outcomes are reported through listener events,
 * not return values or exceptions.
 */
public interface ICommandStack {
    
	/**
	 * Executes the argument command.  The command is put onto the command
	 * stack if it can be undone.
	 * @param cmd the command to execute
	 * @param monitor the progress monitor
	 */
	void execute(ICommand cmd, IProgressMonitor monitor);
	
	/**
     * Undoes the top command.
	 */
	void undo(IProgressMonitor monitor);
	
	/**
     * Redoes the top command.
	 */
	void redo(IProgressMonitor monitor);
	
	/**
	 * Clears the stack.
	 */
	void clear();

    /**
     * @return true if command can be undone, false otherwise
     */
    boolean isUndoable();

    /**
     * @return true if command can be redone, false otherwise
     */
    boolean isRedoable();

    /**
     * @return the undoable command or null, if no such one exists
     */
    ICommand getUndoableCommand();

    /**
     * @return the redoable command or null, if no such one exists
     */
    ICommand getRedoableCommand();

	/**
	 * Adds the argument listener to this list of registered listeners.
	 * @param l the <tt>ICommandStackListener</tt> to be added
	 */
	public void addCommandStackListener(ICommandStackListener l);	

	/**
	 * Removes the argument listener from this list of registered listeners.
	 * @param l the <tt>ICommandStackListener</tt> to be removed
	 */
	public void removeCommandStackListener(ICommandStackListener l);

}
