/*
 * Glass pane that blocks a Gantt chart's input and shows an infinite progress display while a
 * command or sort runs. It listens to the chart's command stack, switching to a new stack when the
 * chart reports one, and to sorting events; start events call block and end events call unblock.
 * While blocked, processEvent drops the mouse, motion, wheel and key events it enabled, so they
 * never reach the components beneath. As a progress monitor it shows task names as text and starts
 * or stops the animation.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.command.CommandStackEvent;
import com.dlsc.flexgantt.command.ICommandStack;
import com.dlsc.flexgantt.command.ICommandStackListener;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.swing.util.InfiniteProgressPanel;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Gantt chart glass pane.
 *
 * @see AbstractGanttChart
 * @see ICommandStack
 */
public class GanttChartGlassPane extends InfiniteProgressPanel implements ICommandStackListener, PropertyChangeListener,
    ISortingListener, IProgressMonitor {

    /** Command stack instance. */
    private ICommandStack stack;
    /** Indicator whether this pane is currently blocking. */
    private boolean block;
    /** Indicator whether progress has been canceled. */
    private boolean canceled;

    /**
     * Constructor.
     *
     * @param gc Gantt chart instance
     */
    public GanttChartGlassPane(AbstractGanttChart gc) {
        setName("GanttChartGlassPane");

        setCommandStack(gc.getCommandStack());
        gc.addPropertyChangeListener(this);

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setOpaque(false);

        // Enabling these masks makes AWT deliver the events to processEvent even though no
        // listeners are added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
            | AWTEvent.MOUSE_WHEEL_EVENT_MASK);

        gc.addSortingListener(this);
    }

    /**
     * Set command stack instance.
     *
     * @param stack Command stack
     */
    private void setCommandStack(ICommandStack stack) {
        // Detaching from the old stack first means only the current stack drives this pane after
        // the chart swaps stacks.
        if (this.stack != null) {
            this.stack.removeCommandStackListener(this);
        }
        this.stack = stack;
        this.stack.addCommandStackListener(this);
    }

    /**
     * Block this glass pane.
     */
    public void block() {
        setVisible(true);
        block = true;
    }

    /**
     * Unblock this glass pane.
     */
    public void unblock() {
        // stop halts any animation started by beginTask, so an end event also ends the progress
        // display.
        setVisible(false);
        stop();
        block = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processEvent(AWTEvent e) {
        if (!block) {
            super.processEvent(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commandStackChanged(CommandStackEvent evt) {
        final CommandStackEvent fe = evt;
        // Showing and hiding are deferred to the event dispatch thread, whichever thread fires the
        // stack event.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                switch (fe.getId()) {
                    case COMMAND_STARTED :
                        block();
                        break;
                    case COMMAND_EXECUTED :
                    case COMMAND_UNDONE :
                    case COMMAND_FAILED :
                    case COMMAND_CANCELED :
                        unblock();
                        break;
                    // An unlisted id throws inside the queued runnable on the event dispatch
                    // thread, not in the caller.
                    default :
                        throw new IllegalArgumentException("unknown command event id: " + fe.getId());
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("commandStack")) {
            setCommandStack((ICommandStack) evt.getNewValue());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sorting(SortingEvent evt) {
        // Unlike command events, sorting events change visibility at once on the calling thread;
        // any other id is ignored.
        switch (evt.getId()) {
            case SORTING_STARTED :
                block();
                break;
            case SORTING_FINISHED :
                unblock();
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beginTask(String name, int totalWork) {
        // totalWork is ignored because the display is indeterminate; worked and internalWorked
        // likewise do nothing.
        setText(name);
        start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void done() {
        stop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void internalWorked(double work) {
        // do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCanceled(boolean value) {
        // interrupt is called whatever the value, including when cancellation is cleared.
        canceled = value;
        interrupt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTaskName(String name) {
        setText(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void subTask(String name) {
        setText(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void worked(int work) {
        // do nothing
    }
}
