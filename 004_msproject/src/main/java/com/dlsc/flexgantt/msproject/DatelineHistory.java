/*
 * Keeps a bounded back-history of the chart's visible time spans. The current span is recorded
 * just before a zoom, granularity or requested-span change, and once at the start of each
 * horizontal scroll drag. Entries are appended at the tail and dropped from the head, so back()
 * restores the most recent one. Each add and each back notifies the registered ChangeListeners,
 * which lets a Back action keep its enabled state in step.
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
    private ITimeSpan tempSpan;
    private EventListenerList listenerList = new EventListenerList();
    /**
     * Set only around the requestVisibleTimeSpan call in back(), so any will-change event raised
     * while navigating back is not pushed as a new entry.
     */
    private boolean backInProgress;

    public DatelineHistory(DualGanttChart gc) {
        this.gc = gc;
        this.gc.getPrimaryLayerContainerScrollPane().getHorizontalScrollBar().addAdjustmentListener(this);
        this.gc.getDatelineModel().addDatelineModelListener(this);
    }

    @Override
    public void datelineModelChanged(DatelineModelEvent evt) {
    }

    @Override
    public void datelineModelWillChange(DatelineModelEvent evt) throws DatelineModelVetoException {
        if (!backInProgress) {
            switch (evt.getId()) {
                case GRANULARITY_CHANGED:
                case REQUESTED_VISIBLE_TIME_SPAN_CHANGED:
                case ZOOM_CHANGED:
                    // The span is read in the will-change callback, so the stored entry is the
                    // view being left.
                    ITimeSpan span = gc.getDateline().getVisibleTimeSpan();
                    addToHistory(span);
                    break;
            }
        } else {
            System.out.println("not adding to history, back in progress");
        }
    }

    private void addToHistory(ITimeSpan span) {
        add(span);
        // Caps the history at ten: the eleventh add makes size 11, so index 0, the oldest entry,
        // is removed, leaving the ten newest.
        if (size() > 10) {
            remove(0);
        }

        for (ITimeSpan stackSpan : this) {
            System.out.println("   " + stackSpan);
        }
        fireChangeEvent();
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        // Only the first adjusting event of a drag records a span, because tempSpan stays set
        // until a non-adjusting event ends the drag.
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
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Entries come in class/listener pairs, so i is a class slot and i + 1 holds its
            // listener.
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(e);
            }
        }
    }

    public void back() {
        // peekLast returns null on an empty list, so back() does nothing when there is no history.
        ITimeSpan span = peekLast();
        if (span != null) {
            System.out.println("going back to " + span);
            remove(size() - 1);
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
