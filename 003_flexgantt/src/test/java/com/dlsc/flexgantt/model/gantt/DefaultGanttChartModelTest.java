/*
 * Exercises the default Gantt chart model through its public calls: adding timeline objects and
 * layers, indexing relationships and storing spreadsheet values, while checking the events a
 * listener receives. Each test starts from a root with one child row and a fresh event list, so
 * event indices count from the first change the test makes. The path helper binds an object to
 * that row and the shared layer, and relationships name their ends with such paths.
 */
package com.dlsc.flexgantt.model.gantt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DefaultGanttChartModelTest {

    private DefaultGanttChartNode<String, ITimelineObject> root;
    private DefaultGanttChartNode<String, ITimelineObject> node;
    private DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> model;
    private Layer layer;
    private List<GanttChartModelEvent> events;

    @BeforeEach
    void setUp() {
        root = new DefaultGanttChartNode<String, ITimelineObject>("root");
        node = new DefaultGanttChartNode<String, ITimelineObject>("row");
        root.add(node);
        model = new DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject>(root);
        layer = new Layer("Layer");
        events = new ArrayList<GanttChartModelEvent>();
        // Events are appended in the order they are fired, so tests can check their sequence by
        // index.
        model.addGanttChartModelListener(events::add);
    }

    private TimelineObjectPath<ITimelineObject> path(ITimelineObject object) {
        return model.getTimelineObjectPath(node, object, layer);
    }

    @Test
    void timelineObjectOnNewLayerAddsLayerFirstAndParentSpansItsChildren() {
        DefaultTimelineObject<Object> parent = new DefaultTimelineObject<Object>("parent");
        parent.setChildren(new DefaultTimelineObject<Object>("a", new TimeSpan(100, 200)),
                new DefaultTimelineObject<Object>("b", new TimeSpan(150, 400)));

        // The layer is not in the model yet, so this one call must both register the layer and add
        // the object.
        model.addTimelineObject(node, layer, parent);

        // The layer event comes first, so listeners learn of the layer before any object on it.
        assertEquals(GanttChartModelEvent.ID.LAYER_ADDED, events.get(0).getId());
        assertEquals(GanttChartModelEvent.ID.TIMELINE_OBJECTS_ADDED, events.get(1).getId());
        assertSame(parent, events.get(1).getTimelineObjectPaths()[0].getTimelineObject());
        assertTrue(model.isParentTimelineObject(parent));
        // The parent has no span of its own; its span is the union of its children, from the
        // earliest start 100 to the latest end 400.
        assertEquals(new TimeSpan(100, 400), model.getTimeSpan(parent));
        assertTrue(model.getChildrenTimelineObjects(parent).hasNext());
        // The layer was added implicitly above, so adding it again is rejected as a duplicate.
        assertThrows(IllegalArgumentException.class, () -> model.addLayer(layer));
        // a new layer enables relationships and creation, but not deletion or descriptions
        assertTrue(layer.isFeatureEnabled(ILayer.Feature.RELATIONSHIPS));
        assertFalse(layer.isFeatureEnabled(ILayer.Feature.DELETION));
    }

    @Test
    void relationshipsAreIndexedUnderBothEndsAndReported() {
        DefaultTimelineObject<Object> a = new DefaultTimelineObject<Object>("a", new TimeSpan(0, 10));
        DefaultTimelineObject<Object> b = new DefaultTimelineObject<Object>("b", new TimeSpan(20, 30));
        DefaultTimelineObject<Object> c = new DefaultTimelineObject<Object>("c", new TimeSpan(40, 50));
        IRelationship<ITimelineObject> r = new DefaultRelationship<ITimelineObject>(path(a), path(b), RelationshipType.START_TO_START);

        model.addRelationship(r);

        assertSame(r, model.getRelationships(a).next());
        assertSame(r, model.getRelationships(b).next());
        // An object that never had a relationship gets null, not an empty iterator.
        assertNull(model.getRelationships(c));
        assertEquals(GanttChartModelEvent.ID.RELATIONSHIP_ADDED, events.get(0).getId());
        assertTrue(events.get(0).getRelationships().contains(r));

        model.removeRelationship(r);
        assertFalse(model.getRelationships().hasNext());
        // Once a has had a relationship, removing it leaves an empty iterator for a, unlike the
        // null returned for c above.
        assertFalse(model.getRelationships(a).hasNext());
        assertEquals(GanttChartModelEvent.ID.RELATIONSHIP_REMOVED, events.get(1).getId());
        // neither end of this one was ever in the model
        assertThrows(IllegalArgumentException.class, () -> model.removeRelationship(
                new DefaultRelationship<ITimelineObject>(path(c), path(c))));
    }

    @Test
    void spreadsheetValuesGoThroughTheNodeAndFireEvents() {
        Spreadsheet sheet = new Spreadsheet("Usage", TimeGranularity.DAY_SHORT, 40, Integer.class);
        TimeSpan day = new TimeSpan(0, 86400000L);
        model.addSpreadsheet(sheet);
        // A spreadsheet can be registered only once.
        assertThrows(IllegalArgumentException.class, () -> model.addSpreadsheet(sheet));

        // an empty cell has the spreadsheet's default type, a filled one the type of its value
        assertEquals(Integer.class, model.getSpreadsheetValueType(sheet, node, day));
        model.setSpreadsheetValue(node, sheet, day, "x");

        // The last event is read so that any events fired while the spreadsheet was registered do
        // not shift the index.
        GanttChartModelEvent e = events.get(events.size() - 1);
        assertEquals(GanttChartModelEvent.ID.SPREADSHEET_VALUE_CHANGED, e.getId());
        assertSame(node, e.getNode());
        assertEquals(day, e.getTimeSpan());
        assertEquals("x", model.getSpreadsheetValue(sheet, node, day));
        // The reported type follows the stored value, so a String in a sheet whose default type is
        // Integer reports String.
        assertEquals(String.class, model.getSpreadsheetValueType(sheet, node, day));
        assertSame(sheet, model.getSpreadsheets().next());
    }
}
