/*
 * Every test runs against a real window: setUp builds a chart with rows A and B and one object on
 * each in a shared layer, shows it and scrolls A into view. Tests then read bounds and hit tests
 * on the event thread, feed mouse events either straight to the container or through a robot in
 * screen coordinates, and check the model, the selection or the repaint state. The idle helper
 * follows each step that queues work, so later reads see finished layout and painting.
 */
package com.dlsc.flexgantt.swing.layer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.calendar.TimeGranularityCalendarModel;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.Spreadsheet;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.action.gantt.CrosshairAction;
import com.dlsc.flexgantt.swing.action.gantt.PopupAction;
import com.dlsc.flexgantt.swing.action.layer.AddPinnedPopupAction;
import com.dlsc.flexgantt.swing.layer.system.CrosshairLayer;
import com.dlsc.flexgantt.swing.layer.system.LabelLayer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;
import com.dlsc.flexgantt.swing.layer.timeline.DefaultTimelineObjectRenderer;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests the jobs of the layer container in a chart built by {@link GanttChart}:
 * hit-testing, selection, dragging an object to another time (undoable),
 * linking two objects, the layers shown by the chart's switches and repainting
 * on calendar changes. Runs under a display (Xvfb in CI).
 */
public class LayerContainerTest {

    static {
        // a MouseEvent first made off the toolkit thread while a window gets its first crossing event
        // deadlocks on X11: it is made here, before the tests open windows
        MouseEvent.getMouseModifiersText(0);
    }

    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private JFrame frame;

    private GanttChart chart;

    private LayerContainer lc;

    /**
     * Raw type, as it is cast from the chart's own model.
     */
    private DefaultGanttChartModel model;

    private Layer layer;

    private DefaultTimelineObject objA;

    private DefaultTimelineObject objB;

    /**
     * Paths built by hand from root to row in setUp, then compared with the paths the container
     * returns.
     */
    private TimelineObjectPath pathA;

    private TimelineObjectPath pathB;

    @BeforeEach
    public void setUp() throws Exception {
        // commands run on the calling thread, so their effect can be checked at once
        System.setProperty("com.dlsc.flexgantt.unit.test", "true");
        SwingUtilities.invokeAndWait(() -> {
            chart = new GanttChart();
            // The chart comes with its own model and root; the rows are added under that root.
            model = (DefaultGanttChartModel) chart.getModel();
            DefaultGanttChartNode root = (DefaultGanttChartNode) model.getRoot();
            DefaultGanttChartNode nodeA = new DefaultGanttChartNode("A");
            DefaultGanttChartNode nodeB = new DefaultGanttChartNode("B");
            root.add(nodeA);
            root.add(nodeB);
            // Tells the tree that the root's children changed, so the tree table shows rows A and
            // B.
            model.nodeStructureChanged(root);

            // Two days after the chart's start, so both objects fall inside the chart's time span.
            long start = chart.getTimeSpan().getStartTime() + 2 * DAY;
            layer = new Layer("Tasks");
            // The layer is registered with the model before objects are put on it directly through
            // the nodes.
            model.addLayer(layer);
            objA = new DefaultTimelineObject("a", new TimeSpan(start, start + 3 * DAY));
            // B runs from day 6 to day 9 after start, on row B, so the two objects share neither
            // time nor row.
            objB = new DefaultTimelineObject("b", new TimeSpan(start + 6 * DAY, start + 9 * DAY));
            nodeA.addTimelineObject(layer, objA);
            nodeB.addTimelineObject(layer, objB);
            pathA = new TimelineObjectPath<Object>(new TreePath(new Object[] { root, nodeA }), objA, layer);
            pathB = new TimelineObjectPath<Object>(new TreePath(new Object[] { root, nodeB }), objB, layer);

            frame = new JFrame("LayerContainerTest");
            frame.getContentPane().add(chart);
            frame.setSize(1200, 600);
            // Placed at the origin with a fixed size, so the screen coordinates used by the robot
            // are known.
            frame.setLocation(0, 0);
            frame.setVisible(true);
            lc = chart.getLayerContainer();
        });
        // Layout must finish before A's bounds are asked for; the second idle lets the scroll
        // settle.
        idle();
        SwingUtilities.invokeAndWait(() -> lc.scrollRectToVisible(lc.getObjectBounds(pathA)));
        idle();
    }

