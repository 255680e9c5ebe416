package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.system.EditingLayer;

import java.awt.Component;

/**
 * A simple {@link AbstractTimelineObjectEditor} which allows for editing a
 * given {@link DefaultActivityObject}.
 */
public class DefaultActivityObjectEditor extends
		AbstractTimelineObjectEditor {

	private Editor editor;

	public DefaultActivityObjectEditor() {
		super(new Editor());
		// The Editor cannot be stored before super() runs, so it is read back from getContent().
		editor = (Editor)getContent();
	}

	/**
	 * Passes the edited activity object on to the editor.
	 */
	public Component getTimelineObjectEditorComponent(EditingLayer layer,
			TimelineObjectPath path) {
		// Calls super first so getTimelineObject() returns the new path's object. The object must
		// be a DefaultActivityObject.
		super.getTimelineObjectEditorComponent(layer, path);
		DefaultActivityObject obj = (DefaultActivityObject) getTimelineObject();
        editor.setActivityObject(obj);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public void cancelEditing() {
		editor.cancelEditing();
		fireEditingCanceled();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean stopEditing() {
		boolean success = editor.stopEditing();
		// Listeners are notified of the stop even when editor.stopEditing() returns false.
		fireEditingStopped();
		return success;
	}

}
