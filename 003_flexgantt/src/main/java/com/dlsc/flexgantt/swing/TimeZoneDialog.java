/*
 * Lets the user pick a time zone by typing a filter and choosing from a TimeZonePanel list. Every
 * constructor runs init after the superclass constructor, which builds the text field, list panel
 * and buttons. Each caret change re-filters the list, and OK is enabled only while a list entry is
 * selected. OK or a double-click stores the selection and hides the dialog. Cancel or closing the
 * window stores null and hides it. Callers read getSelectedTimeZone once the dialog is hidden.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for selecting a time zone.
 */
public class TimeZoneDialog extends JDialog {

	private TimeZonePanel timeZonePanel;

	/**
	 * Result of the dialog: null until OK, a double-click or Cancel, and null again after Cancel
	 * or a window close.
	 */
	private TimeZone selectedTimeZone;

	private JTextField textField;

	private JButton okButton;

	private JButton cancelButton;

	public TimeZoneDialog() {
		init();
	}

	public TimeZoneDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		init();
	}

	public TimeZoneDialog(Dialog owner, String title, boolean modal,
	        GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		init();
	}

	public TimeZoneDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	public TimeZoneDialog(Dialog owner, String title) {
		super(owner, title);
		init();
	}

	public TimeZoneDialog(Dialog owner) {
		super(owner);
		init();
	}

	public TimeZoneDialog(Frame owner, boolean modal) {
		super(owner, modal);
		init();
	}

	public TimeZoneDialog(Frame owner, String title, boolean modal,
	        GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		init();
	}

	public TimeZoneDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	public TimeZoneDialog(Frame owner, String title) {
		super(owner, title);
		init();
	}

	public TimeZoneDialog(Frame owner) {
		super(owner);
		init();
	}

	/**
	 * The listeners read the timeZonePanel and okButton fields only when events arrive, by which
	 * time init has assigned both.
	 */
	private void init() {

		// Closing through the window frame counts as Cancel, so the result is null.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancelPressed();
			}
		});

		JPanel content = new JPanel();
		content.setLayout(new BorderLayout(10, 10));
		content.setBorder(new EmptyBorder(10, 10, 10, 10));

		// 1. text field
		textField = new JTextField();
		// Rebuilds the list on every caret update. Replacing the list model clears the selection,
		// which disables OK through the selection listener.
		textField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				timeZonePanel.setFilter(textField.getText());
			}
		});
		content.add("North", textField);

		// 2. time zone panel
		timeZonePanel = new TimeZonePanel();
		timeZonePanel.getList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The first click of a double-click selects the entry, so okPressed reads that
				// entry.
				if (e.getClickCount() == 2) {
					okPressed();
				}
			}
		});
		// The selection model stays the same object when the list model is replaced, so this
		// listener keeps tracking every rebuilt list.
		timeZonePanel.getList().getSelectionModel().addListSelectionListener(
		        new ListSelectionListener() {
			        public void valueChanged(ListSelectionEvent e) {
				        if (timeZonePanel.getList().getSelectedValue() != null) {
					        okButton.setEnabled(true);
				        } else {
					        okButton.setEnabled(false);
				        }
			        }
		        });
		content.add("Center", timeZonePanel);

		// 3. buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		okButton = new JButton(Messages
		        .getString("TimeZoneDialog.OK_BUTTON")); //$NON-NLS-1$
		// Starts disabled because the list opens with nothing selected.
		okButton.setEnabled(false);
		cancelButton = new JButton(Messages.getString("TimeZoneDialog.CANCEL_BUTTON")); //$NON-NLS-1$
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okPressed();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelPressed();
			}
		});
		content.add("South", buttonPanel);
		this.add("Center", content);
		
		pack();
	}

	protected void okPressed() {
		// Stores null if nothing is selected when called.
		selectedTimeZone = timeZonePanel.getSelectedTimeZone();
		setVisible(false);
	}

	protected void cancelPressed() {
		selectedTimeZone = null;
		setVisible(false);
	}

	public TimeZone getSelectedTimeZone() {
		return selectedTimeZone;
	}
	
	public TimeZonePanel getTimeZonePanel() {
		return timeZonePanel;
	}
	
	/**
	 * Only selects the entry in the list; the result changes when OK is pressed.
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
