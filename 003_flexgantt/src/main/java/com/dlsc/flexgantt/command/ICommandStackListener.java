package com.dlsc.flexgantt.command;

import java.util.EventListener;

/**
 * Listener that gets informed about changes on a command stack.
 */
public interface ICommandStackListener extends EventListener {

	/**
	 * Receives an event about a change on the command stack.
	 * 
	 * @param event the command stack event
	 */
	public void commandStackChanged(CommandStackEvent event);
	
}
