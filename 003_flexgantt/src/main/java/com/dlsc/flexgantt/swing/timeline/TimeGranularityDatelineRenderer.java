package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;

import java.awt.Component;

/**
 * Simple renderer of a dateline that uses a TimeGranularityDatelineModel which extends the
 * AbstractDatelineRenderer.
 *
 * @param <T> The model type.
 *
 */
public class TimeGranularityDatelineRenderer<T extends TimeGranularityDatelineModel> extends AbstractDatelineRenderer<T> {

    /**
     * Creates a new instance of TimeGranularityDatelineRenderer.
     */
    public TimeGranularityDatelineRenderer() {
        // Opaque, so the per-cell background set below is actually painted.
        setOpaque(true);
    }

    /**
     * Retrieves the timespan text using the logic implemented by the
     * TimeGranularityDatelineModel.
     *
     * @param dateline The dateline.
     * @param model The model.
     * @param timeSpan The time span.
     * @param major If `true`, the method will return the component for a major
     * cell, if `false` for a minor cell.
     * @param focus Passed on to the super class.
     * @return The component.
     */
    @Override
    public Component getDatelineRendererComponent(Dateline dateline, T model, ITimeSpan timeSpan, boolean major, boolean focus) {
        // The super call runs first, so the text, colors and enabled state set below are applied
        // after it.
        super.getDatelineRendererComponent(dateline, model, timeSpan, major, focus);

        // Major cells are labelled with the model's major granularity and minor cells with its
        // current granularity. Both are keyed by the cell's start time.
        if (major) {
            TimeGranularity tg = model.getMajorTimeGranularity();
            setText(model.getMajorDateString(tg, timeSpan.getStartTime()));
            setForeground(getMajorForeground(dateline, timeSpan.getStartTime()));
            setBackground(getMajorBackground(dateline, timeSpan.getStartTime()));
        } else {
            TimeGranularity tg = model.getGranularity();
            setText(model.getMinorDateString(tg, timeSpan.getStartTime()));
            setForeground(getMinorForeground(dateline, timeSpan.getStartTime()));
            setBackground(getMinorBackground(dateline, timeSpan.getStartTime()));
        }

        this.setEnabled(dateline.isEnabled());

        // The same instance is returned for every cell, so every property it shows must be set
        // again on each call.
        return this;
    }
}
