/*
 * Progress monitor whose reporting methods all do nothing; it keeps only a cancel flag, which
 * starts false.
 */
package com.dlsc.flexgantt.command;

public class NullProgressMonitor implements IProgressMonitor {
  
  private boolean canceled = false;

  @Override
  public void beginTask(String taskName, int totalWork) {}

  @Override
  public void done() {}

  @Override
  public void internalWorked(double work) {}

  @Override
  public boolean isCanceled() {
    return canceled;
  }

  /**
   * The only way to make isCanceled return true, so code polling the monitor sees a cancel
   * request.
   */
  public void setCanceled(boolean canceled) {
    this.canceled = canceled;
  }
  
  @Override
  public void setTaskName(String taskName) {}

  @Override
  public void subTask(String name) {}

  @Override
  public void worked(int work) {}
  
}
