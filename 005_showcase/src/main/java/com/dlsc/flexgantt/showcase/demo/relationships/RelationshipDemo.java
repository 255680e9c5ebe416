package com.dlsc.flexgantt.showcase.demo.relationships;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.scheduling.ConstraintViolationMessage;
import com.dlsc.flexgantt.model.scheduling.DefaultModelValidator;
import com.dlsc.flexgantt.model.scheduling.IConstraint;
import com.dlsc.flexgantt.model.scheduling.IModelValidator;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.DefaultConstraintPolicy;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.layer.system.IRelationshipSelectionModelListener;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipSelectionEvent;
import com.dlsc.flexgantt.swing.scheduling.ConstraintSettingsPanel;
import com.dlsc.flexgantt.swing.scheduling.ConstraintViolationMessageTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The demo listens to model changes, relationship selection and settings panel changes, and
 * re-validates the model after model and settings changes.
 */
public class RelationshipDemo extends AbstractDemo implements IRelationshipSelectionModelListener, IGanttChartModelListener, ChangeListener {

	private IModelValidator validator = new DefaultModelValidator();
	private ConstraintSettingsPanel settingsPanel;
	private GanttChart gc;
	private JDialog dialog;

	public RelationshipDemo() {
		super("Relationships");
	}

	@Override
	public String[] getSourceCodeFileNames() {
		return new String[]{
					"RelationshipDemo",
					"RelationshipGanttChartModel",
					"ConstraintViolationMessageComparator"
				};
	}

	@Override
	public void run(boolean embedded) {
		// create the model and the chart
		RelationshipGanttChartModel model = new RelationshipGanttChartModel();
		// The listener is registered before the chart exists, so every later model change triggers
		// validation through ganttChartChanged.
		model.addGanttChartModelListener(this);
		gc = createGanttChart(model);
		// set a relationship policy, so that we can draw relationships
		IPolicyProvider pp = gc.getLayerContainer().getPolicyProvider();
		// Without a relationship policy on the layer container, relationships could not be drawn
		// between timeline objects.
		pp.setPolicy(IRelationshipPolicy.class, new DefaultConstraintPolicy());
		// set the time span to fully see the timeline objects
		TimeSpan span = new TimeSpan(2008, 0, 1, 2008, 2, 31);
		gc.setTimeSpan(span);
		// create the controls
		JPanel controls = new DemoControlsPanel(this);
		// add a settings panel to modify the properties of a selected relationship
		settingsPanel = new ConstraintSettingsPanel(gc.getLayerContainer());
		settingsPanel.addChangeListener(this);
		controls.add(settingsPanel);
		// add a listener to track the active relationship
		RelationshipLayer rel = gc.getLayerContainer().getSystemLayer(RelationshipLayer.class);
		rel.getSelectionModel().addRelationshipSelectionModelListener(this);
		// create and show the frame
		GanttChartFrame frame = createFrame("Relationships / Constraints", gc, embedded);
		frame.add("East", controls);
		frame.setSize(1000, 800);
		frame.center();
		frame.setVisible(true);
		// we want to see the whole tree
		gc.expandAll();
		gc.optimizeColumnWidth();
		gc.resetToPreferredSizes();
		// create a dialog with a table to show the results of the model validation
		ConstraintViolationMessageTable messageTable = new ConstraintViolationMessageTable(gc.getLayerContainer());
		JScrollPane scrollPane = new JScrollPane(messageTable);
		// The dialog is owned by the frame and stays hidden until validation produces at least one
		// message.
		dialog = new JDialog(frame);
		dialog.setLocationRelativeTo(settingsPanel);
		dialog.setTitle("Constraint Violations");
		dialog.add(scrollPane);
		dialog.setSize(400, 300);


	}

	/**
	 * Validate the model of our chart.
	 */
	private void validateModel() {
		// make sure to remove all existing messages from the chart
		gc.clearMessages();
		// validate!
		List<IMessage> messages = validator.validate(gc.getModel());
		// show the results
		List<ConstraintViolationMessage> conMessages = new ArrayList<ConstraintViolationMessage>();
		for (IMessage m : messages) {
			if (m instanceof ConstraintViolationMessage) {
				conMessages.add((ConstraintViolationMessage) m);
			}
		}
		// Sorting needs the tree table's current row layout, so the comparator is created fresh on
		// every validation.
		Collections.sort(conMessages, new ConstraintViolationMessageComparator(gc.getTreeTable()));
		for (IMessage m : conMessages) {
			gc.addMessage(m);
		}
		// The dialog is only shown when there is something to report; it is never hidden here once
		// messages disappear.
		if (conMessages.size() > 0) {
			dialog.setVisible(true);
		}
	}

	@Override
	public void ganttChartChanged(GanttChartModelEvent evt) {
		// whenever the model changes, we want to validate it
		// because this event can be broadcasted from any thread,
		// we use SwingUtilities.invokeLater, so that we can be
		// sure, that the validation runs on the swing event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				// validateModel touches the chart and the dialog, which must happen on the event
				// dispatch thread.
				validateModel();
			}
		});
	}

	public void valueChanged(RelationshipSelectionEvent evt) {
		// use case: if the selection model has added a relationship, that is a constraint,
		// we make this the selected constraint in the settings panel
		if (evt.getId().equals(RelationshipSelectionEvent.ID.RELATIONSHIPS_ADDED)) {
			// Only the first added relationship is looked at; other relationships in the same
			// event are ignored.
			IRelationship rel = evt.getRelationships().iterator().next();
			// Plain relationships that are not constraints leave the settings panel unchanged.
			if (rel instanceof IConstraint) {
				settingsPanel.setConstraint((IConstraint) rel);
			}
		}
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		// if the constraint settings panel has fired this event,
		// the user has change the constraint settings, so we need
		// to re-validate the model
		validateModel();
	}

	/**
	 * Program entry point
	 * @param args
	 */
	public static void main(String[] args) {
		// The demo itself is the Runnable, so run() starts on the event dispatch thread.
		SwingUtilities.invokeLater(new RelationshipDemo());
	}

}
