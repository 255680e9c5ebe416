/*
 * Tests that the row resize command changes the height and that undo restores it. Also tests how a
 * sub progress monitor scales work and hands it on to its parent monitor; a recording monitor sums
 * what reaches the parent.
 */
package com.dlsc.flexgantt.command.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.command.NullProgressMonitor;
import com.dlsc.flexgantt.command.SubProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;


import org.junit.jupiter.api.Test;

class DefaultRowResizeCommandTest {

    /** Records what a sub monitor hands on to its parent. */
    private static class RecordingMonitor extends NullProgressMonitor {
        /**
         * Sum of every amount passed to internalWorked, counted in parent ticks.
         */
        double worked;

        @Override
        public void internalWorked(double work) {
            worked += work;
        }
    }

    @Test
    void resizeReportsOneParentTickAndUndoRestoresTheHeight() throws Exception {
        DefaultGanttChartNode<String, ITimelineObject> node = new DefaultGanttChartNode<String, ITimelineObject>("row");
        int oldHeight = node.getRowHeight();
        DefaultRowResizeCommand cmd = new DefaultRowResizeCommand(node, oldHeight + 30);
        RecordingMonitor monitor = new RecordingMonitor();

        cmd.executeCommand(monitor);
        assertEquals(oldHeight + 30, node.getRowHeight());
        // Executing reports exactly one tick of work to the monitor it is given.
        assertEquals(1.0, monitor.worked, 1e-9);

        cmd.undoCommand(monitor);
        assertEquals(oldHeight, node.getRowHeight());
    }

    @Test
    void subMonitorScalesWorkOntoItsParentTicks() {
        RecordingMonitor parent = new RecordingMonitor();
        IProgressMonitor sub = new SubProgressMonitor(parent, 10);
        sub.beginTask("part", 4);

        sub.worked(1);
        // Ten parent ticks spread over a task of four units gives 2.5 ticks per unit. The next 10
        // units would add 25, but the total stops at the full share of 10.
        assertEquals(2.5, parent.worked, 1e-9);
        sub.worked(10);
        assertEquals(10, parent.worked, 1e-9);
        sub.done();
        assertEquals(10, parent.worked, 1e-9);

        RecordingMonitor other = new RecordingMonitor();
        SubProgressMonitor unfinished = new SubProgressMonitor(other, 6);
        unfinished.beginTask("rest", IProgressMonitor.UNKNOWN);
        unfinished.worked(3);
        unfinished.done();
        // With an unknown task size, done still hands over the whole share of 6 ticks. Cancelling
        // the sub monitor cancels its parent as well.
        assertEquals(6, other.worked, 1e-9);
        unfinished.setCanceled(true);
        assertTrue(other.isCanceled());
    }
}
