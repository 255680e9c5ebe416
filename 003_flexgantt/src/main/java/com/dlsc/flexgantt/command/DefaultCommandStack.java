package com.dlsc.flexgantt.command;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 * Default implementation of a command stack with undo and redo support.
 */
public class DefaultCommandStack  implements ICommandStack {
	
    private static final Logger LOGGER = Logger.getLogger(DefaultCommandStack.class.getName());

    /**
     * Used by the no-argument constructor, which keeps at most 100 executed commands.
     */
    private static final int DEFAULT_COMMAND_STACK_SIZE = 100;

    /** 
	 * list of commands which were executed, last executed is last item in list.
	 */
	private LinkedList<ICommand> executedCommands = new LinkedList<ICommand>();
	
	/**
	 * list of commands which were undone, last undone is last item in list.
	 */
	private LinkedList<ICommand> undoneCommands = new LinkedList<ICommand>();
	
	/**
	 * list with command stack listeners
	 */
	private EventListenerList listenersList = new EventListenerList();

	/**
	 * size of the command stack
	 */
	private int size;

	/**
	 * Creates a new command stack.
	 * 
	 * @param size size of the command stack
 	 * @see #getSize()
	 */
	public DefaultCommandStack(int size) {
	    // Zero is allowed. After each relevant execute the list is trimmed by one, so it holds at
	    // most one entry.
	    if (size < 0) {
	        throw new IllegalArgumentException("command stack size can not be negative");
	    }
		this.size = size;
	}

	/**
	 * Creates a new command stack of a default size.
	 * 
	 * @see DefaultCommandStack#DefaultCommandStack(int)
	 */
	public DefaultCommandStack() {
		this(DEFAULT_COMMAND_STACK_SIZE);
	}
	
