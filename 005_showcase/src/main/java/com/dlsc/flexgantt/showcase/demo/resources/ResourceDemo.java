package com.dlsc.flexgantt.showcase.demo.resources;

import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelVetoException;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Shows twenty resource rows with three years of daily capacity objects each.
 */
public class ResourceDemo extends AbstractDemo {

	public ResourceDemo() {
		super("Resources");
	}

	@Override
	public String[] getSourceCodeFileNames() {
		return new String[]{
					"MacResourceGanttChart",
					"Resource",
					"ResourceCrosshairPolicy",
					"ResourceDemo",
					"ResourceGanttChart",
					"ResourceModel",
					"ResourceNode",
					"ResourceTreeTableCellRenderer"
				};
	}

	@Override
	public void run(boolean embedded) {
		// use another gantt chart implementation on a mac
		GanttChart gc = isMacOSX() ? new MacResourceGanttChart() : new ResourceGanttChart();
		// disable the eventline
		gc.getTimeline().getEventline().setVisible(false);
		// reset the splitpane
		gc.resetToPreferredSizes();
		// listen to requested time span changes of the dateline model
		// (no action is taken on them at the moment)
		gc.getDatelineModel().addDatelineModelListener(new IDatelineModelListener() {

			@Override
			public void datelineModelWillChange(DatelineModelEvent evt) throws DatelineModelVetoException {
			}

			@Override
			public void datelineModelChanged(DatelineModelEvent evt) {
				// This check takes no action; it only marks where requested visible time span
				// changes would be handled.
				if (evt.getId().equals(DatelineModelEvent.ID.REQUESTED_VISIBLE_TIME_SPAN_CHANGED)) {
				}
			}
		});
		// add a simple control
		// get the row layer
		final RowLayer rowLayer = gc.getLayerContainer().getSystemLayer(RowLayer.class);
		// Focus painting starts off so that the checkbox below is created unchecked.
		rowLayer.setPaintingFocus(false);
		// control for the row layer
		final JCheckBox focusBox = new JCheckBox("Paint the row focus", rowLayer.isPaintingFocus());
		focusBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				rowLayer.setPaintingFocus(focusBox.isSelected());
			}
		});
		// control for the crosshair
		final JCheckBox crosshairBox = new JCheckBox("Show crosshair", rowLayer.isPaintingFocus());
		crosshairBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				gc.setCrosshairVisible(crosshairBox.isSelected());
			}
		});
		// setup the controls panel
		DemoControlsPanel controlsPanel = new DemoControlsPanel(this);
		// One column layout with no insets, so each added control goes on its own row.
		controlsPanel.setLayout(new MigLayout("insets 0 0 0 0, wrap 1", "[]", "[]"));
		controlsPanel.add(focusBox);
		controlsPanel.add(crosshairBox);
		// create the frame and add the gantt chart
		GanttChartFrame frame = createFrame("Resources", gc, embedded);
		// add the controls
		frame.add("East", controlsPanel);
		// center the frame
		frame.center();
		// OK, show the frame
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new ResourceDemo());
	}
}
