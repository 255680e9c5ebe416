/*
 * Wraps DatelineHistory as a Back action. Performing it steps the history back, and each history
 * change enables it only while entries remain. It starts disabled until the first change event.
 */
package com.dlsc.emirates.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DatelineHistoryAction extends AbstractAction implements ChangeListener {

    private DatelineHistory history;

    public DatelineHistoryAction(DatelineHistory history) {
        super("Back");
        this.history = history;
        this.history.addChangeListener(this);
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        history.back();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        setEnabled(history.isBackPossible());
    }

}
