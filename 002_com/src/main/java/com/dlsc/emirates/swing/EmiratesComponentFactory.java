/*
 * Gives the Gantt chart's parts one shared look. Each create method lets the Mac factory build the
 * component, then applies the shared 11-point font and, where the component supports it, a white
 * background with the alternating row color. The layer container also gets horizontal grid lines,
 * its own EmiratesLinePolicy, red coloring for objects in status "ERROR", a warning icon for
 * status "WARNING" and a row renderer that draws focus. Callers share one instance through
 * getInstance.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.swing.policy.EmiratesLinePolicy;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.DefaultRowRenderer;
import com.dlsc.flexgantt.swing.layer.system.GridLayer;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.swing.mac.MacComponentFactory;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public class EmiratesComponentFactory extends MacComponentFactory {

	/**
	 * Created on the first getInstance call; that method is synchronized, so two threads calling
	 * it for the first time cannot create two factories.
	 */
	private static EmiratesComponentFactory instance;

	/**
	 * Derived once, when the class loads, from the look and feel's label font, so the UIManager
	 * must already be set up before this class is first touched.
	 */
	public static Font FONT = UIManager.getFont("Label.font").deriveFont(11.0F);

	public static Color ALTERNATING_ROW_COLOR = new Color(245, 245, 250);

	/**
	 * Protected so that callers go through getInstance while subclasses can still extend the
	 * factory.
	 */
	protected EmiratesComponentFactory() {
	}

	/**
	 * Returns the shared factory instance, creating it on first use.
	 */
	public static synchronized EmiratesComponentFactory getInstance() {
		if (instance == null) {
			instance = new EmiratesComponentFactory();
		}

		return instance;
	}

	@Override
	public LayerContainer createLayerContainer(AbstractGanttChart gc, TreeTable table, IGanttChartModel model) {
		LayerContainer lc = super.createLayerContainer(gc, table, model);

		lc.getSystemLayer(GridLayer.class).setHorizontalLinesVisible(true);

		lc.setFont(FONT);
		lc.setBackground(Color.WHITE);
		lc.setAlternatingBackground(ALTERNATING_ROW_COLOR);

		// Set per container, so each container built here holds its own EmiratesLinePolicy
		// instance.
		lc.getPolicyProvider().setPolicy(ILinePolicy.class, new EmiratesLinePolicy());

		lc.setTimelineObjectStatusColor("ERROR", Color.RED);
		lc.setTimelineObjectStatusIcon("WARNING", IconRegistry.getIcon(IconId.WARNING));

		DefaultRowRenderer rowRenderer = new DefaultRowRenderer();
		rowRenderer.setFocusVisible(true);
		// Registered under Object.class, the most general key, so one renderer is set up for rows
		// of any node type.
		lc.getSystemLayer(RowLayer.class).setRowRenderer(Object.class, rowRenderer);

		return lc;
	}

	@Override
	public TreeTable createTreeTable(AbstractGanttChart gc, ITreeTableModel model) {
		TreeTable table = super.createTreeTable(gc, model);

		// Hides the root node so that its children appear as the first visible rows.
		table.setRootVisible(false);

		table.setBackground(Color.WHITE);
		table.setAlternatingBackground(ALTERNATING_ROW_COLOR);
		table.setFont(FONT);

		table.setHorizontalLinesVisible(true);

		return table;
	}

	@Override
	public Dateline createDateline(Timeline timeline) {
		Dateline dateline = super.createDateline(timeline);
		dateline.setFont(FONT);

		return dateline;
	}

	@Override
	public Eventline createEventline(Timeline timeline, Dateline dateline) {
		Eventline eventline = super.createEventline(timeline, dateline);
		eventline.setFont(FONT);

		return eventline;
	}

	@Override
	public TreeTableHeader createTreeTableHeader(AbstractGanttChart gc) {
		TreeTableHeader header = super.createTreeTableHeader(gc);
		header.setFont(FONT);

		return header;
	}

}
