/*
 * Builds a chart through the four-argument constructor on the event thread and checks that its
 * dateline model reports the time zone given.
 */
package com.dlsc.flexgantt.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;

import java.util.TimeZone;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The single Gantt chart.
 */
class GanttChartTest {

    @Test
    void chartUsesTimeZoneGivenToConstructor() throws Exception {
        TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
        TimeZone[] zone = new TimeZone[1];
        SwingUtilities.invokeAndWait(() -> {
            GanttChart chart = new GanttChart(new DefaultGanttChartModel(new DefaultGanttChartNode()),
                    new DefaultColumnModel(), tokyo, DefaultComponentFactory.getInstance());
            zone[0] = chart.getDatelineModel().getTimeZone();
        });
        // Compared after invokeAndWait returns; the array carries the zone out of the lambda.
        assertEquals(tokyo, zone[0]);
    }
}
