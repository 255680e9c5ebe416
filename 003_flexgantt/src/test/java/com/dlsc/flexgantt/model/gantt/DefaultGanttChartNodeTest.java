/*
 * Tests the per-row store of a Gantt node: timeline objects kept sorted by time within each layer,
 * and spreadsheet cells keyed by spreadsheet and time span. Objects go straight into the node with
 * no model around it, so these are the node's own rules. Each test gets a fresh node, since JUnit
 * makes a new instance of the class for every test method.
 */
package com.dlsc.flexgantt.model.gantt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

class DefaultGanttChartNodeTest {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    private final DefaultGanttChartNode<String, ITimelineObject> node = new DefaultGanttChartNode<String, ITimelineObject>("row");

    @Test
    void timelineObjectsStaySortedPerLayer() {
        Layer layer = new Layer("one");
        DefaultTimelineObject<Object> late = new DefaultTimelineObject<Object>("late", new TimeSpan(500, 600));
        DefaultTimelineObject<Object> early = new DefaultTimelineObject<Object>("early", new TimeSpan(100, 200));
        DefaultTimelineObject<Object> middle = new DefaultTimelineObject<Object>("middle", new TimeSpan(300, 400));

        // Added out of order, through both the single and the collection call, so the sorting must
        // hold across both.
        node.addTimelineObject(layer, late);
        node.addTimelineObjects(layer, Arrays.<ITimelineObject>asList(middle));
        node.addTimelineObject(layer, early);

        assertEquals(Arrays.asList(early, middle, late), node.getTimelineObjects(layer));
        // A layer the node has never seen gives an empty iterator, not null.
        assertFalse(node.getTimelineObjectsIterator(new Layer("two"), TimeSpan.ALL).hasNext());
        // the iterator starts at the first object inside the span
        Iterator<ITimelineObject> it = node.getTimelineObjectsIterator(layer, new TimeSpan(350, 550));
        // early ends at 200, before 350, so it is skipped; middle (300 to 400) overlaps the span
        // and comes first.
        assertSame(middle, it.next());
    }

    @Test
    void aParentObjectIsSortedByItsChildren() {
        Layer layer = new Layer("one");
        DefaultTimelineObject<Object> parent = new DefaultTimelineObject<Object>("parent");
        parent.addChild(new DefaultTimelineObject<Object>("child", new TimeSpan(500, 600)));
        DefaultTimelineObject<Object> early = new DefaultTimelineObject<Object>("early", new TimeSpan(100, 200));

        node.addTimelineObject(layer, parent);
        node.addTimelineObject(layer, early);

        // The parent has no span of its own, so its place comes from its child's 500 to 600, which
        // puts it after early's 100 to 200.
        assertEquals(Arrays.asList(early, parent), node.getTimelineObjects(layer));
    }

    @Test
    void spreadsheetValuesAreKeptPerSpreadsheetAndTimeSpan() {
        Spreadsheet usage = new Spreadsheet("Usage", TimeGranularity.DAY_SHORT, 40, Integer.class);
        Spreadsheet other = new Spreadsheet("Other", TimeGranularity.DAY_SHORT, 40, Integer.class);
        TimeSpan day1 = new TimeSpan(0, DAY);
        TimeSpan day2 = new TimeSpan(DAY, 2 * DAY);

        node.setSpreadsheetValue(usage, 1, day1);
        // a cell set for a span inside the day (1 ms after midnight) is found for the whole day
        node.setSpreadsheetValue(usage, 2, new TimeSpan(DAY + 1, 2 * DAY));

        assertEquals(1, node.getSpreadsheetValue(usage, day1));
        assertEquals(2, node.getSpreadsheetValue(usage, day2));
        // A day that was never set and a sheet that was never used both give null, not a default
        // value.
        assertNull(node.getSpreadsheetValue(usage, new TimeSpan(3 * DAY, 4 * DAY)));
        assertNull(node.getSpreadsheetValue(other, day1));

        // Setting null removes the cell, so the lookup falls back to null.
        node.setSpreadsheetValue(usage, null, day1);
        assertNull(node.getSpreadsheetValue(usage, day1));
        // Clearing this spreadsheet removes its remaining cell, the one for day2, since day1 was
        // already nulled.
        node.clearSpreadsheetValues(usage);
        assertNull(node.getSpreadsheetValue(usage, day2));
    }
}
