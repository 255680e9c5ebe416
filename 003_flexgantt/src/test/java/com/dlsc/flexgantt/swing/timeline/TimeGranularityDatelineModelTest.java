/*
 * Builds hour-granularity dateline models over a 24-hour span in the Europe/Berlin zone and checks
 * two things. The first is which daylight saving change the grid lines report on days when the
 * clocks change. The second is that pixel 0 maps to the start of the model's time span. hourModel
 * and dstChanges are helpers that both tests share, and each test builds its own chart, so no
 * state carries from one test to the next.
 */
package com.dlsc.flexgantt.swing.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.GridLine;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.swing.GanttChart;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * Tests the conversion between pixels and times and the daylight saving
 * changes that the grid of {@link TimeGranularityDatelineModel} reports.
 */
public class TimeGranularityDatelineModelTest {

    private static final TimeZone BERLIN = TimeZone.getTimeZone("Europe/Berlin");

    /**
     * One hour in milliseconds, 60 * 60 * 1000 = 3,600,000, held as a long so that start + 24 *
     * HOUR is computed in long arithmetic.
     */
    private static final long HOUR = 60L * 60 * 1000;

    private TimeGranularityDatelineModel hourModel(long start) throws Exception {
        return new TimeGranularityDatelineModel(new GanttChart().getDateline(),
                new TimeSpan(start, start + 24 * HOUR), TimeGranularity.HOUR, BERLIN);
    }

    private List<GridLine.DstChangeType> dstChanges(TimeGranularityDatelineModel model) {
        List<GridLine.DstChangeType> changes = new ArrayList<GridLine.DstChangeType>();
        // Walks every grid line across the full dateline width and keeps only those that mark a
        // change, in the order the grid returns them, so a day with one clock change yields a
        // one-element list.
        for (GridLine line : model.getGrid(0, model.getDatelineWidth(), false)) {
            if (line.getDstChangeType() != GridLine.DstChangeType.NO_CHANGE) {
                changes.add(line.getDstChangeType());
            }
        }
        return changes;
    }

    @Test
    public void springChangeEntersSummerTimeAndAutumnChangeLeavesIt() throws Exception {
        // from 22:00 UTC on 2026-03-28 and 2026-10-24: the clocks change three hours later
        TimeGranularityDatelineModel march = hourModel(1774735200000L);
        TimeGranularityDatelineModel october = hourModel(1792879200000L);

        // Each model must report exactly one change, spring forward in the first model and fall
        // back in the second.
        assertEquals(List.of(GridLine.DstChangeType.WINTER_TIME_TO_SUMMER_TIME), dstChanges(march));
        assertEquals(List.of(GridLine.DstChangeType.SUMMER_TIME_TO_WINTER_TIME), dstChanges(october));
    }

    @Test
    public void firstPixelIsStartOfTimeSpan() throws Exception {
        TimeGranularityDatelineModel model = hourModel(1774735200000L);

        assertEquals(model.getTimeSpan().getStartTime(), model.getTimeAt(0));
    }
}
