/*
 * Builds the Swing components of a Gantt chart view: timeline, dateline, eventline, tree table
 * with header and row header, layer container, their scroll panes, corners and the split pane
 * between them. Most methods pass their arguments straight to a constructor. The corner methods
 * pick a component by JScrollPane corner key and return null for a corner they leave empty. The
 * upper-left tree table corner toggles a column selector on click. One shared instance is created
 * on the first request and returned from then on.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.swing.layer.DefaultLayerFactory;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;
import com.dlsc.flexgantt.swing.util.CornerStone;
import com.dlsc.flexgantt.swing.util.CustomizableLineBorder;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * A component factory creating all the components of the Gantt chart view.
 */
public class DefaultComponentFactory implements IComponentFactory {

	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static DefaultComponentFactory instance = null;

	/**
	 * Protected so subclasses can extend the factory; other code gets the shared instance through
	 * getInstance.
	 */
	protected DefaultComponentFactory() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized DefaultComponentFactory getInstance() {
		if (instance == null) {
			instance = new DefaultComponentFactory();
		}
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory #createTimeline(com.dlsc.flexgantt.swing.AbstractGanttChart)
	 */
	@Override
	public Timeline createTimeline(AbstractGanttChart gc) {
		return new Timeline(gc);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createDateline(com.dlsc.flexgantt.swing.timeline.Timeline)
	 */
	@Override
	public Dateline createDateline(Timeline timeline) {
		return new Dateline(timeline);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createEventline(com.dlsc.flexgantt.swing.timeline.Timeline,
	 * com.dlsc.flexgantt.swing.timeline.Dateline)
	 */
	@Override
	public Eventline createEventline(Timeline timeline, Dateline dateline) {
		return new Eventline(timeline, dateline);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createTreeTable(com.dlsc.flexgantt.swing.AbstractGanttChart,
	 * com.dlsc.flexgantt.model.treetable.ITreeTableModel)
	 */
	@Override
	public TreeTable createTreeTable(AbstractGanttChart gc, ITreeTableModel model) {
		return new TreeTable(gc, model);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createTreeTableHeader(com.dlsc.flexgantt.swing.AbstractGanttChart
	 * )
	 */
	@Override
	public TreeTableHeader createTreeTableHeader(AbstractGanttChart gc) {
		return new TreeTableHeader(gc);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createTreeTableRowHeader(com.dlsc.flexgantt.swing.treetable.
	 * TreeTable)
	 */
	@Override
	public TreeTableRowHeader createTreeTableRowHeader(TreeTable table) {
		return new TreeTableRowHeader(table);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createTreeTableCorner( com.dlsc.flexgantt.swing.treetable.TreeTable,
	 * String)
	 */
	@Override
	public JComponent createTreeTableCorner(TreeTable table, String corner) {
		JComponent comp = null;
		// Each matched corner key gets its own CornerStone for the table's chart; a key not
		// matched here leaves comp null.
		if (corner.equals(JScrollPane.UPPER_RIGHT_CORNER)) {
			comp = new CornerStone(table.getGanttChart());
			comp.setBorder(new CustomizableLineBorder(true, false, true, true));

		} else if (corner.equals(JScrollPane.LOWER_RIGHT_CORNER)) {
			comp = new CornerStone(table.getGanttChart());

		} else if (corner.equals(JScrollPane.LOWER_LEFT_CORNER)) {
			comp = new CornerStone(table.getGanttChart());
			comp.setBorder(new CustomizableLineBorder(false, true, true, true));

		} else if (corner.equals(JScrollPane.UPPER_LEFT_CORNER)) {
			// Final local copies so the mouse listener below can capture them.
			final TreeTable fTable = table;
			final CornerStone control = new CornerStone(table.getGanttChart());
			control.getLabel().setToolTipText(Messages.getString("DefaultComponentFactory.COLUMN_CONTROLS")); //$NON-NLS-1$
			control.getLabel().setShowingFocus(false);
			control.getLabel().addMouseListener(new MouseAdapter() {

				// Created on the first click and reused on every later click, so each corner
				// control holds at most one column selector.
				private Selector selector;

				/*
				 * (non-Javadoc)
				 * 
				 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
				 */
				@Override
				public void mouseClicked(MouseEvent e) {
					// The selector comes from the chart's selector factory, which gets the corner
					// control and the COLUMNS id.
					if (selector == null) {
						ISelectorFactory sf = fTable.getGanttChart().getSelectorFactory();
						selector = sf.createSelector(fTable.getGanttChart(), control,
								ISelectorFactory.SelectorID.COLUMNS);
					}
					// Each click flips visibility, so a second click hides the selector; focus is
					// requested for it either way.
					selector.setVisible(!selector.isVisible());
					selector.requestFocusInWindow();
				}

			});
			comp = control;
		}
		return comp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createLayerContainer( com.dlsc.flexgantt.swing.AbstractGanttChart,
	 * com.dlsc.flexgantt.swing.treetable.TreeTable, com.dlsc.flexgantt.model.gantt.IGanttChartModel)
	 */
	@Override
	public LayerContainer createLayerContainer(AbstractGanttChart gc, TreeTable table, IGanttChartModel model) {
		// Every layer container is built with the shared DefaultLayerFactory instance.
		return new LayerContainer(gc, model, table, DefaultLayerFactory.getInstance());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createLayerContainerCorner (
	 * com.dlsc.flexgantt.swing.layer.LayerContainer, String)
	 */
	@Override
	public JComponent createLayerContainerCorner(LayerContainer lc, String corner) {
		JComponent comp = null;
		// Upper right gets navigation controls, lower left utility controls and upper left a
		// CornerStone; lower right and any unmatched key return null.
		if (corner.equals(JScrollPane.UPPER_RIGHT_CORNER)) {
			comp = new NavigationControlPanel(lc);

		} else if (corner.equals(JScrollPane.LOWER_RIGHT_CORNER)) {
			// no component in the lower right corner

		} else if (corner.equals(JScrollPane.LOWER_LEFT_CORNER)) {
			comp = new UtilityControlPanel(lc.getGanttChart());

		} else if (corner.equals(JScrollPane.UPPER_LEFT_CORNER)) {
			comp = new CornerStone(lc.getGanttChart());
		}
		return comp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createLayerContainerRowHeader (
	 * com.dlsc.flexgantt.swing.layer.LayerContainer)
	 */
	@Override
	public LayerContainerRowHeader createLayerContainerRowHeader(LayerContainer lc) {
		return new LayerContainerRowHeader(lc);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createLayerContainerScrollPane (
	 * com.dlsc.flexgantt.swing.layer.LayerContainer, com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader,
	 * com.dlsc.flexgantt.swing.timeline.Timeline, boolean)
	 */
	@Override
	public LayerContainerScrollPane createLayerContainerScrollPane(LayerContainer lc, LayerContainerRowHeader rowHeader,
			Timeline timeline, boolean primary) {
		return new LayerContainerScrollPane(lc, rowHeader, timeline, primary);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createTreeTableScrollPane (
	 * com.dlsc.flexgantt.swing.treetable.TreeTable, com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader,
	 * com.dlsc.flexgantt.swing.treetable.TreeTableHeader, boolean)
	 */
	@Override
	public TreeTableScrollPane createTreeTableScrollPane(TreeTable table, TreeTableRowHeader rowHeader,
			TreeTableHeader header, boolean primary) {
		return new TreeTableScrollPane(table, rowHeader, header, primary);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dlsc.flexgantt.swing.IComponentFactory#createSplitPane()
	 */
	@Override
	public JSplitPane createSplitPane() {
		// A horizontal split places its two components side by side, left and right.
		return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	}
}
