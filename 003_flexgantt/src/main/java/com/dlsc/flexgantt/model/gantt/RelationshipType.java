package com.dlsc.flexgantt.model.gantt;

/**
 * The ends of the two timeline objects that a relationship connects: e.g.
 * {@link #END_TO_START} links the end of the source to the start of the target.
 *
 */
public enum RelationshipType {
    END_TO_START,
    /**
     * Links the start of the source to the start of the target.
     */
    START_TO_START,
    END_TO_END,
    START_TO_END
}
