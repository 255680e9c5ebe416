/*
 * Swing "Back" action bound to a DatelineHistory: invoking it calls back(), and each history
 * change re-enables it only while entries remain.
 */
package com.dlsc.flexgantt.msproject;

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
        // Starts disabled because nothing can be undone until the first change event arrives.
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
