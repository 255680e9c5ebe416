/*
 * Action with a delete icon and tooltip that, when fired, asks its Eventline to delete the
 * eventline objects currently selected; it adds no enabled-state logic of its own.
 */
package com.dlsc.flexgantt.swing.action.eventline;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class DeleteEventlineObjectAction extends AbstractEventlineAction {

    public DeleteEventlineObjectAction(Eventline eventline) {
        super(eventline, Messages.getString("DeleteEventlineObjectAction.NAME"), IconRegistry.getIcon(IconId.DELETE));
        setToolTipText(Messages.getString("DeleteEventlineObjectAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        getEventline().deleteSelectedEventlineObjects();
    }
}
