/*
 * Checks that the undo and redo actions of a chart track its command stack, including a stack
 * swapped in after the actions were made. The commands do nothing, so only the stack's bookkeeping
 * is tested; results are copied out of the event thread and asserted afterwards.
 */
package com.dlsc.flexgantt.swing.action.gantt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.DefaultCommandStack;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.swing.GanttChart;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The undo and redo actions, whose enabled state follows the chart's command stack.
 */
class UndoActionTest {

    @BeforeAll
    static void runCommandsSynchronously() {
        // Set once, before any chart is made, so commands run on the calling thread and the stack
        // is up to date when the actions are read.
        System.setProperty("com.dlsc.flexgantt.unit.test", "true");
    }

    /**
     * A named command whose execute and undo steps do nothing.
     */
    private static AbstractCommand command(String name) {
        return new AbstractCommand(name) {
            @Override
            public void executeCommand(IProgressMonitor monitor) {
            }

            @Override
            public void undoCommand(IProgressMonitor monitor) {
            }
        };
    }

    @Test
    void undoAndRedoFollowReplacedCommandStack() throws Exception {
        boolean[] enabled = new boolean[4];
        SwingUtilities.invokeAndWait(() -> {
            GanttChart chart = new GanttChart();
            UndoAction<GanttChart> undo = new UndoAction<GanttChart>(chart);
            RedoAction<GanttChart> redo = new RedoAction<GanttChart>(chart);
            chart.commandExecute(command("First"));
            chart.commandExecute(command("Second"));
            // After two executes and one undo, Second can be redone and First can be undone, so
            // both actions are enabled.
            chart.commandUndo();
            enabled[0] = undo.isEnabled();
            enabled[1] = redo.isEnabled();
            // the new stack has nothing to undo or redo
            chart.setCommandStack(new DefaultCommandStack());
            enabled[2] = undo.isEnabled();
            enabled[3] = redo.isEnabled();
        });
        assertTrue(enabled[0] && enabled[1]);
        assertFalse(enabled[2]);
        assertFalse(enabled[3]);
    }
}
