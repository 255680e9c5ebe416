/*
 * Action with a zoom-out icon and tooltip that asks its Dateline to zoom out; it reads the
 * protected field directly, which setDateline keeps non-null.
 */
package com.dlsc.flexgantt.swing.action.dateline;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class ZoomOutAction extends AbstractDatelineAction {

    public ZoomOutAction(Dateline dateline) {
        super(dateline, Messages.getString("ZoomOutAction.NAME"), IconRegistry.getIcon(IconId.ZOOM_OUT));
        setToolTipText(Messages.getString("ZoomOutAction.TOOLTIP"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        dateline.zoomOut();
    }
}
