package com.dlsc.flexgantt.model.paging;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.util.NamedObject;

/**
 * Represents a single named page covering a period of time.
 */
public class Page extends NamedObject {

    private ITimeSpan timeSpan;

    public Page(ITimeSpan timeSpan, String title) {
        super(title);
        if (timeSpan == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }
        // The span is copied on the way in and again on the way out, so callers cannot change a
        // page's period after it is created.
        this.timeSpan = new TimeSpan(timeSpan);
    }

    /**
     * Returns the period of time covered by this page.
     *
     * @return The period covered by this page.
     */
    public ITimeSpan getTimeSpan() {
        return new TimeSpan(timeSpan);
    }
}
