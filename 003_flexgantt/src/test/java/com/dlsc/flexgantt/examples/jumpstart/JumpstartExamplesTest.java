/*
 * Launches the jumpstart examples through their main methods, by reflection, and inspects the
 * Gantt chart frame each one opens: tool bar, status bar, banner, tree rows, timeline object
 * bounds and the print preview. start takes the frame to be the GanttChartFrame that was not open
 * before main ran. It keeps that frame in a field so that closeFrame disposes it after each test,
 * and returns its chart.
 */
package com.dlsc.flexgantt.examples.jumpstart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterJob;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintService;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.GanttChartToolBar;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.action.gantt.PreviewGanttChartAction;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.print.PreviewDialog;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.util.LabelType;

/**
 * Starts each jumpstart example as its main method does and checks what its window shows.
 */
class JumpstartExamplesTest {

    private GanttChartFrame<?> frame;

    private GanttChart start(Class<?> example) throws Exception {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        // main is static, so it is invoked with a null target. The empty array is cast to Object
        // so that it is passed as the single argument instead of being spread as varargs.
        example.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        // Running an empty task with invokeAndWait waits until the events main queued on the event
        // thread have been handled.
        SwingUtilities.invokeAndWait(() -> { });
        // Frames that existed before main ran are skipped, so a frame left from an earlier test is
        // not picked up.
        for (Frame f : Frame.getFrames()) {
            if (!before.contains(f) && f instanceof GanttChartFrame) {
                frame = (GanttChartFrame<?>) f;
            }
        }
        assertNotNull(frame);
        assertTrue(frame.isVisible());
        // The cast assumes the frame's chart is a GanttChart.
        return (GanttChart) frame.getGanttChart();
    }

    @AfterEach
    void closeFrame() {
        if (frame != null) {
            frame.dispose();
        }
    }

    @Test
    void step1ShowsChartWithToolBarStatusBarAndTrialBanner() throws Exception {
        GanttChart chart = start(Step1_Basic_Setup.class);
        assertTrue(frame.getToolBar() instanceof GanttChartToolBar && frame.getToolBar().getComponentCount() > 0);
        assertTrue(frame.getStatusBar() instanceof GanttChartStatusBar && frame.getStatusBar().isShowing());
        assertTrue(chart.isShowing());
        // the trial banner sits above the chart
        Component banner = ((BorderLayout) chart.getLayout()).getLayoutComponent(BorderLayout.NORTH);
        assertTrue(banner.isShowing() && banner.getHeight() > 0);
    }

    @Test
    void step3ShowsNodeTreeWithNodeTwoExpanded() throws Exception {
        GanttChart chart = start(Step3_Tree_Path.class);
        TreeTable table = chart.getTreeTable();
        DefaultGanttChartNode root = (DefaultGanttChartNode) chart.getModel().getRoot();
        DefaultGanttChartNode node2 = (DefaultGanttChartNode) root.getChildAt(1);
        // node2 is the second child of the root, and node25 is its fifth child.
        DefaultGanttChartNode node25 = (DefaultGanttChartNode) node2.getChildAt(4);
        assertEquals("Key 2", node2.getKey());
        int row2 = table.getRowForPath(new TreePath(new Object[] { root, node2 }));
        int row25 = table.getRowForPath(new TreePath(new Object[] { root, node2, node25 }));
        assertTrue(row2 >= 0);
        // Node two is expanded, so its fifth child shows exactly five rows below it.
        assertEquals(row2 + 5, row25);
    }

    @Test
    void step4ShowsRootTimelineObjectOnRootRow() throws Exception {
        GanttChart chart = start(Step4_Timeline_Objects.class);
        DefaultGanttChartModel model = (DefaultGanttChartModel) chart.getModel();
        DefaultGanttChartNode root = (DefaultGanttChartNode) model.getRoot();
        ITimelineObject object = (ITimelineObject) root.getTimelineObjects().get(0);
        ILayer layer = (ILayer) model.getLayers().next();
        assertEquals("Root TLO", object.getLabel(LabelType.NAME));

        TreeTable table = chart.getTreeTable();
        int rootRow = table.getRowForPath(new TreePath(root));
        assertEquals(0, rootRow);

        LayerContainer lc = chart.getLayerContainer();
        // These are the bounds of the root object in its layer. Their top must lie within the root
        // row's height, and a hit test at their centre must return the same object.
        ObjectBounds bounds = lc.getObjectBounds(new TimelineObjectPath(root, object, layer));
        assertNotNull(bounds);
        assertTrue(bounds.width > 0 && bounds.y < table.getRowHeight(rootRow));
        assertSame(object, lc.getObjectBoundsAt((int) bounds.getCenterX(), (int) bounds.getCenterY()).getObject());
    }

    @Test
    void toolBarPrintPreviewOpensWithOrWithoutPrintService() throws Exception {
        start(Step1_Basic_Setup.class);
        AbstractButton button = null;
        // Looks for the tool bar button whose action is the preview action; if several match, the
        // last one wins.
        for (Component c : frame.getToolBar().getComponents()) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getAction() instanceof PreviewGanttChartAction) {
                button = (AbstractButton) c;
            }
        }
        // the preview is modal: it is opened later on the toolkit thread and looked for from here
        SwingUtilities.invokeLater(button::doClick);
        PreviewDialog preview = null;
        // Polls every 100 ms for up to 100 rounds, about ten seconds, until a showing preview
        // dialog appears.
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof PreviewDialog && w.isShowing()) {
                    preview = (PreviewDialog) w;
                }
            }
        }
        assertNotNull(preview);
        // the title names the printer only when there is one (CI has none)
        PrintService service = PrinterJob.getPrinterJob().getPrintService();
        assertEquals(service == null ? "Print Preview" : "Print Preview (" + service.getName() + ")", preview.getTitle());
        PreviewDialog dialog = preview;
        // The dialog is closed by dispatching WINDOW_CLOSING to it on the event thread, as its
        // close button would.
        SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    }
}
