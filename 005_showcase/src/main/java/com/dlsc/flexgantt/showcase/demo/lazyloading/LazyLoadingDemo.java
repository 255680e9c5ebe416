/*
 * Builds a Gantt chart whose tree nodes get their children only when the user first expands them.
 * Column 0 of each node holds a loaded flag and column 1 a child count. treeWillExpand vetoes
 * expansion of an unloaded node and starts a background worker that creates the children with a
 * simulated delay, reporting to the progress monitor chosen by the radio buttons. The worker's
 * finished() then expands the path again, and this time the node passes because its flag is now
 * TRUE.
 */
package com.dlsc.flexgantt.showcase.demo.lazyloading;

import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.util.AbstractSwingWorker;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class LazyLoadingDemo extends AbstractDemo implements TreeWillExpandListener {

	private GanttChart gc;
	private JRadioButton modal;
	private JRadioButton nonModal;
	private JRadioButton infinite;
	/**
	 * Nodes that have a worker in flight, compared by identity so node equality plays no part;
	 * added in treeWillExpand and removed in finished(), so repeated expand clicks start only one
	 * worker per node.
	 */
	private final Set<Object> loadingNodes =
			Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	public LazyLoadingDemo() {
		super("Lazy Loading");
	}

	@Override
	public String[] getSourceCodeFileNames() {
		return new String[] { "LazyLoadingDemo" };
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void run(boolean embedded) {
		DefaultGanttChartNode root = new DefaultGanttChartNode();
		root.setKey("Root");
		// The root starts unloaded with 10 children to create on its first expansion.
		root.setColumnValue(Boolean.FALSE, 0);
		root.setColumnValue(10,1);
		DefaultGanttChartModel model = new DefaultGanttChartModel<>(root, true);
		
		gc = createGanttChart(model);
		gc.getTreeTable().setCreationEnabled(true);

		TreeTable table = gc.getTreeTable();
		table.setCreationEnabled(false);
		table.addTreeWillExpandListener(this);
		// Starting collapsed means the first expansion of the root goes through treeWillExpand and
		// triggers loading.
		table.collapseAll();

		DefaultColumnModel colModel = (DefaultColumnModel)gc.getColumnModel();
		colModel.getKeyColumn().setWidth(200);
		
		// The model indexes 0 and 1 given here are the same indexes used by setColumnValue and
		// getColumnValue on the nodes.
		TreeTableColumn loadedColumn = new TreeTableColumn<>("Loaded", Boolean.class, 0);
		loadedColumn.setWidth(50);
		colModel.addColumn(loadedColumn);
		
		TreeTableColumn countColumn = new TreeTableColumn<>("Children", Integer.class, 1);
		countColumn.setWidth(50);
		colModel.addColumn(countColumn);

		gc.resetToPreferredSizes();
		
		GanttChartFrame<?> frame = createFrame("Lazy Loading", gc, embedded);
		JPanel controls = new DemoControlsPanel(this);
		controls.setLayout(new BorderLayout());
		JPanel group = new JPanel();
		group.setBorder(createTitledBorder("Progress Bar Location"));
		group.setLayout(new GridLayout(3, 1));
		modal = new JRadioButton("Dialog");
		nonModal = new JRadioButton("Status Bar");
		infinite = new JRadioButton("Infinite");

		ButtonGroup bg = new ButtonGroup();
		bg.add(modal);
		bg.add(nonModal);
		bg.add(infinite);
		modal.setSelected(true);

		group.add(modal);
		group.add(nonModal);
		group.add(infinite);
		controls.add("North", group);
		frame.add("East", controls);
		if(embedded) {
			frame.setDefaultCloseOperation(GanttChartFrame.DISPOSE_ON_CLOSE);
		} else {
			frame.setDefaultCloseOperation(GanttChartFrame.EXIT_ON_CLOSE);
		}
		frame.center();
		frame.setVisible(true);
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent event)
			throws ExpandVetoException {
	}

	@Override
	public void treeWillExpand(final TreeExpansionEvent event)
			throws ExpandVetoException {

		AbstractSwingWorker worker = new AbstractSwingWorker() {

			@Override
			public Object construct() {

				GanttChartFrame<?> frame = (GanttChartFrame<?>) getFrame();
				frame.showBusy();

				IProgressMonitor monitor = 
					gc.getProgressMonitorFactory().createProgressMonitor();
				
				// The "Dialog" choice keeps the factory's monitor; the other two use the frame's
				// status bar or glass pane, cast to IProgressMonitor.
				if(nonModal.isSelected()) {
					monitor = (IProgressMonitor) frame.getStatusBar();
				} else if(infinite.isSelected()) {
					monitor = (IProgressMonitor) frame.getGlassPane();
				}
				
				TreePath path = event.getPath();
				DefaultGanttChartNode node = 
					(DefaultGanttChartNode) path.getLastPathComponent();
				
				Object value = node.getColumnValue(0);
				// Both null and FALSE count as not loaded here.
				if(value == null || value.equals(Boolean.FALSE)) {
					int count = (Integer) node.getColumnValue(1);

					monitor.beginTask("Accessing a simulated database...", count);
					// A cancel only skips creating children; the loop still runs to the end, and
					// the count column shows what was really added. For example, with count 10 and
					// a cancel after 4 children, column 1 ends at 4 and the node is still marked
					// loaded.
					for (int i = 0; i < count; i++) {
						if (!monitor.isCanceled()) {
							monitor.worked(1);
							
							DefaultGanttChartNode child = new DefaultGanttChartNode();
							child.setKey("Node " + (i + 1));
							monitor.subTask("Loading node " + child.getKey());
							
							// Simulate database access.
							try {
								Thread.sleep(333);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							child.setColumnValue(Boolean.FALSE, 0);
							// Each child gets a random count of 0 to 24, so it can itself be
							// loaded lazily when expanded.
							child.setColumnValue((int)(25 * Math.random()), 1);
							node.add(child);
						}

						node.setColumnValue(node.getChildCount(), 1);
					}

					node.setColumnValue(Boolean.TRUE, 0);
				}
				
				monitor.done();
				return null;
			}

			@Override
			public void finished() {

				TreePath path = event.getPath();
				TreeTable table = (TreeTable) event.getSource();
				GanttChartFrame<?> frame = (GanttChartFrame<?>) getFrame();
				frame.showReady();
				// The node is removed before the re-expansion; that call reaches treeWillExpand
				// again, which lets it through because column 0 is now TRUE.
				loadingNodes.remove(path.getLastPathComponent());
				
				table.expandPathAnimated(path);
			}
		};

		
		DefaultGanttChartNode node = (DefaultGanttChartNode) 
				event.getPath().getLastPathComponent();
		boolean loaded = (Boolean)node.getColumnValue(0);
		// An unloaded node is always vetoed, so it never opens empty. The re-expansion in
		// finished() opens it once its children exist.
		if(!loaded) {
			if(loadingNodes.add(node)) {
				worker.start();
			}
			throw new ExpandVetoException(event);			
		}
	}
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new LazyLoadingDemo());
	}
}
