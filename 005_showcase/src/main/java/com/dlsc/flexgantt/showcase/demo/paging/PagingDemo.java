package com.dlsc.flexgantt.showcase.demo.paging;

import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.paging.IPagingModel;
import com.dlsc.flexgantt.model.paging.IPagingModelListener;
import com.dlsc.flexgantt.model.paging.PagingEvent;
import com.dlsc.flexgantt.model.paging.PagingVetoException;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.PagingControlPanel;
import com.dlsc.flexgantt.swing.util.AbstractSwingWorker;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * A simple paging demo. Shows you how to write your specific data model extension and how to provide
 * and use a custom paging model and paging control panel. Loads the timeline objects of a page using
 * a Swing worker thread.
 *
 */
public class PagingDemo extends AbstractDemo implements IPagingModelListener {
    private PagingDemoGanttChartModel model;
    private GanttChart gc;
    private JCheckBox confirmCheckBox;

    public PagingDemo() {
        super("Paging");
    }

    @Override
    public String[] getSourceCodeFileNames() {
        return new String[]{"PagingDemo", "PagingDemoGanttChartModel", "PagingDemoPagingModel"};
    }

    @Override
    public void run(boolean embedded) {
        /*
         * create the GanttChart instance and add the Paging Model
         */
        gc = createGanttChart();

        // The listener is registered so that pageWillChange can veto a change and pageChanged can
        // load the new page.
        IPagingModel pagingModel = new PagingDemoPagingModel();

        gc.setPagingModel(pagingModel);
        pagingModel.addPagingModelListener(this);

        model = new PagingDemoGanttChartModel();
        // The first page is loaded at once with no monitor, so nothing sleeps and no progress is
        // shown before the frame exists.
        model.loadPage(pagingModel.getPage(), null);
        gc.setModel(model);
        gc.expandAll();

        // adjust the key column width
        KeyColumn key = gc.getColumnModel().getKeyColumn();
        // This set width is kept by resetToPreferredSizes below, which comes after it.
        key.setWidth(200);

        gc.resetToPreferredSizes();

        // make root node invisible
        gc.getTreeTable().setRootVisible(false);

        GanttChartFrame frame = createFrame("Paging", gc, embedded);

        /**
         * panel showing the page control panel
         */
        DemoControlsPanel controls = new DemoControlsPanel(this);
        frame.add("East", controls);
        controls.setLayout(new MigLayout("insets 0 0 0 0, wrap 1", "[grow]", "[][]"));

        // show paging control panel
        PagingControlPanel pagingControlPanel = new PagingControlPanel(gc);
        pagingControlPanel.setBorder(createTitledBorder("Paging Controls"));
        controls.add(pagingControlPanel, "grow");

        // check box for confirming page changes
        confirmCheckBox = new JCheckBox("Confirm page changes", false);
        controls.add(confirmCheckBox, "grow");

        // this is to move the frame to the center of the screen
        frame.center();
        frame.setVisible(true);
    }

    /**
     * Loads the timeline objects of the new page in a background worker.
     */
    @Override
    public void pageChanged(final PagingEvent evt) {

        // Loading runs off the event thread, so the 250 ms sleeps per row do not freeze the UI.
        // finished() restores the frame.
        AbstractSwingWorker worker = new AbstractSwingWorker() {
            @Override
            public Object construct() {
                GanttChartFrame<?> frame = (GanttChartFrame) PagingDemo.this.getFrame();
                frame.showBusy();

                IProgressMonitor monitor = frame.getGanttChart().getProgressMonitorFactory().createProgressMonitor();
                // Objects are added to the model from the worker thread.
                model.loadPage(evt.getPage(), monitor);

                return null;
            }

            @Override
            public void finished() {
                GanttChartFrame<?> frame = (GanttChartFrame) PagingDemo.this.getFrame();
                frame.showReady();
            }
        };
        worker.start();
    }

    /**
     * Asks the user to confirm the page change if confirmation is enabled.
     */
    @Override
    public void pageWillChange(PagingEvent evt) throws PagingVetoException {
        // If this is unchecked, every page change goes through without a prompt.
        if (confirmCheckBox.isSelected()) {
            GanttChartFrame<?> frame = (GanttChartFrame) getFrame();

            int result = JOptionPane.showConfirmDialog(frame, "Are you sure you want to go to '" + evt.getPage().getName() + "'?", "Page Change", JOptionPane.YES_NO_OPTION); // NOI18N

            // Only an explicit "No" vetoes the change. Closing the dialog returns CLOSED_OPTION,
            // which lets the change proceed.
            if (result == JOptionPane.NO_OPTION) {
                throw new PagingVetoException(evt, "User cancelled paging");
            }
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new PagingDemo());
    }
}
