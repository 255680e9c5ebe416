/*
 * Edits the name label of a timeline object through a text field. getTimelineObjectEditorComponent
 * loads the current name; Enter commits through stopEditing, and Escape or loss of focus cancels.
 * Committing writes the text back with setLabel and notifies listeners. Cancelling only notifies
 * listeners, so the object keeps its name.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.system.EditingLayer;
import com.dlsc.flexgantt.util.LabelType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Simple {@link AbstractTimelineObjectEditor} which allows to edit the name
 * ({@link LabelType#NAME}) property of a given
 * {@link DefaultTimelineObject}.
 */
public class DefaultTimelineObjectEditor extends
		AbstractTimelineObjectEditor {

	private JTextField textField;

	public DefaultTimelineObjectEditor() {
		super(new TextFieldEditor());
		TextFieldEditor editor = (TextFieldEditor) getContent();
		textField = editor.getTextField();
		// A JTextField fires its action event when Enter is pressed.
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				stopEditing();
			}
		});
		textField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				int code = evt.getKeyCode();
				if (code == KeyEvent.VK_ESCAPE) {
					cancelEditing();
				}
			}
		});
		textField.addFocusListener(new FocusAdapter() {
			// Focus loss cancels, so typed text is discarded when focus leaves the field.
			public void focusLost(FocusEvent evt) {
				cancelEditing();
			}
		});
	}

	public Component getTimelineObjectEditorComponent(EditingLayer layer,
			TimelineObjectPath path) {
		super.getTimelineObjectEditorComponent(layer, path);
		DefaultTimelineObject obj = (DefaultTimelineObject) getTimelineObject();
		textField.setText(obj.getLabel(LabelType.NAME));
		return this;
	}

	public void cancelEditing() {
		fireEditingCanceled();
	}

	public boolean stopEditing() {
		// Any text, including an empty one, is written back, and the method always returns true.
		String text = textField.getText();
		((DefaultTimelineObject) getTimelineObject()).setLabel(
				text, LabelType.NAME);
		fireEditingStopped();
		return true;
	}

}
