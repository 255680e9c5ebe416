/*
 * Shows a single node whose row is split into inner lines, with overlapping timeline objects
 * placed on those lines. A slider sets the node's line count and mirrors it in a "Count" column. A
 * checkbox switches line painting on the row renderer. A Test button has the model regenerate
 * random objects for the current line count.
 */
package com.dlsc.flexgantt.showcase.demo.multiline;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.SortDirection;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.layer.system.DefaultRowRenderer;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class MultiLineDemo extends AbstractDemo {
	
	
	public MultiLineDemo() {
		super("Multi Line");
	}
	
	@Override
	public String[] getSourceCodeFileNames() {
		return new String[] { "MultiLineDemo", "MultiLineModel" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run(boolean embedded) {
		final MultiLineModel model = new MultiLineModel();
		final GanttChart gc = createGanttChart(model);
		final DefaultGanttChartNode node = model.getNode();

		// Model index 1 is the column that MultiLineModel and the slider write the line count
		// into.
		TreeTableColumn column = new TreeTableColumn<>("Count", Integer.class, 1);
		column.setWidth(50);
		column.setSupportedSortDirections(new SortDirection[] {SortDirection.ASCENDING});
		((DefaultColumnModel)gc.getColumnModel()).addColumn(column);

		gc.getKeyColumn().setWidth(150);
		// Hiding the root leaves the multi-line node as the top visible row.
		gc.getTreeTable().setRootVisible(false);
		
		gc.resetToPreferredSizes();
		
		GanttChartFrame frame = createFrame(
			"Overlapping Timeline Objects / Inner Lines", gc, embedded);

		
		JPanel controls = new JPanel();
		controls.setBorder(createTitledBorder("Settings"));
		
		controls.setLayout(new MigLayout(
				"insets 0 0 0 0, wrap 1, alignx center",
				"[grow]",
				"[][][]"
		));
		
		// The range is 0 to 100, and the slider starts at the node's current line count, 5 as set
		// by the model.
		final JSlider slider = new JSlider(JSlider.VERTICAL, 0, 100, 
				node.getLineCount());
		slider.setMajorTickSpacing(10);
		slider.setMinorTickSpacing(1);
		slider.setPaintLabels(true);
		slider.setPaintTicks(true);
		slider.setPaintTrack(true);
		
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The slider clears the objects before changing the count, so no object keeps a
				// line index from the old count. It does not create new ones; the Test button does
				// that.
				model.clear();
				node.setLineCount(slider.getValue());
				node.setColumnValue(slider.getValue(), 1);
				gc.getLayerContainer().repaint();
				((DefaultGanttChartModel)gc.getModel()).nodeChanged(node);
			}
		});
		
		// Fetches the renderer registered for DefaultGanttChartNode rows; the cast to
		// DefaultRowRenderer is what gives access to the line-painting flag.
		RowLayer layer = gc.getLayerContainer().getSystemLayer(RowLayer.class);
		final DefaultRowRenderer renderer = 
			(DefaultRowRenderer) layer.getRowRenderer(DefaultGanttChartNode.class);
		final JCheckBox paintLines = new JCheckBox("Paint Lines", 
				renderer.isPaintingLines());
		paintLines.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				renderer.setPaintingLines(paintLines.isSelected());
				gc.getLayerContainer().repaint();
			}
		});
		
		JButton button = new JButton("Test");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.test();
			}
		});
		
		controls.add(paintLines, "grow");
		controls.add(slider, "grow");
		controls.add(button, "grow");
		
		DemoControlsPanel demoControlsPanel = new DemoControlsPanel(this);
		demoControlsPanel.add(controls);
		frame.add("East", demoControlsPanel);

		frame.center();
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new MultiLineDemo());
	}
}
