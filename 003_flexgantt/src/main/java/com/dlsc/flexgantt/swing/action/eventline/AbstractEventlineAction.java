/*
 * Holds the Eventline that eventline actions operate on, in the same pattern as the dateline base:
 * both constructors pass through setEventline, so the field is non-null once construction
 * succeeds.
 */
package com.dlsc.flexgantt.swing.action.eventline;

import com.dlsc.flexgantt.swing.action.AbstractFlexGanttAction;
import com.dlsc.flexgantt.swing.timeline.Eventline;

import java.util.logging.Logger;

import javax.swing.Icon;

public abstract class AbstractEventlineAction extends AbstractFlexGanttAction {

    private static final Logger logger = Logger.getLogger(AbstractEventlineAction.class.getName());

    protected Eventline eventline;

    public AbstractEventlineAction(Eventline eventline, String name, Icon icon) {
        super(name, icon);
        setEventline(eventline);
    }

    public AbstractEventlineAction(Eventline eventline, String name) {
        super(name);
        setEventline(eventline);
    }

    public Eventline getEventline() {
        return eventline;
    }

    /**
     * Rejects null with IllegalArgumentException before assigning, so the previous eventline stays
     * in place; the message is logged first, even for a rejected null.
     */
    public void setEventline(Eventline eventline) {
        logger.fine("setting new dateline = " + eventline + " on action");

        if (eventline == null)
            throw new IllegalArgumentException("dateline can not be NULL");

        this.eventline = eventline;
    }
}
