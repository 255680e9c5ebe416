/*
 * Adapts progress callbacks onto a Swing ProgressMonitor dialog whose parent is the given Gantt
 * chart. beginTask must come first: it creates the Swing monitor on its first call, and
 * setTaskName, subTask and worked all use that monitor. Later beginTask calls add their work to
 * the existing maximum instead of starting over. Cancellation is reported if either setCanceled
 * set it or the user cancelled the Swing dialog.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.command.IProgressMonitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ProgressMonitor;

/**
 * A progress monitor implementation for {@link AbstractGanttChart Gantt charts}
 */
public class GanttChartProgressMonitor implements IProgressMonitor {
  private final static Logger LOGGER = Logger.getLogger(GanttChartProgressMonitor.class.getName());

  private ProgressMonitor monitor;
  private boolean canceled;
  /**
   * Running total of all worked() amounts. It is never reset, so work from an earlier task counts
   * toward the combined maximum.
   */
  private int progress;
  private AbstractGanttChart gc;
  
  public GanttChartProgressMonitor(AbstractGanttChart gc) {
    if (gc == null) {
      throw new IllegalArgumentException("gantt chart can not be NULL");
    }
    
    this.gc = gc;
  }

  public void beginTask(String name, int totalWork) {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("name = " + name +" totalWork = " + totalWork);
    }
    
    if (monitor == null) {
      monitor = new ProgressMonitor(gc, name, "", 0, totalWork);
    }
    else {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("changing max to " + (monitor.getMaximum() + totalWork));
      }
      
      // The maximum grows by the new task's work. For example, beginTask("a", 10), then
      // worked(10), then beginTask("b", 5) gives a maximum of 15 with progress still at 10.
      monitor.setMaximum(monitor.getMaximum() + totalWork);
    }
    
    setTaskName(name);
  }

  public void done() {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("closing progress monitor");
    }
    
    if (monitor != null) {
      monitor.close();
    }
  }

  public void setCanceled(boolean value) {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("canceled = " + value);
    }
    
    canceled = value;
  }

  public boolean isCanceled() {
    if (monitor == null) {
      return canceled;
    }
    // Cancellation from either source is enough. The dialog's cancel state is only read once the
    // monitor exists.
    return canceled || monitor.isCanceled();
  }

  public void setTaskName(String name) {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("name = " + name);
    }
    
    monitor.setNote(name);
  }

  public void subTask(String name) {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("name = " + name);
    }
    
    monitor.setNote(name);
  }

  public void worked(int work) {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("work = " + work);
    }
    
    // Progress is cumulative, so callers pass increments, not absolute values.
    progress += work;
    
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("new progress = " + progress + " minimum = " + monitor.getMinimum() + " maximum = " + monitor.getMaximum());
    }
    
    monitor.setProgress(progress);
  }

  public void internalWorked(double work) {
  }

}
