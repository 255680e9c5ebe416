/*
 * Records the chart's visible time span before each zoom, granularity or requested-span change,
 * and at the start of each horizontal scroll drag. The list itself holds the ten most recent
 * entries. back pops the newest span and asks the dateline to show it, with a flag set so that
 * this navigation is not recorded again. Change listeners are notified after every addition and
 * every back step, so a back control can refresh its enabled state from isBackPossible.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelVetoException;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.swing.DualGanttChart;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.LinkedList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class DatelineHistory extends LinkedList<ITimeSpan> implements IDatelineModelListener, AdjustmentListener {

    private DualGanttChart gc;
    private ITimeSpan tempSpan; // keeps track of scrolling to make only ONE history entry per scroll gesture
    private EventListenerList listenerList = new EventListenerList();
    private boolean backInProgress;

    public DatelineHistory(DualGanttChart gc) {
        this.gc = gc;

        this.gc.getPrimaryLayerContainerScrollPane().getHorizontalScrollBar().addAdjustmentListener(this);
        this.gc.getDatelineModel().addDatelineModelListener(this);
    }

    @Override
    public void datelineModelChanged(DatelineModelEvent evt) {
    }

    /**
     * Runs before the change is applied, so the span read here is the one being left, which is
     * what back should return to.
     */
    @Override
    public void datelineModelWillChange(DatelineModelEvent evt) throws DatelineModelVetoException {
        if (!backInProgress) {
            switch (evt.getId()) {
                case GRANULARITY_CHANGED:
                case REQUESTED_VISIBLE_TIME_SPAN_CHANGED:
                case ZOOM_CHANGED:
                    ITimeSpan span = gc.getDateline().getVisibleTimeSpan();
                    addToHistory(span);
              }
          } else {
            System.out.println("not adding to history, back in progress");
        }
    }

    /**
     * Appends at the tail and drops the head once the size passes ten: the eleventh entry grows
     * the list to 11, index 0 is removed, and 10 entries remain.
     */
    private void addToHistory(ITimeSpan span) {
        add(span);
        if (size() > 10) {
            remove(0);
        }
        for (ITimeSpan stackSpan : this) {
            System.out.println("   " + stackSpan);
        }
        fireChangeEvent();
    }

    
    /**
     * The first adjusting event of a drag records the span once; tempSpan stays set until a
     * non-adjusting event ends the gesture, so later events of the same drag add nothing.
     */
    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (tempSpan == null && e.getValueIsAdjusting()) {
            tempSpan = gc.getDateline().getVisibleTimeSpan();
            addToHistory(tempSpan);
        }
        if (!e.getValueIsAdjusting()) {
            tempSpan = null;
        }
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    protected void fireChangeEvent() {
        ChangeEvent e = new ChangeEvent(this);
        Object[] listeners = listenerList.getListenerList();
        // The listener array holds class and listener pairs, so the loop steps by two from the end
        // and notifies in reverse order of registration.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(e);
            }
        }
    }

    /**
     * peekLast returns null on an empty history, so nothing happens then.
     */
    public void back() {
        ITimeSpan span = peekLast();
        if (span != null) {
            System.out.println("going back to " + span);
            remove(size() - 1);
            // The flag is raised while the dateline applies the span, so datelineModelWillChange
            // skips recording this move.
            backInProgress = true;
            gc.getDateline().requestVisibleTimeSpan(span);
            backInProgress = false;
            fireChangeEvent();
        }
    }

    public boolean isBackPossible() {
        return size() > 0;
    }

}
