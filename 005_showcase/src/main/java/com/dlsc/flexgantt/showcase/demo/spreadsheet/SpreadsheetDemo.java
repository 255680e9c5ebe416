/*
 * Runs a Gantt chart whose rows carry spreadsheet values, with a combo box that chooses the active
 * spreadsheet. run builds the chart on SpreadsheetGanttChartModel, registers the custom renderer
 * and editor for SpreadsheetValues cells, and places the box in a controls panel beside the chart.
 * Selection flows both ways: picking in the box reaches actionPerformed, which sets the chart's
 * active spreadsheet, and an "activeSpreadsheet" property change from the chart makes
 * propertyChange select the matching entry. The "Off" string stands for having no active
 * spreadsheet.
 */
package com.dlsc.flexgantt.showcase.demo.spreadsheet;

import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

public class SpreadsheetDemo extends AbstractDemo implements ActionListener,
		PropertyChangeListener {

	private SpreadsheetGanttChartModel model;
	private GanttChart gc;
	private JComboBox box;
	/**
	 * Shared marker: it is the first box entry and the item propertyChange selects when no
	 * spreadsheet is active, and actionPerformed treats it, like any non-spreadsheet item, as off.
	 */
	private String offLabel = "Off";

	public SpreadsheetDemo() {
		super("Spreadsheets");
	}	

	@Override
	public String[] getSourceCodeFileNames() {
		return new String[] { "SpreadsheetDemo",
				"SpreadsheetGanttChartModel", "SpreadsheetValues", "SpreadsheetValuesCellRenderer", "SpreadsheetValuesEditor" };
	}	

	@Override
	public void run(boolean embedded) {
		gc = createGanttChart();

		model = new SpreadsheetGanttChartModel();
		gc.setModel(model);

		gc.getTreeTable().setRootVisible(false);
		DefaultColumnModel columnModel = (DefaultColumnModel) gc.getColumnModel();
		TreeTableColumn<String> column = new TreeTableColumn<>("Text", String.class);
		column.setWidth(50);
		columnModel.addColumn(column);
		gc.expandAll();

		// Registered before the active spreadsheet is set at the end of run, so the box can follow
		// that change.
		gc.addPropertyChangeListener(this);

		// Keyed by the SpreadsheetValues class, so only cells holding those enum values use this
		// renderer and editor.
		SpreadsheetLayer layer = gc.getLayerContainer().getSystemLayer(SpreadsheetLayer.class);
		layer.setCellRenderer(SpreadsheetValues.class, new SpreadsheetValuesCellRenderer());
		layer.setCellEditor(SpreadsheetValues.class, new SpreadsheetValuesEditor(gc));
				
		KeyColumn key = gc.getColumnModel().getKeyColumn();
		key.setWidth(200);
		gc.resetToPreferredSizes();

		JFrame frame = createFrame("Spreadsheet", gc, embedded);		
		DemoControlsPanel controls = new DemoControlsPanel(this);
		frame.add("East", controls);		
		
		box = new JComboBox();
		// Shows a spreadsheet's name rather than its toString. The "Off" string is not an
		// ISpreadsheet, so it keeps the default text.
		box.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof ISpreadsheet) {
					ISpreadsheet spreadsheet = (ISpreadsheet) value;
					setText(spreadsheet.getName());
				}
				return this;
			};
		});

		controls.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
		controls.setLayout(new BorderLayout());
		controls.add(BorderLayout.NORTH, box);
		
		// "Off" is added before the listener is attached. When the first item is added to an empty
		// box it becomes selected automatically, and this order keeps that selection from reaching
		// actionPerformed. Later additions leave the selection unchanged.
		box.addItem(offLabel);
		box.addActionListener(this);
		Iterator<ISpreadsheet> spreadsheets = model.getSpreadsheets();
		while (spreadsheets.hasNext())
			box.addItem(spreadsheets.next());
		// spreadsheet3 is the enum spreadsheet, the only one the model fills with values.
		gc.setActiveSpreadsheet(model.spreadsheet3);
		
		frame.setVisible(true);
	}

	/**
	 * Queues the demo on the Swing event dispatch thread.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new SpreadsheetDemo());
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Object item = box.getSelectedItem();
		if (item instanceof ISpreadsheet) {
			gc.setActiveSpreadsheet((ISpreadsheet) item);
		} else {
			gc.setActiveSpreadsheet(null);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Checking both the source and the property name makes every other chart property change
		// leave the box alone. A null active spreadsheet maps back to the "Off" entry.
		if (evt.getSource().equals(gc)
				&& evt.getPropertyName().equals("activeSpreadsheet")) {
			ISpreadsheet spreadsheet = gc.getActiveSpreadsheet();
			if (spreadsheet != null)
				box.setSelectedItem(spreadsheet);
			else
				box.setSelectedItem(offLabel);
		}
	}

}
