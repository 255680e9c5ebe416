package com.dlsc.flexgantt.command;

/**
 * Execute runs commands on this type, so code can tell those threads apart by class, not just by
 * name.
 */
public class CommandExecutionThread extends Thread {

    /**
     * CommandExecutionThread is used to initiate the execution of commands.
     * It is sub-classed from Java Thread to be able to identify such
     * execution threads.
     */
    public CommandExecutionThread() {
        super("CommandExecutionThread");
    }

}