	/**
	 * @return size size of the command stack
 	 * @see #DefaultCommandStack(int)
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Executes the given command in a separate thread.
	 */
	public void execute(final ICommand cmd, final IProgressMonitor monitor) {
	    CommandExecutionThread thread = new CommandExecutionThread() {
            public void run() {
                synchronized (DefaultCommandStack.this) {
                LOGGER.fine("executing command: "+cmd);
                // Any new execute drops the redo history, even one that later fails or is
                // canceled.
                undoneCommands.clear();
                try {
                    fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_STARTED));
                    cmd.executeCommand(monitor);
                    // Cancellation is checked only after executeCommand returns, so a canceled
                    // command may already have changed state.
                    if (!monitor.isCanceled()) {
                        if (cmd.isRelevant()) {
                            if (cmd.isUndoable()) {
                                // successfully executed command and the undo stack was changed
                                LOGGER.fine("command is undoable, adding it to list of executed commands");
                                executedCommands.addLast(cmd);
                            } else {
                                // command is not undoable, clear undo command stack
                                LOGGER.fine("command is not undoable, clearing the list of executed commands");
                                // A non-undoable relevant command wipes the undo history, because
                                // earlier commands cannot be safely reverted past it.
                                executedCommands.clear();                                
                            }
                        } else {
                            LOGGER.fine("command is not relevant and will not be considered for the list of executed and undoable commands");
                        }
                        // now send event with executed command and trim the stack
                        fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_EXECUTED));
                        // Only one entry is removed per execute. This holds the list at size only
                        // because it grows by at most one each time.
                        if (executedCommands.size() > size) {
                            ICommand cmd1 = executedCommands.get(0);
                            LOGGER.fine("permitted command stack size reached");
                            LOGGER.fine("removing oldest command = "+cmd1);
                            executedCommands.remove(0);
                        }
                    } else {
                        LOGGER.fine("command was canceled");
                        // Rolls back a canceled command when possible. It is never pushed onto the
                        // stack either way.
                        if (cmd.isUndoable()) {
                            LOGGER.warning("undoing command");
                            cmd.undoCommand(monitor);
                        } else {
                            LOGGER.warning("command is not undoable");
                        }
                        fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_CANCELED));
                    }
                } catch (Exception e) {
                    LOGGER.throwing(DefaultCommandStack.class.getName(), "execute", e);
                    fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_FAILED, e));
                } finally {
                    // done() runs on every path, including failure, so the monitor always gets
                    // closed.
                    monitor.done();
                }   
                }
            }            
        };
        thread.setName("flexgantt command execution thread"); //$NON-NLS-1$
        runThread(thread);
	}
	
	/**
	 * Undoes the last executed command and moves it to the list of undone commands.
	 */
	public void undo(final IProgressMonitor monitor) {
	    Thread thread = new Thread() {
			public void run() {
				synchronized (DefaultCommandStack.this) {
				if (isUndoable()) {
					// The undo thread starts whenever undo is called. If isUndoable is false it
					// does nothing, fires no event and never calls done().
					ICommand cmd = executedCommands.getLast();
					LOGGER.fine("undoing command: "+cmd);
					try { 
						fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_STARTED));			
						cmd.undoCommand(monitor);
						// The command moves between lists only after undoCommand succeeds, so a
						// failed undo leaves it on top of the executed list.
						executedCommands.removeLast();
						undoneCommands.addLast(cmd);
						fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_UNDONE));
					} catch (Exception e) {
                        LOGGER.throwing(DefaultCommandStack.class.getName(), "undo", e);
						fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_FAILED, e));
					} finally {
						monitor.done();
					}
				}
				}
			}
		};	
        thread.setName("FlexganttCommandUndoThread"); //$NON-NLS-1$
        runThread(thread);
	}

	/**
	 * Redoes the last undone command and moves it back to the list of executed commands.
	 */
	public void redo(final IProgressMonitor monitor) {
	    Thread thread = new Thread() {
			public void run() {
				synchronized (DefaultCommandStack.this) {
				if (isRedoable()) {
					ICommand cmd = undoneCommands.getLast();
                    LOGGER.fine("redoing command: "+cmd);
					try {
						fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_STARTED));
						cmd.redoCommand(monitor);
						// A canceled redo is undone again and stays on the undone list, so it can
						// be retried.
						if (!monitor.isCanceled()) {
						    undoneCommands.removeLast();
	                        executedCommands.addLast(cmd);
							fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_EXECUTED));
						} else {
						    LOGGER.fine("command was canceled, undoing it");
						    cmd.undoCommand(monitor);
						    fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_CANCELED));
						}
					} catch (Exception e) {
                        LOGGER.throwing(DefaultCommandStack.class.getName(), "redo", e);
						fireCommandStackChanged(new CommandStackEvent(DefaultCommandStack.this, cmd, CommandStackEvent.ID.COMMAND_FAILED, e));
					} finally {
						monitor.done();
					}
				}
				}
			}
		};	
        thread.setName("FlexganttCommandRedoThread"); //$NON-NLS-1$
        runThread(thread);
	}

	// runs the thread synchronously when the unit test property is set, otherwise starts it
	private void runThread(Thread thread) {
        // A set unit-test property runs the work on the caller's thread so tests can check results
        // right away. If reading the property is denied, the thread is started as normal.
        try
        {
          SecurityManager sm = System.getSecurityManager();
          if (sm != null)
            sm.checkPropertyAccess("com.dlsc.flexgantt.unit.test");
          if (Boolean.getBoolean("com.dlsc.flexgantt.unit.test")) {
            thread.run();
          } else {
              thread.start();
          }
        }
        catch (SecurityException ex)
        {
            thread.start();
        }
	}
	
	/**
	 * clears command stack.
	 */
	public void clear() {
		LOGGER.fine("clearing command stack");
		executedCommands.clear();
		undoneCommands.clear();
	}

	/**
	 * can this stack execute the undo.
	 * 
	 * @return true if an undo is possible
	 */
    public boolean isUndoable() {
		// Only the top command matters. A non-undoable top blocks undo even if older commands
		// could be undone.
		if (executedCommands.size() > 0) {
			ICommand cmd = executedCommands.getLast();
            return cmd.isUndoable();
		} else {
            return false;
        }
	}

	/**
	 * Check if any commands have been undone
	 * @return true if a redo is allowed
	 */
    public boolean isRedoable() {
		if (undoneCommands.size() > 0) {
			ICommand cmd = undoneCommands.getLast();
			return cmd.isRedoable();
		} else {
            return false;
        }
	}

	public void addCommandStackListener(ICommandStackListener l) {
		LOGGER.log(Level.FINE, "adding listener: "+l);
		listenersList.add(ICommandStackListener.class, l);
	}
	
	public void removeCommandStackListener(ICommandStackListener l) {
		LOGGER.fine("removing listener: "+l);
		listenersList.remove(ICommandStackListener.class, l);
	}
	
	public ICommandStackListener[] getCommandStackListeners() {
		List<ICommandStackListener> result = new LinkedList<ICommandStackListener>();
        Object[] listeners = listenersList.getListenerList();
        // EventListenerList stores class and listener pairs, so the loop steps by two starting at
        // the last pair. This returns listeners newest first.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ICommandStackListener.class) {
                result.add((ICommandStackListener)listeners[i+1]);
            }
        }
		ICommandStackListener[] l  = new ICommandStackListener[result.size()];
		return result.toArray(l);
	}
	
	/** Notifies the listeners */
	protected void fireCommandStackChanged(CommandStackEvent event) {
        LOGGER.fine("fireing command stack event: "+event);
		Object[] listeners = listenersList.getListenerList();
        // Listeners are notified on the worker thread, newest first. An exception from one skips
        // the rest and reaches the caller's catch block.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ICommandStackListener.class) {
                ((ICommandStackListener)listeners[i+1]).commandStackChanged(event);
            }
        }
	}

	public ICommand getUndoableCommand() {
        if (!executedCommands.isEmpty()) {
            ICommand cmd = executedCommands.getLast();
            if  (cmd.isUndoable()) {
                return cmd;
            }
        }
        return null;
    }

    /**
     * Unlike getUndoableCommand, this returns the top command even when it is not redoable.
     */
    public ICommand getRedoableCommand() {
        if (!undoneCommands.isEmpty()) {
            return undoneCommands.getLast();
        }
        return null;
    }

    /**
     * Returns copies, so callers cannot change the stack's internal lists.
     */
    public List<ICommand> getExecutedCommands() {
        return new LinkedList<ICommand>(executedCommands);
    }

    public List<ICommand> getUndoneCommands() {
        return new LinkedList<ICommand>(undoneCommands);
    }

}
