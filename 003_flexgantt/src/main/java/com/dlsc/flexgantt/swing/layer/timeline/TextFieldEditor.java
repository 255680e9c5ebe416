/*
 * Panel holding a single 30-column text field that fills its center; callers reach the field
 * through getTextField to read or set its text.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

class TextFieldEditor extends JPanel {
	
	private JTextField textField;

	public TextFieldEditor() {
		super();
		
		setLayout(new BorderLayout());
		
		textField = new JTextField(30);
		add(BorderLayout.CENTER, textField);
	}
	
	
	public JTextField getTextField() {
		return textField;
	}
}
