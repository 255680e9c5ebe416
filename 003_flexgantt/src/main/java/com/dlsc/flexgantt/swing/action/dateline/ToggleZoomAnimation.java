/*
 * Action that flips the Dateline's zoom-animation flag on each firing by reading the current value
 * first, so two firings restore the original setting.
 */
package com.dlsc.flexgantt.swing.action.dateline;

import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class ToggleZoomAnimation extends AbstractDatelineAction {

    public ToggleZoomAnimation(Dateline dateline) {
        super(dateline, Messages.getString("ToggleZoomAnimation.NAME"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        Dateline dateline = getDateline();
        dateline.setAnimatingZoom(!dateline.isAnimatingZoom());
    }
}