    @AfterEach
    public void tearDown() throws Exception {
        // Each test's frame is disposed, so windows from one test do not stay open during the
        // next.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Robot.waitForIdle waits until the AWT event queue has been drained; the empty invokeAndWait
     * then runs after anything posted in the meantime.
     */
    private void idle() throws Exception {
        new Robot().waitForIdle();
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * A full click at one spot, sent straight to the container; only the press carries the
     * button-down flag.
     */
    private void press(int x, int y) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x, y, 0);
        mouse(MouseEvent.MOUSE_RELEASED, x, y, 0);
        mouse(MouseEvent.MOUSE_CLICKED, x, y, 0);
    }

    /**
     * Builds a synthetic left-button event with click count 1 and no popup trigger, and dispatches
     * it on the event thread. Button 1 down is added for presses and drags, as a real mouse
     * reports it; releases and clicks carry only the given modifiers.
     */
    private void mouse(int id, int x, int y, int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(() -> lc.dispatchEvent(new MouseEvent(lc, id, System.currentTimeMillis(),
                modifiers | (id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_PRESSED
                        ? InputEvent.BUTTON1_DOWN_MASK : 0), x, y, 1, false, MouseEvent.BUTTON1)));
    }

    /** Runs the change on the toolkit thread and checks that it leaves the container to be repainted. */
    private void assertRepaintedBy(Runnable change) throws Exception {
        // Idles first so no repaint is pending; both dirty checks then run in the same
        // event-thread task, before the repaint manager can paint and clear the region.
        idle();
        SwingUtilities.invokeAndWait(() -> {
            RepaintManager rm = RepaintManager.currentManager(lc);
            assertTrue(rm.getDirtyRegion(lc).isEmpty());
            change.run();
            assertFalse(rm.getDirtyRegion(lc).isEmpty());
        });
    }

    @Test
    public void objectIsFoundAtItsBoundsOnItsRow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ObjectBounds a = lc.getObjectBounds(pathA);
            assertNotNull(a);
            // the object spans its time span on the dateline, on the row of its node
            assertEquals(lc.getDateline().getTimeLocation(objA.getTimeSpan().getStartTime()), a.x, 1);
            assertEquals(lc.getTreeTable().getRowAt(a.y + a.height / 2),
                    lc.getTreeTable().getRowForPath(pathA.getTreePath()));

