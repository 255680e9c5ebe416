/*
 * Checked exception for a failed dateline model change, tagged with an ID that gives the kind of
 * failure.
 */
package com.dlsc.flexgantt.model.dateline;

public class DatelineModelException extends Exception {
    private ID id;

    public enum ID {
        MAXIMUM_WIDTH_EXCEEDED,

        REQUESTED_TIME_SPAN_UNSATISFIED,

        VETO_EXCEPTION;
    }

    public DatelineModelException(String msg, ID id) {
        super(msg);
        this.id = id;
    }

    public ID getId() {
        return this.id;
    }
}
