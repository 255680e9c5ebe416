/*
 * Shows a chart with five coloured layers of random timeline objects, a layer palette, and, where
 * the system property can be read, a "Show Layer Names" checkbox. The demo listens for model
 * changes, layer container changes and components added to the palette. Each of these calls
 * controlsPanel.initAgain() to rebuild the side panel. The model and container listeners are
 * registered last, after controlsPanel has been assigned.
 */
package com.dlsc.flexgantt.showcase.demo.layers;

import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.layer.ILayerContainerListener;
import com.dlsc.flexgantt.swing.layer.LayerContainerEvent;
import com.dlsc.flexgantt.swing.layer.LayerPalette;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class LayerDemo extends AbstractDemo implements IGanttChartModelListener, ILayerContainerListener {

	protected ILayer[] layers;
	
	/**
	 * Assigned in run and used by all three change callbacks.
	 */
	private DemoControlsPanel controlsPanel;
	
	public LayerDemo() {
	
		super("Layers");
		
	}
	
	@Override
	public String[] getSourceCodeFileNames() {

		return new String[] {
				"LayerDemo",
				"LayerDemoGanttChartModel",
				"LayerDemoLayer",
				"LayerDemoObjectRenderer"};
		
	}
	
	public void run(boolean embedded) {
		
		LayerDemoGanttChartModel model = new LayerDemoGanttChartModel();
		final GanttChart gc = createGanttChart(model);
		
		// Every layer in this model is a LayerDemoLayer, so the cast holds; the layer object is
		// also passed as its own icon.
		for(Iterator iter=model.getLayers(); iter.hasNext(); ) {
			
			LayerDemoLayer layer = (LayerDemoLayer)iter.next();
			gc.getLayerContainer().setLayerIcon(layer, layer);
			
		}
		
		gc.getTreeTable().setRootVisible(false);
		
		/* Renderer */
		gc.getLayerContainer().setTimelineObjectRenderer(DefaultTimelineObject.class, new LayerDemoObjectRenderer());
		
		/* Transparence */
		for(TimelineObjectLayer layer : gc.getLayerContainer().getTimelineObjectLayers()) {
			
			// Alpha falls in the range 0.3 (inclusive) to 1 (exclusive): a random 0.12 becomes
			// 0.3, and 0.75 stays 0.75.
			layer.setAlpha((float)Math.max(0.3, Math.random()));
			
		}
		
		/* user interface */
		final GanttChartFrame frame = createFrame("Layers", gc, embedded);
		
		LayerPalette palette = new LayerPalette(gc.getLayerContainer());
		// Adding a component to the palette rebuilds the controls panel so the panel matches the
		// palette.
		palette.addContainerListener(new ContainerListener() {

			public void componentRemoved(ContainerEvent evt) {}
			public void componentAdded(ContainerEvent evt) {
				controlsPanel.initAgain();
			}
			
		});
		JPanel paletteWrapper = new JPanel();
		paletteWrapper.setLayout(new BorderLayout());
		paletteWrapper.add(BorderLayout.CENTER, palette);
		paletteWrapper.setBorder(createTitledBorder("Top Gantt Layers"));
		
		JPanel controls = new JPanel();
		controls.setLayout(new MigLayout("insets 0 0 0 0, wrap 1", "[]", "[][]"));
		controls.add(paletteWrapper);
		
		// Read and written as a system property by the checkbox below.
		final String propName = "com.dlsc.flexgantt.debug.layernames";
		
		SecurityManager sm = System.getSecurityManager();
		try {
			
			// If reading the property is denied, checkPropertyAccess throws a SecurityException;
			// the catch then skips the whole checkbox.
			if (sm != null) sm.checkPropertyAccess(propName);
			
			// Boolean.getBoolean is true only when the property equals "true", ignoring case.
			final JCheckBox showLayerNames = new JCheckBox("Show Layer Names", Boolean.getBoolean(propName));
			showLayerNames.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// The property is written before the repaint so the repaint uses the new
					// value; turning names on also scrolls to the top-left corner.
					System.setProperty(propName, Boolean.toString(showLayerNames.isSelected()));
					gc.repaint();
					if (showLayerNames.isSelected()) gc.getLayerContainer().scrollRectToVisible(new Rectangle(0, 0, 1, 1));
				}
				
			});
			controls.add(showLayerNames);
			
		}
		catch(SecurityException e) {/* do nothing */}		
		
		controlsPanel = new DemoControlsPanel(this);
		controlsPanel.setLayout(new BorderLayout());
		controlsPanel.add(BorderLayout.NORTH, controls);
		
		frame.add(BorderLayout.EAST, controlsPanel);
		frame.center();
		frame.setVisible(true);
		
		/* listeners */
		model.addGanttChartModelListener(this);
		// Registered after the frame is shown, when controlsPanel is already set.
		gc.getLayerContainer().addLayerContainerListener(this);
		
	}
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new LayerDemo());
	}

	public void ganttChartChanged(GanttChartModelEvent evt) {

		controlsPanel.initAgain();
		
	}

	public void layerContainerChanged(LayerContainerEvent evt) {

		controlsPanel.initAgain();
		
	}
	
}
