/*
 * Modal dialog in which two date spinners, preset to now and one month later, become a TimeSpan
 * when OK is pressed. The field timeSpan carries the result: open clears it and shows the dialog,
 * and setVisible blocks there until OK, Cancel or closing the window hides it. open then returns
 * what the handlers left behind, a span after OK and null otherwise.
 */
package com.dlsc.flexgantt.showcase.util;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog for entering a time span (start and end date and time).
 */
public class TimeSpanDialog extends JDialog {

	private JSpinner startSpinner;

	private JSpinner endSpinner;

	private JButton okButton;

	private ITimeSpan timeSpan;

	public TimeSpanDialog(Frame owner) {
		// Modality is what makes setVisible in open block until the dialog is hidden again.
		super(owner, true);
		init();
	}

	public TimeSpanDialog(Dialog owner) {
		super(owner, true);
		init();
	}

	private void init() {
		setTitle("Time Span");
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// Closing the window counts as cancel.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				timeSpan = null;
			}
		});

		Calendar c = Calendar.getInstance();
		Date start = c.getTime();
		c.add(Calendar.MONTH, 1);
		Date end = c.getTime();
		// No minimum or maximum, and arrow steps move by a day. The spinners are built only once,
		// so a dialog reopened keeps its last values instead of going back to now.
		startSpinner = new JSpinner(new SpinnerDateModel(start, null, null, Calendar.DAY_OF_MONTH));
		endSpinner = new JSpinner(new SpinnerDateModel(end, null, null, Calendar.DAY_OF_MONTH));

		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel("Start:"));
		fields.add(startSpinner);
		fields.add(new JLabel("End:"));
		fields.add(endSpinner);

		okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Date s = (Date) startSpinner.getValue();
				Date f = (Date) endSpinner.getValue();
				// An end before the start is not a span: the dialog stays open.
				if (f.before(s)) {
					return;
				}
				// Equal start and end pass the check above, since before is false for equal dates.
				timeSpan = new TimeSpan(s, f);
				setVisible(false);
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				timeSpan = null;
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		content.add(BorderLayout.CENTER, fields);
		content.add(BorderLayout.SOUTH, buttons);
		add(content);
		// Enter pressed in a spinner goes to OK through the default button.
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	/**
	 * Shows the dialog and waits until it is closed.
	 * @return the entered span, or null if the dialog was cancelled
	 */
	public ITimeSpan open() {
		// Cleared first so that a span from an earlier opening can never be returned.
		timeSpan = null;
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return timeSpan;
	}
}
