package com.dlsc.flexgantt.command;

/**
 * Lets callers create progress monitors without depending on a concrete implementation.
 */
public interface IProgressMonitorFactory {
    
    /**
     * Creates a new progress monitor. The purpose of this interface is to avoid dependencies on 
     * certain implementations of a progress monitor.
     * @return new progress monitor
     */
    IProgressMonitor createProgressMonitor();

}
