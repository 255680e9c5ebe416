/*
 * Records the dateline's visible time spans in a list of at most ten entries, so the user can step
 * back to earlier views. A span is recorded before zoom, granularity or requested-span changes,
 * and once at the start of each horizontal scroll drag. back removes the newest entry and requests
 * it as the visible span. It sets a flag so that the resulting change is not recorded again.
 * Change listeners are notified after every addition and every back step.
 */
package com.dlsc.emirates.swing;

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

    /**
     * Span captured at the start of a scroll drag. It stays non-null while the drag continues, so
     * each drag adds only one entry.
     */
    private ITimeSpan tempSpan;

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

    @Override
    public void datelineModelWillChange(DatelineModelEvent evt) throws DatelineModelVetoException {
        // Records the span visible before the change, since the will-change event arrives ahead of
        // it.
        if (!backInProgress) {
            switch (evt.getId()) {
            case GRANULARITY_CHANGED:
            case REQUESTED_VISIBLE_TIME_SPAN_CHANGED:
            case ZOOM_CHANGED:
                ITimeSpan span = gc.getDateline().getVisibleTimeSpan();
                addToHistory(span);
                break;
            }
        }
        else {
            System.out.println("not adding to history, back in progress");
        }
    }

    private void addToHistory(ITimeSpan span) {
        add(span);
        // Drops the oldest entry when an eleventh is added, keeping ten.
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
        // Records only on the first adjusting event of a drag; the final non-adjusting event
        // resets tempSpan for the next drag. Scroll changes that never adjust are not recorded.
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
        // Walks the listener array from the end in type/listener pairs, so the listener added last
        // is notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(e);
            }
        }
    }

    public void back() {
        ITimeSpan span = getLast();
        if (span != null) {
            System.out.println("going back to " + span);
            remove(size() - 1);
            // The flag is set around the request so that datelineModelWillChange skips recording
            // the span being restored.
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
