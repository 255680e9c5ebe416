/*
 * Holds the Dateline that dateline actions operate on; both constructors route through
 * setDateline, so subclasses can rely on the field being non-null once construction succeeds.
 */
package com.dlsc.flexgantt.swing.action.dateline;

import com.dlsc.flexgantt.swing.action.AbstractFlexGanttAction;
import com.dlsc.flexgantt.swing.timeline.Dateline;

import java.util.logging.Logger;

import javax.swing.Icon;

public abstract class AbstractDatelineAction extends AbstractFlexGanttAction {

    private static final Logger logger = Logger.getLogger(AbstractDatelineAction.class.getName());

    protected Dateline dateline;

    public AbstractDatelineAction(Dateline dateline, String name, Icon icon) {
        super(name, icon);
        setDateline(dateline);
    }

    public AbstractDatelineAction(Dateline dateline, String name) {
        super(name);
        setDateline(dateline);
    }

    public Dateline getDateline() {
        return dateline;
    }

    /**
     * Logs before validating, so even a rejected null appears in the fine log; a null argument
     * throws IllegalArgumentException and leaves the previous dateline in place.
     */
    public void setDateline(Dateline dateline) {
        logger.fine("setting new dateline = " + dateline + " on action");

        if (dateline == null)
            throw new IllegalArgumentException("dateline can not be NULL");

        this.dateline = dateline;
    }
}
