/*
 * Receives a ChangeEvent when a timeline object edit is stopped or canceled.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

public interface ITimelineObjectEditorListener extends EventListener {
	
	public void editingStopped(ChangeEvent event);
	
	public void editingCanceled(ChangeEvent event);

}
