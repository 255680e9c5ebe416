package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * This component factory is used by the {@link GanttChart}-component to create
 * the corresponding sub-gantt chart components for the respective areas (given
 * as parameters). For each main-component there is a method responsible for its
 * creation.
 * <p>
 * It is possible to implement a custom component factory, which creates all
 * components, but in fact it is easier to extends the {@link ComponentFactory}
 * and only change those methods, which require other settings.
 * <p>
 * Remember that each component creation method must not return NULL!
 * 
 * @see ComponentFactory
 */
public interface IComponentFactory {

    // ==========================================================================
    // ----- METHODS FOR CREATING TIMELINES ---------------------------------
    // ==========================================================================

    /**
     * Creates the {@link Timeline}.
     * 
     * @param gc
     *            reference to the gantt chart.
     * @return The created {@link Timeline}.
     */
    Timeline createTimeline(AbstractGanttChart gc);

    /**
     * Creates the {@link Dateline}.
     * 
     * @param tl
     *            reference to the parent {@link Timeline}.
     * @return The created {@link Dateline}.
     */
    Dateline createDateline(Timeline tl);

    /**
     * Creates the {@link Eventline}.
     * 
     * @param tl
     *            reference to the parent {@link Timeline}.
     * @param dl
     *            reference to the {@link Dateline}.
     * @return The created {@link Eventline}.
     */
    Eventline createEventline(Timeline tl, Dateline dl);

    // ==========================================================================
    // ----- METHODS FOR CREATING TREE TABLES -------------------------------
    // ==========================================================================

    /**
     * Creates the {@link TreeTable}.
     * 
     * @param gc
     *            the gantt chart.
     * @param model
     *            the {@link ITreeTableModel} displayed in the {@link TreeTable}.
     * @return The created {@link TreeTable}.
     */
    TreeTable createTreeTable(AbstractGanttChart gc, ITreeTableModel model);

    /**
     * Creates the header of the tree table.
     * 
     * @param gc
     *            the gantt chart.
     * @return The created {@link TreeTableHeader}.
     */
    TreeTableHeader createTreeTableHeader(AbstractGanttChart gc);

    /**
     * Creates the row header of the tree table.
     * 
     * @param treeTable
     *            the {@link TreeTable} which the returned row header belongs to.
     * @return The created {@link TreeTableRowHeader}.
     */
    TreeTableRowHeader createTreeTableRowHeader(TreeTable treeTable);

    /**
     * Creates a corner of the tree table.
     * 
     * @param tt
     *            The tree table to use {@code corner} on.
     * @param corner
     *            Identifies the corner.
     * @return The created corner component.
     * @see ScrollPaneConstants
     */
    JComponent createTreeTableCorner(TreeTable tt, String corner);

    /**
     * Creates the {@link TreeTable} scroll pane.
     * 
     * @param ttcc
     *            The tree table to add.
     * @param rowHeader
     *            The row header for the tree table.
     * @param header
     *            The header of the tree table.
     * @param primary
     *            Whether this is the primary scroll pane; only the primary
     *            scroll pane shows the header.
     * @return The created scroll pane.
     */
    TreeTableScrollPane createTreeTableScrollPane(TreeTable ttcc, TreeTableRowHeader rowHeader, TreeTableHeader header,
            boolean primary);

    // ==========================================================================
    // ----- METHODS FOR CREATING LAYER CONTAINERS --------------------------
    // ==========================================================================

    /**
     * Creates the {@link LayerContainer}.
     * 
     * @param gc
     *            the parent gantt chart.
     * @param tt
     *            the corresponding {@link TreeTable}.
     * @param gcm
     *            the {@link IGanttChartModel} displayed in the
     *            {@link LayerContainer}.
     * @return The created {@link LayerContainer}.
     */
    LayerContainer createLayerContainer(AbstractGanttChart gc, TreeTable tt, IGanttChartModel gcm);

    /**
     * Create the {@link LayerContainer} row header.
     * 
     * @param lc
     *            The {@link LayerContainer} to create the row header for.
     * @return The row header ready to use for the given {@link LayerContainer}.
     */
    LayerContainerRowHeader createLayerContainerRowHeader(LayerContainer lc);

    /**
     * Creates a corner of the layer container.
     * 
     * @param lc
     *            the layer container.
     * @param corner
     *            Identifies the corner.
     * @return The created corner component.
     * @see ScrollPaneConstants
     */
    JComponent createLayerContainerCorner(LayerContainer lc, String corner);

    /**
     * Creates the {@link LayerContainer} scroll pane.
     * 
     * @param lc
     *            The layer container.
     * @param rowHeader
     *            The row header of the layer container.
     * @param t
     *            The {@link Timeline}.
     * @param primary
     *            Whether this is the primary scroll pane; only the primary
     *            scroll pane shows the timeline.
     * @return The scroll pane.
     */
    LayerContainerScrollPane createLayerContainerScrollPane(LayerContainer lc, LayerContainerRowHeader rowHeader,
            Timeline t, boolean primary);

    // ==========================================================================
    // ----- SPLIT PANE -----------------------------------------------------
    // ==========================================================================

    /**
     * Creates the split pane separating the {@link TreeTableScrollPane} and the
     * {@link LayerContainerScrollPane}.
     * 
     * @return The new {@link JSplitPane}.
     */
    JSplitPane createSplitPane();

}
