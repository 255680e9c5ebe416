/*
 * Action, labelled from the message bundle with no icon or tooltip, that switches its Dateline's
 * zoom strategy to CHANGE_VISIBLE_START_AND_END_TIME each time it fires.
 */
package com.dlsc.flexgantt.swing.action.dateline;

import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class SetChangeVisibleStartAndEndTimeZoomStrategyAction extends AbstractDatelineAction {

    public SetChangeVisibleStartAndEndTimeZoomStrategyAction(Dateline dateline) {
        super(dateline, Messages.getString("SetChangeVisibleStartAndEndTimeZoomStrategyAction.NAME"));
    }

    public void actionPerformed(ActionEvent actionevent) {
        Dateline dateline = getDateline();
        dateline.setZoomStrategy(Dateline.ZoomStrategy.CHANGE_VISIBLE_START_AND_END_TIME);
    }
}
