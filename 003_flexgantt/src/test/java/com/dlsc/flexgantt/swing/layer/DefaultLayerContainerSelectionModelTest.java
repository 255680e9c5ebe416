/*
 * Checks that removing a time span which fully covers an earlier selection on the same row clears
 * that selection: 0 to 60 covers 10 to 50, so nothing is left for the row.
 */
package com.dlsc.flexgantt.swing.layer;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dlsc.flexgantt.model.TimeSpan;

import org.junit.jupiter.api.Test;

class DefaultLayerContainerSelectionModelTest {

    private final DefaultLayerContainerSelectionModel model = new DefaultLayerContainerSelectionModel();

    @Test
    void removingCoveringSpanRemovesSelectedSpan() {
        model.addSelectedTimeSpan("row", new TimeSpan(10, 50));
        model.removeSelectedTimeSpan("row", new TimeSpan(0, 60));
        assertFalse(model.getSelectedTimeSpans("row", TimeSpan.ALL).hasNext());
    }
}
