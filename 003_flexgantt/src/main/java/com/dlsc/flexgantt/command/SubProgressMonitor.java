package com.dlsc.flexgantt.command;

/**
 * A progress monitor for a part of the work of another (parent) monitor. The
 * sub monitor stands for a given number of ticks of its parent: its own total
 * work, as given to {@link #beginTask(String, int)}, is scaled onto those
 * ticks, and {@link #done()} reports whatever part of them is still open. The
 * name given to beginTask is not passed on, since the parent may not have begun
 * a task; task names set later and cancellation are the parent's.
 */
public class SubProgressMonitor implements IProgressMonitor {

    /**
     * Never null; the constructor rejects it.
     */
    private IProgressMonitor parent;

    // the number of parent ticks this monitor stands for
    private int parentTicks;

    // parent ticks per unit of own work, set by beginTask
    private double scale;

    // parent ticks reported so far
    private double sentToParent;

    private boolean done;

    /**
     * Creates a monitor for the given number of ticks of the parent.
     *
     * @param parent the parent monitor
     * @param ticks the number of parent work units this monitor covers
     */
    public SubProgressMonitor(IProgressMonitor parent, int ticks) {
        if (parent == null) {
            throw new IllegalArgumentException("parent monitor can not be NULL");
        }
        this.parent = parent;
        this.parentTicks = ticks;
    }

    /**
     * An unknown or non-positive total work sends nothing to the parent until
     * {@link #done()}.
     */
    public void beginTask(String name, int totalWork) {
        // Resets the state, so the monitor can begin again after done.
        sentToParent = 0;
        done = false;
        if (totalWork > 0) {
            // For example 10 parent ticks over 40 units of work gives a scale of 0.25, so 8 units
            // worked send 2 ticks.
            scale = (double) parentTicks / (double) totalWork;
        } else {
            scale = 0;
        }
    }

    public void done() {
        // A second call sends nothing more.
        if (done) {
            return;
        }
        // For example, with 10 ticks of which 6.5 were sent, done sends the remaining 3.5.
        double remaining = parentTicks - sentToParent;
        if (remaining > 0) {
            parent.internalWorked(remaining);
        }
        sentToParent = parentTicks;
        done = true;
    }

    /**
     * Scales the work onto the parent's ticks, never passing more than the
     * ticks this monitor covers.
     */
    public void internalWorked(double work) {
        if (done || work <= 0) {
            return;
        }
        // Capped so the parent never gets more than the ticks this monitor covers.
        double ticks = Math.min(work * scale, parentTicks - sentToParent);
        if (ticks > 0) {
            parent.internalWorked(ticks);
            sentToParent += ticks;
        }
    }

    public boolean isCanceled() {
        return parent.isCanceled();
    }

    public void setCanceled(boolean value) {
        parent.setCanceled(value);
    }

    public void setTaskName(String name) {
        // Passed on as a subtask so the parent's own task name stays.
        parent.subTask(name);
    }

    public void subTask(String name) {
        parent.subTask(name);
    }

    public void worked(int work) {
        internalWorked(work);
    }

}
