/*
 * Builds the right-click menu of a flight chart layer and carries out its actions. getPopupMenu
 * records the clicked container, row path and time under the mouse, then lets the base class build
 * the menu, which calls createMenuExtensions. The actions read those recorded fields later, so
 * each acts on the most recent click. Copy keeps a snapshot of the selected flights, and paste
 * replays it onto the clicked aircraft row from a background thread, one undoable command per
 * flight. Marking sets a status and posts a chart message, and moving to a line reassigns line
 * indexes and enlarges the row.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.commands.CreateFlightCommand;
import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.ModelFactory;
import com.dlsc.emirates.swing.hud.SettingsHUD;
import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandException;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.TimelineObjectPathMessage;
import com.dlsc.flexgantt.swing.layer.DefaultLayerContainerMenuProvider;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class EmiratesMenuProvider extends DefaultLayerContainerMenuProvider {

	static DataFlavor localObjectFlavor = new DataFlavor(OriginalFlight[].class, "Flight Data");

	private LayerContainer lc;
	private TreePath treePath;
	/**
	 * Time at the mouse's x position on the dateline during the last popup; used as the start time
	 * of a created flight and as the target time for pasting.
	 */
	private long timeAtClickLocation;
	/**
	 * Null until the first copy, so paste does nothing before then; each copy replaces the list,
	 * and the same snapshot can be pasted many times.
	 */
	private List<OriginalFlight> copiedFlights;
	private ModelFactory modelFactory;
	private AbstractContentPanel contentPanel;

	public EmiratesMenuProvider(ModelFactory modelFactory, AbstractContentPanel contentPanel) {
		this.modelFactory = modelFactory;
		this.contentPanel = contentPanel;
	}

	@Override
	public JPopupMenu getPopupMenu(LayerContainer lc, MouseEvent e, long timePoint, TreePath treePath, TimelineObjectPath[] paths, IRelationship[] relationships) {
		this.lc = lc;
		this.treePath = treePath;

		// Taken from the mouse x through the dateline, not from the supplied timePoint.
		timeAtClickLocation = lc.getDateline().getTimeAt(e.getX());

		return super.getPopupMenu(lc, e, timePoint, treePath, paths, relationships);
	}

	@Override
	protected JMenuItem[] createMenuExtensions(boolean spreadsheet) {
		// Slot order matters, because the enabling logic below reaches items 0, 2 and 5 by index.
		JMenuItem[] items = new JMenuItem[7];

		items[0] = new JMenuItem("Create Flight");
		items[0].setIcon(IconRegistry.getIcon(IconId.CREATE_TIMELINE_OBJECT));
		items[0].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				createFlight();
			}
		});

		items[1] = new JMenuItem("Copy Flights");
		items[1].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				copy();
			}
		});

		items[2] = new JMenuItem("Paste Flights");
		items[2].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				paste();
			}
		});

		items[3] = new JMenuItem("Mark for follow-up");
		items[3].setIcon(IconRegistry.getIcon(IconId.WARNING));
		items[3].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				markForFollowUp();
			}
		});

		items[4] = new JMenuItem("Mark as invalid");
		items[4].setIcon(IconRegistry.getIcon(IconId.ERROR));
		items[4].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				markAsInvalid();
			}
		});

		// Assumes the clicked row is a DefaultGanttChartNode; any other node type fails here. With
		// no row at all (a null path) the items that need a row are disabled.
		DefaultGanttChartNode<?, ?> node = treePath == null ? null : (DefaultGanttChartNode<?, ?>) treePath.getLastPathComponent();
		// Creating and pasting need a target row; copy and the mark actions work on the selection,
		// so they stay enabled.
		items[0].setEnabled(node != null);
		items[2].setEnabled(node != null);

		items[5] = new JMenu("Move to line");

		int lineCount = node == null ? 0 : node.getLineCount();
		// Enabled only when the row has two or more lines; a one-line row offers no other line to
		// move to.
		items[5].setEnabled(lineCount > 1);

		if (lineCount > 1) {
			for (int i = 1; i <= node.getLineCount(); i++) {
				JMenuItem item = new JMenuItem("Line " + i);
				items[5].add(item);
				// Copied into a final local so that each anonymous listener captures its own
				// index.
				final int lineIndex = i - 1;
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						addToLine(lineIndex);
					}
				});
			}
		}

		items[6] = new JMenuItem("Export Flights...");
		items[6].setIcon(IconRegistry.getIcon(IconId.FOLDER_OPEN));
		items[6].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Any failure is reported in an error dialog with the exception message and is
					// not passed on to the event thread.
					contentPanel.export(false);
				} catch (Exception e1) {
					JOptionPane.showMessageDialog(contentPanel, "Error when exporting: " + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					e1.printStackTrace();
				}
			}
		});

		return items;
	}

	private void createFlight() {
		// Carried out through the chart's command mechanism instead of changing the model
		// directly.
		CreateFlightCommand cmd = new CreateFlightCommand(modelFactory, treePath, timeAtClickLocation);

		lc.getGanttChart().commandExecute(cmd);
	}

	protected void markAsInvalid() {
		setStatus("invalid");
	}

	private void markForFollowUp() {
		setStatus("follow-up");
	}

	private void setStatus(String status) {
		// A cancelled dialog returns null and skips every change; the container is repainted in
		// either case.
		String comment = JOptionPane.showInputDialog(SwingUtilities.getWindowAncestor(lc), "Enter comment for marker:");

		if (comment != null) {
			List<TimelineObjectPath> paths = lc.getSelectedTimelineObjects();

			for (TimelineObjectPath path : paths) {
				// Selected objects that are not flights are left untouched.
				if (path.getTimelineObject() instanceof FlightTimelineObject) {
					FlightTimelineObject tlo = (FlightTimelineObject) path.getTimelineObject();
					tlo.setStatus(status);

					TimelineObjectPathMessage msg = null;

					String prefix = "Flight " + tlo.getUserObject().getFLIGHTNO() + " on " + tlo.getUserObject().getFLIGHTDATE() + ": ";

					// Only the two statuses passed by the callers map to a message type; any other
					// status changes the flight but posts no message.
					if (status.equals("follow-up")) {
						msg = new TimelineObjectPathMessage(MessageTypeId.WARNING, prefix + comment, path);
					} else if (status.equals("invalid")) {
						msg = new TimelineObjectPathMessage(MessageTypeId.ERROR, prefix + comment, path);
					}

					if (msg != null) {
						lc.getGanttChart().addMessage(msg);
					}
				}
			}
		}

		lc.repaint();
	}

	private void addToLine(int lineIndex) {
		List<TimelineObjectPath> paths = lc.getSelectedTimelineObjects();

		for (TimelineObjectPath path : paths) {
			if (path.getTimelineObject() instanceof FlightTimelineObject) {
				FlightTimelineObject tlo = (FlightTimelineObject) path.getTimelineObject();
				tlo.setLineIndex(lineIndex);

				AircraftGanttChartNode node = (AircraftGanttChartNode) path.getLastPathComponent();
				// The line count grows to cover the target index and never shrinks: with 2 lines,
				// moving to index 3 gives 4 lines and a row height of 4 * 36 = 144 pixels.
				node.setLineCount(Math.max(node.getLineCount(), lineIndex + 1));
				node.setRowHeight(node.getLineCount() * 36);

				List<FlightTimelineObject> flights = node.getTimelineObjects();
				for (FlightTimelineObject f : flights) {
					// Flights still without a line (-1) go onto the first line, so every flight in
					// the row has a line once lines are in use.
					if (f.getLineIndex() == -1) {
						f.setLineIndex(0);
					}
				}
			}
		}

		lc.getGanttChart().repaint();
	}

	private void copy() {
		List<TimelineObjectPath> paths = lc.getSelectedTimelineObjects();

		// A new list each time, so copying an empty selection leaves an empty list and a later
		// paste adds nothing.
		copiedFlights = new ArrayList<>();

		for (TimelineObjectPath<?> p : paths) {
			if (p.getTimelineObject() instanceof FlightTimelineObject) {
				FlightTimelineObject flight = (FlightTimelineObject) p.getTimelineObject();

				// Keeps the data row, layer and time span as they are now; paste builds new
				// timeline objects from these values.
				copiedFlights.add(new OriginalFlight(flight.getUserObject(), p.getLayer(), flight.getTimeSpan()));
			}
		}
	}

	private void paste() {
		// Pasting targets aircraft rows only; clicks on other row types do nothing.
		if (treePath.getLastPathComponent() instanceof AircraftGanttChartNode) {
			final AircraftGanttChartNode acNode = (AircraftGanttChartNode) treePath.getLastPathComponent();

			if (copiedFlights != null) {

				// Runs on its own thread so that the optional pauses between pasted flights do not
				// block the event thread.
				Thread thread = new Thread() {
					@Override
					public void run() {
						// Earliest start among the copied flights. Flights copied at 10:00 and
						// 12:00 and pasted at a click time of 15:00 give a delta of 5 hours and
						// land at 15:00 and 17:00, so their spacing is kept.
						long earliestTime = Long.MAX_VALUE;
						for (OriginalFlight flight : copiedFlights) {
							earliestTime = Math.min(earliestTime, flight.getTimeSpan().getStartTime());
						}

						final long delta = timeAtClickLocation - earliestTime;

						for (final OriginalFlight flight : copiedFlights) {
							// One command per flight, each holding its own list of what it added,
							// so each flight can be undone separately.
							AbstractCommand cmd = new AbstractCommand("Paste Flights") {

								private List<TimelineObjectPath<FlightTimelineObject>> paths = new ArrayList<TimelineObjectPath<FlightTimelineObject>>();

								@Override
								public void executeCommand(final IProgressMonitor monitor) throws CommandException {
									// The model change is handed to the Swing event thread,
									// because paste issues these commands from its background
									// thread.
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											FlightTimelineObject tlo = new FlightTimelineObject(flight.getRow());
											ITimeSpan span = flight.getTimeSpan();
											tlo.setTimeSpan(new TimeSpan(span.getStartTime() + delta, span.getEndTime() + delta));
											acNode.addTimelineObject(flight.getLayer(), tlo);

											// Records the created object so that undo removes
											// exactly what this command added.
											paths.add(new TimelineObjectPath<FlightTimelineObject>(acNode.getPath(), tlo, flight.getLayer()));

											@SuppressWarnings("unchecked")
											DefaultGanttChartModel<?, ?> model = (DefaultGanttChartModel<?, ?>) lc.getModel();
											// Lines are recalculated before the structure change
											// is fired, so the row's layout includes the new
											// flight.
											acNode.calculateLines();
											model.nodeStructureChanged(acNode);
										}
									});
								}

								@Override
								public void undoCommand(IProgressMonitor monitor) throws CommandException {
									// Removes only the objects this command added, then
									// recalculates lines and fires the change, as execute does.
									for (TimelineObjectPath<FlightTimelineObject> path : paths) {
										acNode.removeTimelineObject(path.getLayer(), path.getTimelineObject());
									}

									@SuppressWarnings("unchecked")
									DefaultGanttChartModel<?, ?> model = (DefaultGanttChartModel<?, ?>) lc.getModel();
									acNode.calculateLines();
									model.nodeStructureChanged(acNode);
								}

							};

							AbstractEmiratesGanttChart ganttChart = (AbstractEmiratesGanttChart) lc.getGanttChart();
							ganttChart.commandExecute(cmd);

							// Pauses half a second after each flight, but only for pastes of fewer
							// than 20 flights and only when the settings option is on, so large
							// pastes are never slowed down.
							if (copiedFlights.size() < 20 && SettingsHUD.delayPastingFlights.isSelected()) {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				};

				thread.start();
			}
		}
	}

	/**
	 * Snapshot of one copied flight: its data row, the layer it was on, and its time span at copy
	 * time.
	 */
	class OriginalFlight implements Serializable {

		private ROW row;
		private ITimeSpan timeSpan;
		private ILayer layer;

		public OriginalFlight(ROW row, ILayer layer, ITimeSpan timeSpan) {
			this.row = row;
			this.timeSpan = timeSpan;
			this.layer = layer;
		}

		public ROW getRow() {
			return row;
		}

		public ITimeSpan getTimeSpan() {
			return timeSpan;
		}

		public ILayer getLayer() {
			return layer;
		}

	}

}
