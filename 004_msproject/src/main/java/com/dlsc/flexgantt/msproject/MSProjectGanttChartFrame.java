/*
 * Main window that loads an MS Project file through MPXJ and shows each of its Gantt chart views
 * as a chart in a MultiGanttChartContainer. A tool bar sits above the container and a status bar
 * below it. load reads the stream, builds one MSProjectGanttChart per Gantt view, and adds and
 * selects each chart. The container reports selection changes back through containerChanged, which
 * retitles the frame from the selected chart.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.GanttChartToolBar;
import com.dlsc.flexgantt.swing.IMultiGanttChartContainerListener;
import com.dlsc.flexgantt.swing.MultiGanttChartContainer;
import com.dlsc.flexgantt.swing.MultiGanttChartContainerEvent;
import com.dlsc.flexgantt.swing.treetable.ITreeTableMenuProvider;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.event.MouseEvent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.View;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;

public class MSProjectGanttChartFrame extends JFrame implements IMultiGanttChartContainerListener {

    private static final Logger LOGGER = Logger.getLogger(MSProjectGanttChartFrame.class.getName());
    /**
     * Holds one chart per loaded Gantt view; its selected chart drives the frame title.
     */
    private MultiGanttChartContainer<MSProjectGanttChart> container;
    private ProjectFile projectFile;

    public MSProjectGanttChartFrame(String title) {
        super(title);
        
        container = new MultiGanttChartContainer<MSProjectGanttChart>();
        container.addMultiGanttChartContainerListener(this);

        setFont(MSProjectComponentFactory.FONT);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(1200, 900);

        MSProjectTestMenuBar bar = new MSProjectTestMenuBar(this);
        bar.setFont(MSProjectComponentFactory.FONT);
        setJMenuBar(bar);

        container.setBorder(new EmptyBorder(5, 5, 5, 5));
        add("North", new GanttChartToolBar(container));
        add("Center", container);
        add("South", new GanttChartStatusBar(container));

    }

    public void addGanttChart(String title, MSProjectGanttChart gc) {
        container.addGanttChart(title, gc);
        // Each added chart becomes the selected one, so after load the last Gantt view added is
        // the one shown.
        container.setSelectedGanttChart(gc);
    }

    private void updateTitle() {
        MSProjectGanttChart gc = container.getSelectedGanttChart();
        // The title ends with the selected chart's getTitle() value.
        setTitle("FlexGantt - MSProject Reader - " + gc.getTitle());
    }

    @Override
    public void containerChanged(MultiGanttChartContainerEvent evt) {
        // Only GANTT_CHART_CHANGED events retitle the frame; other event ids are ignored.
        switch (evt.getId()) {
            case GANTT_CHART_CHANGED:
                updateTitle();
                break;
        }
    }

    public void load(File file) throws FileNotFoundException {
        load(new FileInputStream(file));
    }

    public void load(InputStream stream) {
        if (stream == null) {
            // A null stream yields an empty project instead of an error.
            projectFile = new ProjectFile();
        } else {
            // Buffering gives the stream the mark/reset support needed to retry from the beginning
            // with the MPP reader.
            stream = new BufferedInputStream(stream);

            // try MPX first, then fall back to MPP from the marked start of the stream
            try {
                // Integer.MAX_VALUE lets reset work no matter how many bytes the MPX reader
                // consumed before it failed.
                stream.mark(Integer.MAX_VALUE);

                MPXReader reader = new MPXReader();
                projectFile = reader.read(stream);
            } catch (Exception ex) {
                // Any MPX failure, whether parse or I/O, is treated as "not MPX" and leads to the
                // MPP attempt.
                projectFile = null;
            }

            if (projectFile == null) {
                try {
                    stream.reset();

                    MPPReader reader = new MPPReader();
                    projectFile = reader.read(stream);
                    stream.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, "attempt to read MPX and MPP format failed", ex);
                    projectFile = null;
                }
            }
        }

        // When neither reader succeeds, the whole JVM exits with status -1 instead of showing an
        // empty frame.
        if (projectFile == null) {
            LOGGER.severe("Failed to read file");
            System.exit(-1);
        }

        List<View> views = projectFile.getViews();

        // Each view is printed to standard output. Only views of type GANTT_CHART that are also
        // GanttChartView instances become charts; all others are skipped.
        for (View view : views) {
            System.out.println("Name = " + view.getName());
            System.out.println("ID   = " + view.getID());
            System.out.println("Type = " + view.getType());

            switch (view.getType()) {
                case GANTT_CHART:
                    if (view instanceof GanttChartView) {
                        MSProjectGanttChart gc = new MSProjectGanttChart(projectFile, (GanttChartView) view);
                        // The chart takes its model from here; horizon, expansion and column widths
                        // need the model.
                        gc.setModel(new MSProjectTaskGanttChartModel(projectFile));
                        gc.updateHorizon();
                        gc.restoreViewState();
                        gc.optimizeColumnWidth();
                        // The splitter is placed at the key column's width, so the table side is
                        // as wide as that column.
                        gc.setVerticalSplitterLocation(gc.getKeyColumn().getWidth());

                        // The tree table shows the task popup (select, add and remove tasks), built
                        // for each right click so its items follow the current selection.
                        gc.getPrimaryTreeTable().setMenuProvider(new ITreeTableMenuProvider() {
                            @Override
                            public JPopupMenu getPopupMenu(TreeTable table, MouseEvent e, TreePath path, TreeTableColumn column) {
                                return new MSProjectTreeTablePopupMenu(table);
                            }
                        });
                        // The view name becomes the chart's title in the container.
                        addGanttChart(view.getName(), gc);
                    }
                    break;
            }
        }
    }

    public ProjectFile getProjectFile() {
        return projectFile;
    }
}
