package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.swing.AbstractGanttChart;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * A simple thread implementation that updates the time now of an event line.
 *
 * This is done by creating an instance of this class and starting it. The
 * thread keeps running until {@link #stopThread()} is called.
 *
 */
public class TimeNowThread extends Thread {

    private static final Logger LOGGER = Logger.getLogger(TimeNowThread.class.getName());
    private Eventline eventline;
    private boolean running = true;
    /**
     * Defaults to 1000 ms; both constructors overwrite it.
     */
    private long delay = 1000l;

    /**
     * Creates a new Thread with the given time between two invocations.
     *
     * @param gc The chart that contains the eventline whose time now should be
     * updated.
     * @param delay The delay.
     */
    public TimeNowThread(AbstractGanttChart gc, long delay) {
        super("FlexGanttTimeNowThread");
        this.delay = delay;
        // The eventline is captured once here; later changes to the chart's timeline are not
        // followed.
        this.eventline = gc.getTimeline().getEventline();
        // Daemon, so a thread that is never stopped does not keep the JVM alive.
        setDaemon(true);
    }

    /**
     * Creates a new Thread with the default delay of 1000ms.
     *
     * @param gc The chart that contains the eventline whose time now should be
     * updated.
     */
    public TimeNowThread(AbstractGanttChart gc) {
        this(gc, 1000l);
    }

    /**
     * Returns the thread's delay.
     *
     * @return The delay.
     */
    public long getDelay() {
        return delay;
    }

    /**
     * Sets a new delay for the thread.
     * @param millis The delay in milliseconds.
     */
    public void setDelay(long millis) {
        delay = millis;
    }

    /**
     * executes the thread.
     */
    @Override
    public void run() {
        // After stopThread, the loop ends only once the current sleep finishes, so one more update
        // may still be posted.
        while (running) {
            try {
                // The delay is read on every pass, so setDelay takes effect from the next sleep.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                LOGGER.log(Level.WARNING, "problem in update thread", e);
            }
            // The eventline is a Swing component, so its time is updated on the event dispatch
            // thread.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    TimeZone zone = eventline.getDateline().getTimeZone();
                    long millis = Calendar.getInstance(zone).getTimeInMillis();
                    eventline.setTimeNow(millis);
                }
            });
        }
    }

    /**
     * Stops the thread.
     */
    public void stopThread() {
        running = false;
    }
}
