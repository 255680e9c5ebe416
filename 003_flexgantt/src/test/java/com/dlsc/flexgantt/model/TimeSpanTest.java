/*
 * Checks that two time spans with the same start both stay in a TreeSet, so the ordering must tell
 * them apart, and that the longer span sorts first.
 */
package com.dlsc.flexgantt.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class TimeSpanTest {

    @Test
    void spansWithTheSameStartAreAllKeptInASortedSet() {
        TimeSpan shorter = new TimeSpan(0, 5);
        TimeSpan longer = new TimeSpan(0, 9);

        assertEquals(Arrays.asList(longer, shorter), Arrays.asList(new TreeSet<TimeSpan>(Arrays.asList(shorter, longer)).toArray()));
    }
}