            // Points just inside the left edge and just inside the top-right corner both hit A.
            assertEquals(pathA, lc.getObjectBoundsAt(a.x + 1, a.y + a.height / 2).getPath());
            assertEquals(pathA, lc.getObjectBoundsAt(a.x + a.width - 1, a.y + 1).getPath());
            // Three pixels left of A is empty, since nothing lies before A on its row.
            assertNull(lc.getObjectBoundsAt(a.x - 3, a.y + a.height / 2));
            // same time, other row: the object of that row or nothing
            ObjectBounds b = lc.getObjectBounds(pathB);
            // At A's x on row B there is nothing, because B lies six days later.
            assertNull(lc.getObjectBoundsAt(a.x + 1, b.y + b.height / 2));
        });
    }

    @Test
    public void clickSelectsObjectAndReplacesSelection() throws Exception {
        // Bounds are read off the event thread here; setUp has already waited for layout.
        ObjectBounds a = lc.getObjectBounds(pathA);
        ObjectBounds b = lc.getObjectBounds(pathB);
        press(a.x + a.width / 2, a.y + a.height / 2);
        assertEquals(List.of(pathA), lc.getSelectedTimelineObjects());

        press(b.x + b.width / 2, b.y + b.height / 2);
        assertEquals(List.of(pathB), lc.getSelectedTimelineObjects());

        // a click with the shift key adds to the selection
        mouse(MouseEvent.MOUSE_PRESSED, a.x + a.width / 2, a.y + a.height / 2, InputEvent.SHIFT_DOWN_MASK);
        // A is added to the selected B, giving two selected objects.
        assertEquals(2, lc.getSelectedTimelineObjects().size());
    }

    @Test
    public void draggingObjectChangesItsTimeSpanUndoably() throws Exception {
        ITimeSpan before = objA.getTimeSpan();
        ObjectBounds a = lc.getObjectBounds(pathA);
        Point screen = lc.getLocationOnScreen();
        int x = screen.x + a.x + a.width / 2;
        int y = screen.y + a.y + a.height / 2;
        // The pixel distance for three days: from A's current left edge to where its start would
        // be three days later.
        int dx = lc.getDateline().getTimeLocation(before.getStartTime() + 3 * DAY) - a.x;

        dragWithMouse(x, y, dx);

        ITimeSpan after = objA.getTimeSpan();
        assertNotEquals(before, after);
        // The exact new start is not checked, only that it moved later and kept its duration, so
        // the object was moved, not resized.
        assertTrue(after.getStartTime() > before.getStartTime());
        assertEquals(before.getDuration(), after.getDuration());

        // The move went through the command stack, so one undo restores the exact original span.
        SwingUtilities.invokeAndWait(() -> chart.commandUndo());
        assertEquals(before, objA.getTimeSpan());
    }

    private void dragWithMouse(int x, int y, int dx) throws Exception {
        // A real mouse drag made by the robot, in screen coordinates.
        Robot robot = new Robot();
        // 15 ms between robot actions, so each move arrives as a separate event.
        robot.setAutoDelay(15);
        robot.mouseMove(x, y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Twenty even steps; with integer division the last step lands exactly on x + dx.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(x + dx * i / 20, y);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Wait for the queue, give the drop half a second to finish, then wait again before the
        // model is read.
        idle();
        Thread.sleep(500);
        idle();
    }

    @Test
    public void draggingStartPastTheEndWithoutGridLeavesEmptySpanAtTheEnd() throws Exception {
        // With the automatic grid off, the test expects the start to be pushed past the end and
        // clamped there.
        SwingUtilities.invokeAndWait(() -> lc.setGridAutomatic(false));
        ITimeSpan before = objA.getTimeSpan();
        ObjectBounds a = lc.getObjectBounds(pathA);
        Point screen = lc.getLocationOnScreen();
        // Three pixels inside the left edge, so the press lands on the start of the object.
        int x = screen.x + a.x + 3;
        int y = screen.y + a.y + a.height / 2;
        // A's width plus one day's worth of pixels, so the start is dragged a day past A's end.
        int dx = a.width + lc.getDateline().getTimeLocation(before.getStartTime() + DAY) - a.x;

        dragWithMouse(x, y, dx);

        // The start stops at the old end, which leaves a zero-length span there.
        assertEquals(new TimeSpan(before.getEndTime(), before.getEndTime()), objA.getTimeSpan());
    }

    @Test
    public void linkingTwoObjectsCreatesRelationship() throws Exception {
        ObjectBounds a = lc.getObjectBounds(pathA);
        ObjectBounds b = lc.getObjectBounds(pathB);
        // a click on the source shows its link handles; the end handle sits right of the object
        press(a.x + a.width / 2, a.y + a.height / 2);
        // Four pixels right of A's right edge, on the end handle.
        int hx = a.x + a.width + 4;
        int hy = a.y + a.height / 2;
        mouse(MouseEvent.MOUSE_PRESSED, hx, hy, 0);
        // drag onto the start handle left of the target and release
        int tx = b.x - 4;
        int ty = b.y + b.height / 2;
        // One drag event midway, then one at the target, so the drag passes between the two
        // objects before the release.
        mouse(MouseEvent.MOUSE_DRAGGED, (hx + tx) / 2, (hy + ty) / 2, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, tx, ty, 0);
        mouse(MouseEvent.MOUSE_RELEASED, tx, ty, 0);

        Iterator<IRelationship> it = model.getRelationships();
        assertTrue(it.hasNext());
        IRelationship rel = it.next();
        assertEquals(objA, rel.getSourcePath().getTimelineObject());
        assertEquals(objB, rel.getTargetPath().getTimelineObject());
        // Dragging from an end handle onto a start handle makes an end-to-start link.
        assertEquals(RelationshipType.END_TO_START, rel.getType());
    }

    @Test
    public void movingOntoRelationshipLineRepaintsThePopups() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Popups are switched on and a relationship is drawn from A to B.
            chart.setPopupVisible(true);
            model.addRelationship(new DefaultRelationship(pathA, pathB, RelationshipType.END_TO_START));
        });
        idle();
        RelationshipLayer relationships = lc.getSystemLayer(RelationshipLayer.class);
        ObjectBounds a = lc.getObjectBounds(pathA);
        ObjectBounds b = lc.getObjectBounds(pathB);
        Point onLine = null;
        // Scans the box between A's right edge and B's left edge, from A's top to B's bottom, for
        // the first pixel on a relationship line but not on an object; both loop conditions stop
        // once a point is found.
        for (int x = a.x + a.width + 1; x < b.x && onLine == null; x++) {
            for (int y = a.y; y < b.y + b.height && onLine == null; y++) {
                if (!relationships.getRelationshipsAt(x, y).isEmpty() && lc.getObjectBoundsAt(x, y) == null) {
                    onLine = new Point(x, y);
                }
            }
        }
        assertNotNull(onLine);
        // Copied into an effectively final local so the lambda can use it.
        Point p = onLine;
        PopupLayer popup = lc.getSystemLayer(PopupLayer.class);
        // The move is given straight to the popup layer and must leave the container dirty.
        assertRepaintedBy(() -> popup.mouseMoved(new MouseEvent(lc, MouseEvent.MOUSE_MOVED,
                System.currentTimeMillis(), 0, p.x, p.y, 0, false)));
    }

    @Test
    public void expandingRowRemovesSpreadsheetEditor() throws Exception {
        SpreadsheetLayer spreadsheet = lc.getSystemLayer(SpreadsheetLayer.class);
        SwingUtilities.invokeAndWait(() -> {
            // A gets a child so its row can be expanded.
            DefaultGanttChartNode nodeA = (DefaultGanttChartNode) pathA.getTreePath().getLastPathComponent();
            nodeA.add(new DefaultGanttChartNode("A1"));
            model.nodeStructureChanged(nodeA);
            Spreadsheet sheet = new Spreadsheet("Text", TimeGranularity.DAY_SHORT, 50, String.class);
            model.addSpreadsheet(sheet);
            chart.setActiveSpreadsheet(sheet);
            int row = lc.getTreeTable().getRowForPath(pathA.getTreePath());
            // Starts editing the cell on A's row at x = 10, using the active String spreadsheet.
            assertTrue(spreadsheet.editCellAt(row, lc.getDateline().getTimeSpanAt(10, false)));

            lc.getTreeTable().expandPath(pathA.getTreePath());
            // The test expects the edit to end once A's row is expanded.
            assertFalse(spreadsheet.isEditing());
        });
    }

    @Test
    public void switchingToSpreadsheetOfOtherGranularityEndsEditing() throws Exception {
        SpreadsheetLayer spreadsheet = lc.getSystemLayer(SpreadsheetLayer.class);
        SwingUtilities.invokeAndWait(() -> {
            Spreadsheet days = new Spreadsheet("Days", TimeGranularity.DAY_SHORT, 50, String.class);
            // Same value type and width, so only the granularity differs between the two sheets.
            Spreadsheet months = new Spreadsheet("Months", TimeGranularity.MONTH_SHORT, 50, String.class);
            model.addSpreadsheet(days);
            model.addSpreadsheet(months);
            chart.setActiveSpreadsheet(days);
            int row = lc.getTreeTable().getRowForPath(pathA.getTreePath());
            assertTrue(spreadsheet.editCellAt(row, lc.getDateline().getTimeSpanAt(10, false)));

            chart.setActiveSpreadsheet(months);
            // Switching to the month sheet must end the edit begun in the day sheet.
            assertFalse(spreadsheet.isEditing());
        });
    }

    @Test
    public void crosshairPopupAndLabelLayersFollowTheChartSwitches() throws Exception {
        CrosshairLayer crosshair = lc.getSystemLayer(CrosshairLayer.class);
        PopupLayer popups = lc.getSystemLayer(PopupLayer.class);
        LabelLayer labels = lc.getSystemLayer(LabelLayer.class);
        // a new chart shows labels, but no crosshair and no popups
        assertFalse(crosshair.isVisible());
        assertFalse(popups.isVisible());
        assertTrue(labels.isVisible());

        ObjectBounds a = lc.getObjectBounds(pathA);
        // A is selected first, so the pinned popup action below has an object to pin.
        press(a.x + a.width / 2, a.y + a.height / 2);
        SwingUtilities.invokeAndWait(() -> {
            // The crosshair action toggles the crosshair from its default off state to on.
            new CrosshairAction<GanttChart>(chart).actionPerformed(null);
            chart.setLabelsVisible(false);
            // pinning the popup of the selected object switches the popups on
            new AddPinnedPopupAction(lc).actionPerformed(null);
        });
        assertTrue(crosshair.isVisible());
        assertTrue(popups.isVisible());
        assertFalse(labels.isVisible());

        // The popup action toggles popups back off.
        SwingUtilities.invokeAndWait(() -> new PopupAction<GanttChart>(chart).actionPerformed(null));
        assertFalse(popups.isVisible());
    }

    @Test
    public void crosshairShownAgainRegistersItsMouseListenersOnce() throws Exception {
        CrosshairLayer crosshair = lc.getSystemLayer(CrosshairLayer.class);
        PopupLayer popup = lc.getSystemLayer(PopupLayer.class);
        SwingUtilities.invokeAndWait(() -> {
            // Popups are switched on and the crosshair on, off and on again, then the crosshair is
            // also made visible directly.
            chart.setPopupVisible(true);
            chart.setCrosshairVisible(true);
            chart.setCrosshairVisible(false);
            chart.setCrosshairVisible(true);
            crosshair.setVisible(true);
        });
        // The crosshair appears exactly once among the container's motion listeners, despite the
        // repeated switching.
        assertEquals(1, Collections.frequency(Arrays.asList(lc.getMouseMotionListeners()), crosshair));
        // the popup layer is registered once, however often the other switches change
        assertEquals(1, Collections.frequency(Arrays.asList(lc.getMouseMotionListeners()), popup));
    }

    @Test
    public void calendarChangesRepaintTheChart() throws Exception {
        // Wednesday becomes a weekend day as in the calendar demo, then the same on a calendar model set later
        assertRepaintedBy(() -> ((TimeGranularityCalendarModel) chart.getCalendarModel())
                .setWeekendDays(new int[] { Calendar.WEDNESDAY }));
        // The chart must also follow the newly set calendar model, so changing that model repaints
        // too.
        SwingUtilities.invokeAndWait(() -> chart.setCalendarModel(new TimeGranularityCalendarModel()));
        assertRepaintedBy(() -> ((TimeGranularityCalendarModel) chart.getCalendarModel())
                .setWeekendDays(new int[] { Calendar.WEDNESDAY }));
    }

    @Test
    public void objectWithoutTimeSpanIsPassedOverWhenHitTesting() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // an object placed after A whose time span is then cleared
            DefaultTimelineObject u = new DefaultTimelineObject("u", objB.getTimeSpan());
            ((DefaultGanttChartNode) pathA.getLastPathComponent()).addTimelineObject(layer, u);
            // The span is cleared after the object has been placed in the node.
            u.setTimeSpan(TimeSpan.UNDEFINED);
            ObjectBounds a = lc.getObjectBounds(pathA);

            // A is still found, and only one object lies under that point, so the object without a
            // span adds no bounds.
            assertEquals(pathA, lc.getObjectBoundsAt(a.x + 1, a.y + a.height / 2).getPath());
            assertEquals(1, lc.getTimelineObjectLayer(layer).getAllObjectBoundsAt(a.x + 1, a.y + a.height / 2).size());
        });
    }

    @Test
    public void pastTimeLeavesActivityLineColorOfLaterObjects() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DefaultTimelineObjectRenderer renderer = new DefaultTimelineObjectRenderer();
            // The color before any painting, kept to compare with afterwards.
            Color lineColor = renderer.getActivityLineColor();
            renderer.setVisualizingPastTime(true);
            // Now is set to A's end, so A lies wholly in the past when it is painted.
            chart.getEventline().setTimeNow(objA.getTimeSpan().getEndTime());
            ObjectBounds a = lc.getObjectBounds(pathA);
            // Prepares the renderer for A with all flags false and index 0, then sizes it to A's
            // bounds.
            renderer.getTimelineObjectRendererComponent(lc.getTimelineObjectLayer(layer), pathA, false, false, false, 0);
            renderer.setBounds(a);

            renderer.paint(new BufferedImage(a.width, a.height, BufferedImage.TYPE_INT_ARGB).createGraphics());

            // Painting a past object must not leave a changed line color for the objects the
            // renderer paints next.
            assertEquals(lineColor, renderer.getActivityLineColor());
        });
    }
}
