/*
 * Checks that building a BookmarksSelector for a layer container leaves the chart's granularity
 * unchanged. The chart is set to WEEK and given a bookmark with a different granularity, all
 * inside one invokeAndWait call on the Swing event thread; the granularity is then compared to
 * WEEK.
 */
package com.dlsc.flexgantt.swing.selector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.bookmarks.Bookmark;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The popup listing the bookmarks of a layer container.
 */
class BookmarksSelectorTest {

    @Test
    void previewsKeepGranularityOfChart() throws Exception {
        // A one-element array lets the lambda pass a value out. invokeAndWait returns only after
        // the lambda has run, so the assertion reads the value it stored.
        IGranularity[] granularity = new IGranularity[1];
        SwingUtilities.invokeAndWait(() -> {
            GanttChart chart = new GanttChart();
            chart.setSize(1000, 400);
            chart.setGranularity(TimeGranularity.WEEK);
            LayerContainer lc = chart.getLayerContainer();
            TimeSpan span = new TimeSpan(2024, 0, 1, 2024, 1, 1);
            // The bookmark's DAY_SHORT differs from the chart's WEEK, so if the selector copied
            // bookmark granularity onto the chart, the assertion would fail.
            lc.getBookmarkModel().addBookmark(new Bookmark(span.getStartTime(), span, TimeGranularity.DAY_SHORT, "Day"));

            // The selector is discarded; only side effects of its construction matter here.
            new BookmarksSelector(lc, lc);
            granularity[0] = chart.getGranularity();
        });
        assertEquals(TimeGranularity.WEEK, granularity[0]);
    }
}
