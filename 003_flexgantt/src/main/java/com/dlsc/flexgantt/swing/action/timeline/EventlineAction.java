/*
 * Toggles whether the timeline's eventline is shown, using a localized name, tooltip and eventline
 * icon for its button or menu entry.
 */
package com.dlsc.flexgantt.swing.action.timeline;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class EventlineAction extends AbstractTimelineAction {

    public EventlineAction(Timeline timeline) {
	super(timeline, Messages.getString("EventlineAction.NAME"),
		IconRegistry.getIcon(IconId.EVENTLINE));
	setToolTipText(Messages.getString("EventlineAction.TOOLTIP"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
	final Eventline eventline = timeline.getEventline();
	// Reads the eventline's current visibility and sets the opposite, so each invocation flips it:
	// shown becomes hidden, hidden becomes shown.
	eventline.setVisible(!eventline.isVisible());
    }

}
