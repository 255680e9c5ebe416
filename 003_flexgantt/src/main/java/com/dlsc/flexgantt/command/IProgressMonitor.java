package com.dlsc.flexgantt.command;

/**
 * beginTask is called once, worked adds increments and done may be called more than once.
 * Cancellation only works if the command polls for it.
 */
public interface IProgressMonitor {

    /**
     * Constant indicating an unknown amount of work.
     */
    public static final int UNKNOWN = -1;

    /**
     * Notifies that the main task is beginning.  This must only be called once
     * on a given progress monitor instance.
     * 
     * @param name the name (or description) of the main task
     * @param totalWork the total number of work units into which
     *    the monitor is to be divided
     */
    void beginTask(String name, int totalWork);

    /**
     * Notifies that the work is done; that is, either the main task is
     * completed or the user canceled it. This method may be called more
     * than once (implementations should be prepared to handle this case). 
     */
    void done();

    /**
     * Internal method to handle scaling correctly. This method
     * must not be called by a client. Clients should
     * always use the method <code>worked(int)</code>.
     *
     * @param work the internal work since the last call to worked.
     *  work may be fractional 
     * 
     * @see IProgressMonitor#worked(int)
     */
    void internalWorked(double work);

    /**
     * Returns whether cancellation of current operation has been requested.
     * Long-running operations should poll to see if cancellation has been requested. 
     * 
     * @return <code>true</code> if cancellation has been requested,
     * and <code>false</code> otherwise * 
     * @see IProgressMonitor#setCanceled(boolean)
     */
    boolean isCanceled();

    /**
     * Sets the cancellation state to the given value. 
     * 
     * @param value <code>false</code> to clear the cancellation if the state,
     * or <code>true</code> to set the cancellation the state
     * @see IProgressMonitor#isCanceled()
     */
    void setCanceled(boolean value);

    /**
     * Sets the task name to the given value. 
     * Ignored if called before <code>beginTask</code>.
     *
     * @param name the name (or description) of the main task
     */
    void setTaskName(String name);

    /**
     * Notifies that a subtask of the main task is beginning.
     * Subtasks are optional; the main task might not have subtasks.
     *
     * @param name the name (or description) of the subtask
     */
    void subTask(String name);

    /**
     * Notifies that a given number of work updates has been completed.
     * Note that this amount represents an installment, as opposed
     * to a cumulative amount of work done to date.
     * 
     * @param work a non-negative number of work units just completed
     */
    void worked(int work);

}
