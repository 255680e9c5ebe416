/*
 * Runs a Gantt chart demo whose tree table can be edited, and adds a settings panel of checkboxes
 * that switch each editing feature on or off while the demo runs. run builds the chart over an
 * EditingDemoGanttChartModel, installs EditingDemoNodeEditPolicy so that new rows are
 * EditingDemoGanttChartNode instances, adds three value columns, and then builds the panel and the
 * frame. Each checkbox starts from the current flag and writes the flag back on every click. main
 * passes a new instance to SwingUtilities.invokeLater, so the demo must be a Runnable.
 */
package com.dlsc.flexgantt.showcase.demo.editing;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.treetable.INodeEditPolicy;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class EditingDemo extends AbstractDemo {

	public EditingDemo() {
		super("Editing");
	}
	
	@Override
	public String[] getSourceCodeFileNames() {

		// Simple class names of the files that make up this demo: the demo itself plus its five
		// helper classes in this package.
		return new String[] {
				"EditingDemo",
				"EditingDemoCreateNodeCommand",
				"EditingDemoInsertNodeCommand",
				"EditingDemoGanttChartModel",
				"EditingDemoGanttChartNode",
				"EditingDemoNodeEditPolicy"};
		
	}
	
	public void run(boolean embedded) {
		
		final GanttChart gc = createGanttChart(new EditingDemoGanttChartModel());
		
		gc.getKeyColumn().setWidth(200);
		// The checkboxes below read and write the tree table's flags directly.
		final TreeTable table = gc.getTreeTable();
		// Creation is switched on before the checkboxes are built, so the "Enable Row Creation"
		// box, which starts from isCreationEnabled(), is checked at launch.
		table.setCreationEnabled(true);
		
		/* RowLayer */
		gc.getLayerContainer().getSystemLayer(RowLayer.class);
		
		/* INodeEditPolicy */
		IPolicyProvider pp = gc.getTreeTable().getPolicyProvider();
		// Swapping in this policy sends row creation and row insertion through the demo's own
		// commands, which build EditingDemoGanttChartNode rows.
		pp.setPolicy(INodeEditPolicy.class, new EditingDemoNodeEditPolicy());
		
		// Model indexes 0, 1 and 2 match the columns that EditingDemoGanttChartNode marks as
		// editable; index 0 holds a Boolean that the node also copies into its allowsChildren
		// flag.
		TreeTableColumn col0 = new TreeTableColumn("Allows Children", Boolean.class, 0);
		TreeTableColumn col1 = new TreeTableColumn("Number 1", Double.class, 1);
		TreeTableColumn col2 = new TreeTableColumn("Number 2", Double.class, 2);
		gc.getColumnModel().addColumn(col0);
		gc.getColumnModel().addColumn(col1);
		gc.getColumnModel().addColumn(col2);
		// Called after all three columns are added, so the sizing includes them.
		gc.resetToPreferredSizes();
		
		// With the root hidden, its children show as the top-level rows.
		gc.getTreeTable().setRootVisible(false);
		
		JPanel box = new JPanel();
		// "wrap 1" puts each checkbox on its own row in a single column that can grow.
		box.setLayout(new MigLayout("insets 0 0 0 0, wrap 1", "[grow]", "[]"));
		
		JCheckBox compEnabled = new JCheckBox("Enable Gantt Chart", gc.isEnabled());
		compEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The listener captures compEnabled, so that variable must stay effectively final;
				// the same holds for each checkbox below.
				gc.setEnabled(compEnabled.isSelected());
			}
		});
		box.add(compEnabled);
		
		JCheckBox editEnabled = new JCheckBox("Enable Cell Editing", table.isEditingEnabled());
		editEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				table.setEditingEnabled(editEnabled.isSelected());
			}
		});
		box.add(editEnabled);
		
		JCheckBox createEnabled = new JCheckBox("Enable Row Creation", table.isCreationEnabled());
		createEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				table.setCreationEnabled(createEnabled.isSelected());
			}
		});
		box.add(createEnabled);
		
		JCheckBox deleteEnabled = new JCheckBox("Enable Row Deletion", table.isDeletionEnabled());
		deleteEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				table.setDeletionEnabled(deleteEnabled.isSelected());
			}
		});
		box.add(deleteEnabled);
		
		JCheckBox indentEnabled = new JCheckBox("Enable Row Indentation", table.isIndentEnabled());
		indentEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				table.setIndentEnabled(indentEnabled.isSelected());
			}
		});
		box.add(indentEnabled);
		
		JCheckBox resizingEnabled = new JCheckBox("Enable Row Resizing", table.isResizingEnabled());
		resizingEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				table.setResizingEnabled(resizingEnabled.isSelected());
			}
		});
		box.add(resizingEnabled);
		
		JCheckBox draggingEnabled = new JCheckBox("Enable Tree Table Drag & Drop", table.isDraggingEnabled());
		draggingEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				table.setDraggingEnabled(draggingEnabled.isSelected());
			}
		});
		box.add(draggingEnabled);
		
		// The cast holds because EditingDemoGanttChartModel extends DefaultGanttChartModel.
		final DefaultGanttChartModel model = (DefaultGanttChartModel)gc.getModel();
		JCheckBox asksAllowsChildren = new JCheckBox("Asks 'Allows Children'", model.asksAllowsChildren());
		asksAllowsChildren.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				model.setAsksAllowsChildren(asksAllowsChildren.isSelected());
				// The chart is repainted right after the flag changes, so the new setting shows at
				// once.
				gc.repaint();
			}
		});
		box.add(asksAllowsChildren);
				
		box.setBorder(createTitledBorder("Settings"));
		
		JPanel panel = new DemoControlsPanel(this);
		panel.setLayout(new BorderLayout());
		panel.add(BorderLayout.NORTH, box);

		GanttChartFrame frame = createFrame("Editing", gc, embedded);
		frame.add(BorderLayout.EAST, panel);
		// The size is set before center() so that centering uses the final 1000 by 800 bounds.
		frame.setSize(1000, 800);
		frame.center();
		frame.setVisible(true);
		
	}
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new EditingDemo());
	}

}
