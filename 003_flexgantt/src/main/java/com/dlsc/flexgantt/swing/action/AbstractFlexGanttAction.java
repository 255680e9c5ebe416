/*
 * Base for the library's Swing actions: it passes the display name and optional icon to
 * AbstractAction and exposes the tooltip as a plain get/set property.
 */
package com.dlsc.flexgantt.swing.action;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractFlexGanttAction extends AbstractAction {

    /**
     * @see AbstractAction#AbstractAction(String, Icon)
     */
    protected AbstractFlexGanttAction(String name, Icon icon) {
        super(name, icon);
    }

    /**
     * @see AbstractAction#AbstractAction(String)
     */
    protected AbstractFlexGanttAction(String name) {
        super(name);
    }

    /**
     * Stores the text under SHORT_DESCRIPTION, the key Swing buttons and menu items read for their
     * tooltip.
     */
    public void setToolTipText(String tooltip) {
        putValue(SHORT_DESCRIPTION, tooltip);
    }

    public String getToolTipText() {
        return (String) getValue(SHORT_DESCRIPTION);
    }
}
