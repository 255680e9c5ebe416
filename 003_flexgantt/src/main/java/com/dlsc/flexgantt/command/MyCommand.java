package com.dlsc.flexgantt.command;

/**
 * A test command to execute various test cases.
 */
public class MyCommand extends AbstractCommand {
  /**
   * Every instance shares this name, so instances differ only in their flags.
   */
  public static final String TEST_COMMAND_NAME = "Test Command";


  private boolean executed;
  private boolean undoable = true;
  private boolean redoable = true;
  private boolean failing;

  /**
   * Constructs a command with the given undoable and redoable flags.
   * @param undoable to indicate whether this command is undoable
   * @param redoable to indicate whether this command is redoable
   */
  public MyCommand(boolean undoable, boolean redoable) {
    super(TEST_COMMAND_NAME);
    this.undoable = undoable;
    this.redoable = redoable;
  }

  /**
   * Constructs an undoable and redoable command.
   */
  public MyCommand() {
    this(true, true);
  }

  /**
   * Fails this command.
   */
  public void fail() { failing = true; }

  /**
   * Succeed this command.
   */
  public void succeed() { failing = false; }

  public void executeCommand(IProgressMonitor monitor) {
    // Set before the failure check, so a failing command still reports that it was executed.
    executed = true;

    if (failing) {
      throw new IllegalArgumentException("intentional failure for test purposes");
    }
  }

  public void undoCommand(IProgressMonitor monitor) {
    // Cleared before the failure check, so a failing undo still reports that it was not executed.
    executed = false;

    if (failing) throw new IllegalArgumentException("intentional failure");
  }

  /**
   * Returns <code>true</code> whether the command has been executed.
   * @return <code>true</code> whether the command has been executed.
   */
  public boolean isExecuted() { return executed; }

  @Override
  public boolean isUndoable() { return undoable; }

  @Override
  public boolean isRedoable() { return redoable; }
}
