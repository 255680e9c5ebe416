/*
 * Shows a popup above its parent component with a filter text field, a TimeZonePanel list, and OK
 * and Cancel buttons. Typing in the field filters the list. OK is enabled only while a list entry
 * is selected. OK or a double-click applies the selected zone through a
 * DefaultChangeTimeZoneCommand run by the chart, then hides the popup. Each time the popup is
 * shown, the list preselects the dateline model's current time zone.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.command.dateline.DefaultChangeTimeZoneCommand;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.TimeZonePanel;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TimeZoneSelector extends Selector {
	private TimeZonePanel timeZonePanel;
	private AbstractGanttChart ganttChart;
	private JTextField textField;

	private JButton okButton;
	private JButton cancelButton;

	public TimeZoneSelector(JComponent parentComponent, AbstractGanttChart gc) {
		super(Messages.getString("TimeZoneSelector.TITLE"), parentComponent, Selector.Location.ABOVE); //$NON-NLS-1$
		
		if (gc == null)
			throw new IllegalArgumentException("Gantt chart can not be NULL"); //$NON-NLS-1$
		
		ganttChart = gc;
		
		JPanel content = new JPanel();
		content.setLayout(new BorderLayout(10, 10));
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		content.setOpaque(false);		
		
		textField = new JTextField();
		// Caret events fire on every edit and caret move, so the filter is applied again after
		// each keystroke.
		textField.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				timeZonePanel.setFilter(textField.getText());
			}
		});
		content.add(BorderLayout.NORTH, textField);
		
		
		timeZonePanel = new TimeZonePanel();
		timeZonePanel.getList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click on a list entry has the same effect as pressing OK.
				if (e.getClickCount() == 2) {
					okPressed();
				}
			}
		});
		timeZonePanel.getList().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Keeps OK enabled only while the list has a selected entry.
				if (timeZonePanel.getList().getSelectedValue() != null) {
					okButton.setEnabled(true);
				} else {
					okButton.setEnabled(false);
				}
			}
		});
				
		timeZonePanel.requestFocusInWindow();
		
		content.add(BorderLayout.CENTER, timeZonePanel);
		
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		okButton = new JButton(Messages.getString("TimeZoneSelector.OK")); //$NON-NLS-1$
		okButton.setOpaque(false);
		// Starts disabled until the list selection listener sees a selection.
		okButton.setEnabled(false);
		
		cancelButton = new JButton(Messages.getString("TimeZoneSelector.CANCEL"));			 //$NON-NLS-1$
		cancelButton.setOpaque(false);
		
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				okPressed();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelPressed();
			}
		});
		
		content.add(BorderLayout.SOUTH, buttonPanel);
		add(BorderLayout.CENTER, content);
		
		setContentComponent(content);
	}
	
	@Override
	public void setVisible(boolean b) {
		if (b == true) {
			// Resyncs the list with the dateline's zone on each show, so any selection left from
			// an earlier visit is replaced.
			timeZonePanel.setSelectedTimeZone(ganttChart.getDatelineModel().getTimeZone());
		}
		super.setVisible(b);
	}
	
	protected void okPressed() {
		TimeZone selectedTimeZone = timeZonePanel.getSelectedTimeZone();
		// With nothing selected, the popup just closes and the time zone stays unchanged.
		if (selectedTimeZone != null) {
			DefaultChangeTimeZoneCommand cmd = new DefaultChangeTimeZoneCommand(ganttChart.getDatelineModel(), selectedTimeZone);
			// The change is run as a command through the chart, not by setting the zone on the
			// model directly.
			ganttChart.commandExecute(cmd);
		}		
		setVisible(false);
	}
	
	protected void cancelPressed() {
		setVisible(false);
	}
	
	public TimeZonePanel getTimeZonePanel() {
		return timeZonePanel;
	}
	
	/**
	 * A zone set here while the popup is hidden is replaced by the dateline's zone when
	 * setVisible(true) runs.
	 */
	public void setSelectedTimeZone(TimeZone zone) {
		timeZonePanel.setSelectedTimeZone(zone);
	}

	public JButton getCancelButton() {
		return cancelButton;
	}
	
	public JButton getOkButton() {
		return okButton;
	}
	
	public JTextField getTextField() {
		return textField;
	}

}
