package com.dlsc.flexgantt.swing.action.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

/**
 * Scrolls the chart's time line to the "time now" marker, either centring it or just bringing it
 * into view.
 */
public class TimeNowAction<T extends AbstractGanttChart> extends AbstractGanttChartAction<T> {

    /**
     * Defaults to centring. When false, the time line only scrolls as far as needed to reveal the
     * marker.
     */
    private boolean centerTimeNow = true;

    public TimeNowAction(T gc) {
        super(gc, Messages.getString("TimeNowAction.NAME"), IconRegistry.getIcon(IconId.TIME_NOW));
        setToolTipText(Messages.getString("TimeNowAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ganttChart.showTimeNow(centerTimeNow);
    }

    /**
     * A flag specifying whether or not the time now action should center the time now marker according to the current
     * visible space of the time line, or whether the time line should just be scrolled until the time now marker comes
     * into view.
     * 
     * @return true, if the time now marker is going to be centered; false otherwise
     */
    public boolean isCenterTimeNow() {
        return centerTimeNow;
    }

    /**
     * @see #isCenterTimeNow()
     */
    public void setCenterTimeNow(boolean center) {
        this.centerTimeNow = center;
    }

}
