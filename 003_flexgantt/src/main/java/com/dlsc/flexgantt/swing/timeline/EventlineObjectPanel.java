/*
 * Provides a form for editing an eventline object's label, its start and end time, and whether it
 * is an activity with duration or a single-point event. The constructor builds the widgets through
 * overridable factory methods and lays them out in a grid. It wires OK and Cancel to call
 * okPressed or cancelPressed and then hide the enclosing window, and Cancel also sets the
 * cancelled flag. The activity check box enables the end spinner. getTimeSpan reads the spinners
 * back and returns a zero-length span when the box is unchecked.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.util.Messages;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The eventline object panel editor.
 */
public class EventlineObjectPanel extends JPanel {
	
	private JTextField labelField;
	private JCheckBox typeBox;
	private JSpinner startTimeSpinner;
	private JSpinner endTimeSpinner;
	/**
	 * Set only by Cancel and never reset, so once cancelled, isCancelled stays true for this panel
	 * instance.
	 */
	private boolean cancelled;
	private JButton okButton;
	private JButton cancelButton;
	private JPanel buttonPanel;
	/**
	 * Supplies the dateline time zone used to initialize both spinners.
	 */
	private Eventline eventline;

	/**
	 * The spinner factories read the eventline field, so it is assigned before they are called.
	 * Overrides of the factories run before any subclass fields are initialized.
	 */
	public EventlineObjectPanel(Eventline eventline) {
		this.eventline = eventline;
		
		setBorder(new EmptyBorder(10, 10, 5, 10));
		
		labelField = createLabelField();
		typeBox = createTypeBox();
		
		startTimeSpinner = createStartTimeSpinner();
		
		endTimeSpinner = createEndTimeSpinner();
		// The end spinner starts disabled because the type box starts unchecked, which means a
		// zero-length event.
		endTimeSpinner.setEnabled(false);
		
		// The buttons must exist before createButtonPanel runs, because that method adds okButton
		// and cancelButton.
		okButton = createOKButton();
		cancelButton = createCancelButton();
		buttonPanel = createButtonPanel();
		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		JLabel label = new JLabel(Messages.getString("EventlineObjectPanel.LABEL"));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		add(label, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(labelField, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.anchor = GridBagConstraints.WEST;
		add(typeBox, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		label = new JLabel(Messages.getString("EventlineObjectPanel.START_TIME"));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		add(label, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(startTimeSpinner, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		label = new JLabel(Messages.getString("EventlineObjectPanel.END_TIME"));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		add(label, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(endTimeSpinner, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.gridwidth = 2;
		add(buttonPanel, gbc);
		
		// okPressed runs while the window is still showing, so overrides can read the fields
		// there; the cancelled flag is not touched.
		okButton.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				okPressed();
				// Both buttons hide the window ancestor, so the panel must sit inside a window
				// before either button is pressed.
				SwingUtilities.getWindowAncestor(EventlineObjectPanel.this).setVisible(false);
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelled = true;
				cancelPressed();
				SwingUtilities.getWindowAncestor(EventlineObjectPanel.this).setVisible(false);
			}
		});
		
		// Keeps the end spinner enabled exactly while the box marks the object as an activity.
		typeBox.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				endTimeSpinner.setEnabled(typeBox.isSelected());
			}
		});
		
		okButton.requestFocusInWindow();
	}
	
	protected void okPressed() {		
	}
	
	protected void cancelPressed() {
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	protected JButton createOKButton() {
		return new JButton(Messages.getString("EventlineObjectPanel.OK_BUTTON"));
	}
	
	protected JButton createCancelButton() {
		return new JButton(Messages.getString("EventlineObjectPanel.CANCEL_BUTTON"));
	}
	
	protected JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel.add(okButton);
		panel.add(cancelButton);
		return panel;
	}
	
	protected JSpinner createStartTimeSpinner() {
		SpinnerDateModel dateModel = new SpinnerDateModel();
		JSpinner spinner = new JSpinner(dateModel);
		// Both spinners start at the current instant; the Calendar's time zone does not change the
		// Date returned by getTime.
		spinner.setValue(Calendar.getInstance(eventline.getDateline().getTimeZone()).getTime());
		return spinner;
	}
	
	protected JSpinner createEndTimeSpinner() {
		SpinnerDateModel dateModel = new SpinnerDateModel();
		JSpinner spinner = new JSpinner(dateModel);
		spinner.setValue(Calendar.getInstance(eventline.getDateline().getTimeZone()).getTime());
		return spinner;
	}
	
	protected JCheckBox createTypeBox() {
		JCheckBox box = new JCheckBox(Messages.getString("EventlineObjectPanel.ACTIVITY_CHECKBOX"));
		box.setSelected(false);
		return box;
	}
	
	protected JTextField createLabelField() {
		return new JTextField(Messages.getString("EventlineObjectPanel.UNTITLED_PLACEHOLDER"));
	}
	
	public JSpinner getStartTimeSpinner() {
		return startTimeSpinner;
	}
	
	public JSpinner getEndTimeSpinner() {
		return endTimeSpinner;
	}
	
	public JTextField getLabelField() {
		return labelField;
	}
	
	public JCheckBox getTypeBox() {
		return typeBox;
	}
	
	/**
	 * Calling setSelected programmatically fires no action event, so the box's listener does not
	 * run. For that reason the end spinner is enabled here explicitly for an activity span, and
	 * for an event span its enabled state is left unchanged.
	 */
	public void setTimeSpan(ITimeSpan span) {
		startTimeSpinner.setValue(new Date(span.getStartTime()));
		endTimeSpinner.setValue(new Date(span.getEndTime()));
		typeBox.setSelected(!span.isEvent());
		if (!span.isEvent()) {
			endTimeSpinner.setEnabled(true);
		}
	}
	
	/**
	 * When the box is unchecked the end spinner is ignored. For example, a start of 1000 ms and an
	 * end spinner at 5000 ms give TimeSpan(1000, 1000) for an event and TimeSpan(1000, 5000) for
	 * an activity.
	 */
	public ITimeSpan getTimeSpan() {
		long start = ((Date)startTimeSpinner.getValue()).getTime();
		long end = start;
		if (typeBox.isSelected()) {
			end = ((Date)endTimeSpinner.getValue()).getTime();
		}
		return new TimeSpan(start, end);
	}

}
