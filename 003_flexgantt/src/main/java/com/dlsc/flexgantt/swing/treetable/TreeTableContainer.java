/*
 * Builds a gantt chart view made only of a tree table, placed in a scroll pane with a row header
 * and the header control supplied by the base class. Every constructor funnels into the
 * three-argument one, filling in a default column model, the shared default component factory, or
 * a model with a new empty root node. Expanding, collapsing and message navigation are passed on
 * to the tree table. Timeline operations such as showing times, aligning, resetting sizes and
 * printing throw UnsupportedOperationException. The component queries return the single tree table
 * and scroll pane, or empty arrays where there are no grids or layer containers.
 */
package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.DefaultComponentFactory;
import com.dlsc.flexgantt.swing.GanttChartControl;
import com.dlsc.flexgantt.swing.IComponentFactory;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.ITimelineObjectPathMessage;
import com.dlsc.flexgantt.swing.ITreePathMessage;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.print.PrintContext;

import java.awt.BorderLayout;

import javax.swing.ScrollPaneConstants;
import javax.swing.tree.TreePath;

public class TreeTableContainer extends AbstractGanttChart {

    private TreeTable treeTable;
    private TreeTableScrollPane treeTableScrollPane;
    private TreeTableRowHeader treeTableRowHeader;

    /**
     * The base constructor must run first, because the header control and component factory used
     * below are read back from it.
     */
    public TreeTableContainer(IGanttChartModel model, IColumnModel columnModel, IComponentFactory compFactory) {
        super(model, columnModel, compFactory);

        GanttChartControl treeTableHeader = getTreeTableHeader();

        IComponentFactory factory = getComponentFactory();
        // The tree table is created before the row header and the scroll pane, since both take it
        // as an argument.
        treeTable = factory.createTreeTable(this, model);

        treeTableRowHeader = new TreeTableRowHeader(treeTable);

        // Scroll bars appear only when the tree table is larger than the visible area.
        treeTableScrollPane = new TreeTableScrollPane(treeTable, treeTableRowHeader, treeTableHeader, true);

        treeTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        treeTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // The scroll pane fills the whole container through the centre region of the border
        // layout.
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, treeTableScrollPane);
    }

    public TreeTableContainer(IGanttChartModel model, IColumnModel columnModel) {
        this(model, columnModel, DefaultComponentFactory.getInstance());
    }

    public TreeTableContainer(IGanttChartModel model, IComponentFactory compFactory) {
        this(model, new DefaultColumnModel(), compFactory);
    }

    public TreeTableContainer(IGanttChartModel model) {
        this(model, new DefaultColumnModel());
    }

    /**
     * Only this constructor replaces a null column model with a default one; the others pass their
     * column model on unchanged.
     */
    public TreeTableContainer(IColumnModel columnModel) {
        this(new DefaultGanttChartModel(new DefaultGanttChartNode()),
                columnModel != null ? columnModel : new DefaultColumnModel());
    }

    public TreeTableContainer(IComponentFactory compFactory) {
        this(new DefaultGanttChartModel(new DefaultGanttChartNode()), compFactory);
    }

    public TreeTableContainer() {
        this(new DefaultGanttChartModel(new DefaultGanttChartNode()));
    }

    public TreeTable getTreeTable() {
        return treeTable;
    }

    public TreeTableRowHeader getRowHeader() {
        return treeTableRowHeader;
    }

    public TreeTableScrollPane getTreeTableScrollPane() {
        return treeTableScrollPane;
    }

    /**
     * Like the other timeline operations below, this throws because the container has no timeline
     * to move.
     */
    @Override
    public void showEarliestObjects() {
        throw new UnsupportedOperationException("showing earliest objects is not supported by this class");
    }

    @Override
    public void showLatestObjects() {
        throw new UnsupportedOperationException("showing latest objects is not supported by this class");
    }

    @Override
    public void showAllObjects() {
        throw new UnsupportedOperationException("showing all objects is not supported by this class");
    }

    @Override
    public void showTime(long time, boolean center) {
        throw new UnsupportedOperationException("showing a specific time is not supported by this class");
    }

    @Override
    public void showTimeNow(boolean center) {
        throw new UnsupportedOperationException("showing time now is not supported by this class");
    }

    @Override
    public void print(final boolean preview, final ITimeSpan span) {
        throw new UnsupportedOperationException("printing is not supported by this class");
    }

    @Override
    public void expandAll() {
        treeTable.expandAll();
    }

    @Override
    public void collapseAll() {
        treeTable.collapseAll();
    }

    /**
     * A message that is both a timeline object path message and a tree path message is handled as
     * the former, because that check comes first. Messages of any other type are ignored.
     */
    @Override
    public void showMessageContext(final IMessage msg) {
        if (msg instanceof ITimelineObjectPathMessage) {
            ITimelineObjectPathMessage pm = (ITimelineObjectPathMessage) msg;
            TimelineObjectPath path = pm.getTimelineObjectPath();
            // Paths the tree table does not contain are skipped. For a known path, the path is
            // expanded first so that its row is shown before the view scrolls to it.
            if (treeTable.containsPath(path)) {
                treeTable.expandPath(path);
                treeTable.scrollTo(path);
            }
        } else if (msg instanceof ITreePathMessage) {
            ITreePathMessage pm = (ITreePathMessage) msg;
            TreePath treePath = pm.getTreePath();
            if (treeTable.containsPath(treePath)) {
                treeTable.expandPath(treePath);
                treeTable.scrollTo(treePath);
            }
        }
    }

    @Override
    public void resetToPreferredSizes() {
        throw new UnsupportedOperationException("resetting to preferred sizes is not supported by this class");
    }

    @Override
    public void alignEndTimes() {
        throw new UnsupportedOperationException("aligning end times is not supported by this class");
    }

    @Override
    public void alignStartTimes() {
        throw new UnsupportedOperationException("aligning start times is not supported by this class");
    }

    /**
     * Returns null rather than an empty array, so callers must check for null before looping over
     * the result.
     */
    @Override
    public PrintContext[] getPrintContexts() {
        return null;
    }

    /**
     * Unlike getGridComponents and getLayerContainers, which return empty arrays, this method
     * throws.
     */
    @Override
    public LayerContainerScrollPane[] getLayerContainerScrollPanes() {
        throw new UnsupportedOperationException("this gantt chart does not have layer container scrollpanes");
    }

    /**
     * A new one-element array is built on each call, so changing the returned array does not
     * affect the container's field.
     */
    @Override
    public TreeTableScrollPane[] getTreeTableScrollPanes() {
        return new TreeTableScrollPane[]{treeTableScrollPane};
    }

    @Override
    public IGridComponent[] getGridComponents() {
        return new IGridComponent[0];
    }

    @Override
    public LayerContainer[] getLayerContainers() {
        return new LayerContainer[0];
    }

    @Override
    public TreeTable[] getTreeTables() {
        return new TreeTable[]{treeTable};
    }
}
