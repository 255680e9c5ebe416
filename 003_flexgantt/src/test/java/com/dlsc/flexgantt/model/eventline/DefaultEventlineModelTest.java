/*
 * Adds two objects in one call and checks that the first event the listener receives lists both,
 * in the order given.
 */
package com.dlsc.flexgantt.model.eventline;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.dlsc.flexgantt.model.TimeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The default eventline model and the events it fires.
 */
class DefaultEventlineModelTest {

    @Test
    void addedEventListsAddedObjects() {
        DefaultEventlineModel<DefaultEventlineObject> model = new DefaultEventlineModel<DefaultEventlineObject>();
        List<EventlineModelEvent> events = new ArrayList<EventlineModelEvent>();
        // The listener is the list's add method, so every event fired is appended in order.
        model.addEventlineModelListener(events::add);
        DefaultEventlineObject first = new DefaultEventlineObject("First", new TimeSpan(1000, 2000));
        DefaultEventlineObject second = new DefaultEventlineObject("Second", new TimeSpan(3000, 4000));

        model.addEventlineObjects(Arrays.asList(first, second));

        // Only the first event is checked.
        assertArrayEquals(new Object[] { first, second }, events.get(0).getEventlineObjects());
    }
}
