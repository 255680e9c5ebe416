/*
 * Builds a dateline model at its coarsest simple granularity and checks that the major time span
 * found at the first pixel lasts exactly one step of that granularity.
 */
package com.dlsc.flexgantt.swing.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.SimpleGranularity;
import com.dlsc.flexgantt.swing.GanttChart;

import org.junit.jupiter.api.Test;

/**
 * Tests the time spans that {@link SimpleGranularityDatelineModel} finds under
 * a pixel.
 */
public class SimpleGranularityDatelineModelTest {

    @Test
    public void majorSpanAtCoarsestGranularityIsItsStep() throws Exception {
        SimpleGranularityDatelineModel model = new SimpleGranularityDatelineModel(new GanttChart().getDateline(),
                SimpleGranularity.TRILLION);

        ITimeSpan span = model.getTimeSpanAt(0, true);

        // The span's duration must match the granularity's own length in milliseconds, so the span
        // covers one full step.
        assertEquals(SimpleGranularity.TRILLION.getMillis(), span.getDuration());
    }
}
