/*
 * Marker types a granularity can report displaying; only one exists.
 */
package com.dlsc.flexgantt.model.dateline;

public enum MarkerType {
    DAYLIGHT_SAVINGS_TIME
}
