/*
 * Builds a Swing panel around a dual Gantt chart of aircraft. The primary model shows the fleet,
 * and the secondary model shows the other aircraft of the selected aircraft's tail group.
 * Selecting a tree node, or adding timeline objects to a layer selection, rebuilds the secondary
 * model from copies of the sibling aircraft nodes. A single selected flight also gets start and
 * end markers on the eventline. Model change events recompute the affected node's lines and
 * refresh the structure; aircraftMap links resource keys to the copies so that changes from the
 * secondary model find their node. Export writes all flights or only the selected ones to a CSV
 * file.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.ModelFactory;
import com.dlsc.emirates.model.TailGroupGanttChartNode;
import com.dlsc.emirates.swing.hud.SettingsHUD;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineObject;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.MessageTable;
import com.dlsc.flexgantt.swing.MessageTableModel;
import com.dlsc.flexgantt.swing.StatusBar;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectSelectionListener;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectSelectionEvent;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.treetable.INodeFilter;
import com.opencsv.CSVWriter;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.CardLayout;
import java.awt.Desktop;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Listens to three event sources at once: timeline object selection in the primary layers, tree
 * selection in the primary tree table, and changes in both Gantt chart models.
 */
public class AircraftGanttChartContentPanel extends AbstractContentPanel
		implements ITimelineObjectSelectionListener, TreeSelectionListener,
		IGanttChartModelListener {

	private static final long serialVersionUID = 1L;

	private AircraftGanttChart ganttChart;

	private JPanel drawerCardPanel;

	private CardLayout drawerLayout;

	private MessageTable table;

	/**
	 * Maps a resource key to the copied node currently shown in the secondary model. Entries are
	 * added on every rebuild and not removed here, so a key maps to its most recent copy.
	 */
	private Map<String, AircraftGanttChartNode> aircraftMap = new HashMap<String, AircraftGanttChartNode>();

	/**
	 * Markers currently placed on the eventline, kept so that the next selection can remove them
	 * before adding new ones.
	 */
	private List<SelectionMarker> markers = new ArrayList<SelectionMarker>();

	private ModelFactory modelFactory;

	/**
	 * Created on the first export and reused afterwards, so the user home directory is only set
	 * once.
	 */
	private FileDialog exportFileDialog;

	public AircraftGanttChartContentPanel(ModelFactory modelFactory,
			Workbench workbench, View view, InputStream mapStream) {
		super(workbench, view);
		this.modelFactory = modelFactory;
		// Appends resource and flight totals to the existing secondary header text. For example, a
		// header "Fleet" with 120 planes and 900 flights becomes "Fleet / 120 Resources / 900
		// Flights".
		getHeader()
				.getSecondaryHeaderLabel()
				.setText(
						getHeader().getSecondaryHeaderLabel().getText()
								+ " / " + modelFactory.getTotalNumberOfPlanes()
								+ " Resources / "
								+ modelFactory.getTotalNumberOfFlights()
								+ " Flights");

		// ganttChart is only assigned in createContent and must already exist here, or these calls
		// fail with a NullPointerException.
		ganttChart.setModelFactory(modelFactory);
		ganttChart.setModel(modelFactory.getFleetModel());
		ganttChart.setSecondaryModel(modelFactory.getAlternativeAircraftModel());

		ganttChart.setTimeSpan(modelFactory.getHorizon());

		// make the usage layer semi-transparent
		ganttChart.getPrimaryLayerContainer()
				.getTimelineObjectLayer(ModelFactory.USAGE_LAYER).setAlpha(0.8f);

		// listen to node selection events
		ganttChart.getPrimaryTreeTable().getSelectionModel()
				.addTreeSelectionListener(this);

		ganttChart.getPrimaryLayerContainer().setMenuProvider(
				new EmiratesMenuProvider(modelFactory, this));
		// Both models are observed so that changes made in either chart reach ganttChartChanged.
		ganttChart.getModel().addGanttChartModelListener(this);
		ganttChart.getSecondaryModel().addGanttChartModelListener(this);

		// installing selection marker support
		LayerContainer lc = ganttChart.getPrimaryLayerContainer();
		// Registers for selection events on every layer of the primary container; the secondary
		// container is not observed here.
		for (ILayer layer : lc.getLayers()) {
			lc.getSelectionModel(layer).addTimelineObjectSelectionModelListener(
					this);
		}
	}

	public AircraftGanttChart getGanttChart() {
		return ganttChart;
	}

	public void activate() {
		// since we have a TreeTable we need to make sure the contained tree is
		// fully expanded
		ganttChart.expandAll();
		ganttChart.optimizeColumnWidth();
		ganttChart.resetToPreferredSizes();
	}

	@Override
	protected JComponent createContent() {
		ganttChart = new AircraftGanttChart(getView());
		return ganttChart;
	}

	@Override
	protected JComponent createDrawer() {
		drawerCardPanel = new JPanel();
		drawerLayout = new CardLayout();
		drawerCardPanel.setLayout(drawerLayout);
		// The message table is bound to the chart and is registered as the single card, named
		// errors.
		table = new MessageTable(ganttChart, new MessageTableModel(ganttChart));
		table.setShowGrid(true);

		JScrollPane scrollPane = new JScrollPane(table);
		drawerCardPanel.add("errors", scrollPane);
		return drawerCardPanel;
	}

	public boolean isShowingErrors() {
		// True only when the drawer is open and the table is actually on screen.
		if (getSplitPane().isOpen() && table.isShowing()) {
			return true;
		}
		return false;
	}

	public void showMap() {
		drawerLayout.show(drawerCardPanel, "map");
		if (!getSplitPane().isOpen()) {
			getSplitPane().open();
		}
	}

	public void showErrors() {
		// Switches the card first, then opens the drawer only if it is closed.
		drawerLayout.show(drawerCardPanel, "errors");
		if (!getSplitPane().isOpen()) {
			getSplitPane().open();
		}
	}

	@Override
	protected JComponent createToolBar() {
		ToolBar toolBar = new ToolBar(ganttChart);
		toolBar.setFloatable(false);
		BizLafControl.get().setStyle(toolBar, ":bizlaf:RibbonLike");
		return toolBar;
	}

	@Override
	protected StatusBar createStatusBar() {
		GanttChartStatusBar<AircraftGanttChart> statusBar = new GanttChartStatusBar<AircraftGanttChart>(
				ganttChart);
		BizLafControl.get().setStyle(statusBar, ":bizlaf:FooterBar");

		statusBar.getResizeIconLabel().setVisible(false);

		Utils.makeLabelsShadowed(statusBar);

		return statusBar;
	}

	@Override
	public void setSearchText(String text) {

		// Replaces the tree table's node filter. Matching is a case-sensitive substring test on
		// each aircraft key, so the text "XB12" keeps "XB123" but not "xb123".
		ganttChart.getPrimaryTreeTable().setNodeFilter(new INodeFilter() {
			@Override
			public boolean includeNode(Object node) {
				if (node instanceof AircraftGanttChartNode) {
					// include plane nodes whose key matches the search text
					return includePlane(node);
				} else if (node instanceof TailGroupGanttChartNode) {
					// only include group node if plane filter matches at least
					// once
					TailGroupGanttChartNode tailGroupNode = (TailGroupGanttChartNode) node;
					// A group is kept if any child aircraft matches, so groups without a match
					// disappear from the tree.
					for (int index = 0; index < tailGroupNode.getChildCount(); index++) {
						if (includePlane(tailGroupNode.getChildAt(index))) {
							return true;
						}
					}
					return false;
				} else {
					// always include all other nodes
					return true;
				}
			}

			private boolean includePlane(Object node) {
				AircraftGanttChartNode gcNode = (AircraftGanttChartNode) node;
				// Requires the node key to be a String; any other key type throws
				// ClassCastException.
				String name = (String) gcNode.getKey();
				return name.contains(text);
			}
		});
	}

	@Override
	public void valueChanged(TimelineObjectSelectionEvent evt) {
		// Only additions to the selection are handled; removals leave the markers and the
		// secondary model as they are.
		if (evt.getId().equals(TimelineObjectSelectionEvent.ID.TIMELINE_OBJECTS_ADDED)) {
			createSelectionMarkers(evt);
			showAlternativeAircrafts(evt);
		}
	}

	private void showAlternativeAircrafts(TimelineObjectSelectionEvent evt) {
		// Uses only the first path of the event, and ignores nodes that are not aircraft.
		Object node = evt.getTimelineObjectPaths().get(0).getNode();
		if (node instanceof AircraftGanttChartNode) {
			AircraftGanttChartNode aircraftNode = (AircraftGanttChartNode) node;
			showAlternativeAircraftsForGivenNode(aircraftNode);
		}
	}

	private void showAlternativeAircraftsForGivenNode(
			AircraftGanttChartNode sourceNode) {
		// Requires the aircraft's parent to be a tail group node.
		TailGroupGanttChartNode groupNode = (TailGroupGanttChartNode) sourceNode
				.getParent();
		DefaultGanttChartNode<?, ?> root = (DefaultGanttChartNode<?, ?>) ganttChart
				.getSecondaryModel().getRoot();
		// Clears the secondary root first, so it only ever holds the siblings of the latest
		// selected aircraft.
		root.removeAllChildren();
		for (int index = 0; index < groupNode.getChildCount(); index++) {
			AircraftGanttChartNode child = (AircraftGanttChartNode) groupNode
					.getChildAt(index);
			// create copy nodes which will show the alternative lists
			if (!child.equals(sourceNode)) {
				// Each copy wraps the same user object and receives, per layer, the timeline
				// objects returned by the original, so both charts show the same flights.
				AircraftGanttChartNode copiedChild = new AircraftGanttChartNode(
						child.getTypedUserObject());
				aircraftMap.put(copiedChild.getTypedUserObject().getResource(),
						copiedChild);
				// Layers are taken from the primary container but applied to the copies that
				// appear in the secondary model.
				for (ILayer layer : ganttChart.getPrimaryLayerContainer()
						.getLayers()) {
					copiedChild.setTimelineObjects(layer,
							child.getTimelineObjects(layer));
				}
				// Lines are computed only when the overlapping-flights setting is on.
				if (SettingsHUD.showOverlappingFlights.isSelected()) {
					copiedChild.calculateLines();
				}
				root.add(copiedChild);
			}
		}
		DefaultGanttChartModel<?, ?> model = (DefaultGanttChartModel<?, ?>) ganttChart
				.getSecondaryModel();
		// Notifies the secondary model once, after all children are added, so the view reloads the
		// whole tree.
		model.nodeStructureChanged(model.getRoot());
	}

	private void createSelectionMarkers(TimelineObjectSelectionEvent evt) {
		Eventline eventline = ganttChart.getEventline();
		// Existing markers are removed on every addition, even when no new ones are drawn
		// afterwards.
		eventline.getModel().removeEventlineObjects(markers);
		// New markers appear only when exactly one object was added and the selection-lines
		// setting is on. A multiple selection leaves the eventline without markers.
		if (evt.getTimelineObjectPaths().size() == 1
				&& SettingsHUD.showSelectionLines.isSelected()) {
			Object object = evt.getTimelineObjectPaths().get(0)
					.getTimelineObject();
			if (object instanceof FlightTimelineObject) {
				FlightTimelineObject tlo = (FlightTimelineObject) object;
				ITimeSpan span = tlo.getTimeSpan();
				markers.clear();
				// Each marker holds a span built from a single time point: the flight's start (ST)
				// or its end (ET).
				markers.add(new SelectionMarker("ST", new TimeSpan(span
						.getStartTime())));
				markers.add(new SelectionMarker("ET", new TimeSpan(span
						.getEndTime())));
				eventline.getModel().addEventlineObjects(markers);
			}
		}
	}

	/**
	 * Plain eventline object type used for the entries held in markers.
	 */
	class SelectionMarker extends DefaultEventlineObject<Object> {

		public SelectionMarker(String name, ITimeSpan timeSpan) {
			super(name, timeSpan);
		}

	}

	@Override
	public void valueChanged(TreeSelectionEvent evt) {
		TreePath path = evt.getPath();
		// Selecting a group or the root leaves the secondary model unchanged; only an aircraft
		// node rebuilds it.
		if (path.getLastPathComponent() instanceof AircraftGanttChartNode) {
			showAlternativeAircraftsForGivenNode((AircraftGanttChartNode) path
					.getLastPathComponent());
		}
	}

	@Override
	public void ganttChartChanged(GanttChartModelEvent evt) {
		// For added or removed objects on an aircraft node, that node's lines are recomputed. Only
		// a change in the primary model also reloads its tree structure.
		switch (evt.getId()) {
		case TIMELINE_OBJECTS_ADDED:
		case TIMELINE_OBJECTS_REMOVED:
			if (evt.getNode() instanceof AircraftGanttChartNode) {
				AircraftGanttChartNode node = (AircraftGanttChartNode) evt
						.getNode();
				if (node != null) {
					node.calculateLines();
					if (evt.getModel().equals(ganttChart.getModel())) {
						DefaultGanttChartModel<?, ?> model = (DefaultGanttChartModel<?, ?>) ganttChart
								.getModel();
						model.nodeStructureChanged(model.getRoot());
					}
				}
			}
			break;
		case TIMELINE_OBJECT_CHANGED:
			// Assumes every changed timeline object is a flight.
			FlightTimelineObject tlo = (FlightTimelineObject) evt
					.getTimelineObject();
			DefaultGanttChartModel<?, ?> model = (DefaultGanttChartModel<?, ?>) ganttChart
					.getModel();
			// Comparing the event's model with the primary model tells in which chart the change
			// was made.
			if (evt.getModel().equals(model)) {
				// this was a timeline modification
				AircraftGanttChartNode aircraftNode = ganttChart
						.getModelFactory().getAircraftNodeForFlight(tlo);
				aircraftNode.calculateLines();
				model.nodeStructureChanged(model.getRoot());
			} else {
				// this came from the alternative model
				AircraftGanttChartNode aircraftNode = aircraftMap.get(tlo
						.getUserObject().getResource());
				if (aircraftNode != null) {
					aircraftNode.calculateLines();
					DefaultGanttChartModel<?, ?> secondaryModel = (DefaultGanttChartModel<?, ?>) ganttChart
							.getSecondaryModel();
					secondaryModel.nodeStructureChanged(secondaryModel
							.getRoot());
				}
			}
			break;
		}
	}

	/**
	 * all chooses between writing every flight through the model factory and writing only the
	 * selected flights of both charts.
	 */
	public void export(boolean all) throws Exception {
		if (exportFileDialog == null) {
			// The dialog's owner is the enclosing window, which must be a JFrame.
			exportFileDialog = new FileDialog(
					(JFrame) SwingUtilities.getWindowAncestor(this));
			exportFileDialog.setDirectory(System.getProperty("user.home"));
			exportFileDialog.setMode(FileDialog.SAVE);
		}

		if (all) {
			exportFileDialog.setFile("export-all.csv");
		} else {
			exportFileDialog.setFile("export-selection.csv");
		}
		// FileDialog is modal, so this blocks until the user closes the dialog.
		exportFileDialog.setVisible(true);

		String fileName = exportFileDialog.getFile();
		// A null file name means the dialog was cancelled, and nothing is written.
		if (fileName != null) {
			File file = new File(exportFileDialog.getDirectory(), fileName);
			// An existing file is deleted only after the user confirms; declining returns without
			// writing.
			if (file.exists()) {
				if (JOptionPane.showConfirmDialog(this, "File exists. Delete?",
						"Warning", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return;
				}
				file.delete();
			}
			file.createNewFile();
			CSVWriter writer = new CSVWriter(new FileWriter(file));
			// success stays true unless writing throws. The writer is closed either way, and only
			// a completed file is opened with the desktop's default application.
			boolean success = true;
			try {
				if (all) {
					modelFactory.export(writer);
				} else {
					// Selected flights of the primary chart are written first, then those of the
					// secondary chart; selected objects that are not flights are skipped.
					for (TimelineObjectPath<?> path : ganttChart
							.getPrimaryLayerContainer()
							.getSelectedTimelineObjects()) {
						Object obj = path.getTimelineObject();
						if (obj instanceof FlightTimelineObject) {
							FlightTimelineObject flight = (FlightTimelineObject) obj;
							flight.export(writer);
						}
					}
					for (TimelineObjectPath<?> path : ganttChart
							.getSecondaryLayerContainer()
							.getSelectedTimelineObjects()) {
						Object obj = path.getTimelineObject();
						if (obj instanceof FlightTimelineObject) {
							FlightTimelineObject flight = (FlightTimelineObject) obj;
							flight.export(writer);
						}
					}
				}
			} catch (Exception ex) {
				success = false;
				throw ex;
			} finally {
				writer.close();
			}
			if (success) {
				Desktop.getDesktop().open(file);
			}
		}
	}
}
