/*
 * A listener throws this to reject an announced model change.
 */
package com.dlsc.flexgantt.model.dateline;

public class DatelineModelVetoException extends Exception {
    public DatelineModelVetoException(String msg) {
        super(msg);
    }
}
