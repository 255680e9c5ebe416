package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.system.EditingLayer;

import java.awt.Component;

/**
 * Supplies the component that edits one timeline object in an editing layer, and reports to
 * listeners when editing ends.
 */
public interface ITimelineObjectEditor {
	
	public Component getTimelineObjectEditorComponent(EditingLayer layer, TimelineObjectPath path);

	/**
	 * Stops the editing task. This method returns true, if there 
	 * were no errors while the editing was stopped.<br>
	 * <br>
	 * A return value of false causes the editing session to continue.
	 * 
	 * @return true if the editor could stop editing, otherwise false
	 */
	public boolean stopEditing();
	
	/**
	 * Cancels the editing task.
	 */
	public void cancelEditing();
	
	public void addTimelineObjectEditorListener(ITimelineObjectEditorListener listener);
	
	public void removeTimelineObjectEditorListener(ITimelineObjectEditorListener listener);
	
}
