/*
 * Declares a callback taking a Gantt chart and a command, returning a boolean.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.command.ICommand;

public interface ICommandInterceptor<T extends AbstractGanttChart> {
  public boolean intercept(T ganttChart, ICommand command);
}
