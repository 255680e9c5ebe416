package com.dlsc.flexgantt.swing;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implementation of the {@link IMultiGanttChartContainer} interface which
 * shows each gantt chart in its own tab.
 * 
 * @see IMultiGanttChartContainer
 */
public class MultiGanttChartContainer<T extends AbstractGanttChart> extends JPanel implements IMultiGanttChartContainer<T>, ChangeListener {

    // --- INSTANCE VARIABLES ----------------------------------------------------

    /**
     * The tabbed pane.
     */
    private JTabbedPane tabbedPane;

    // --- CONSTRUCTORS ---------------------------------------------------

    /**
     * Creates a new container.
     */
    public MultiGanttChartContainer() {
        setLayout(new BorderLayout());
        tabbedPane = new JTabbedPane();
        // Scroll layout keeps all tabs in one row instead of wrapping them when there are many
        // charts.
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.addChangeListener(this);
        // Focus that reaches the tab strip is passed on to the selected chart, so its key bindings
        // stay active.
        tabbedPane.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                T gc = getSelectedGanttChart();
                if (gc != null) {
                    gc.requestFocusInWindow();
                }
            }
        });
        add(BorderLayout.CENTER, tabbedPane);
    }

    // --- METHODS OF CONTAINER --------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public T getGanttChart(int index) {
        // This cast holds only while every tab is added through the add or insert methods of this
        // class.
        return (T) tabbedPane.getComponentAt(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getGanttChartCount() {
        return tabbedPane.getTabCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public T getSelectedGanttChart() {
        // Returns NULL when no tab exists.
        return (T) tabbedPane.getSelectedComponent();
    }

    /**
     * Adds a gantt chart to the pane which will in turn be displayed in a tab
     * with given title. If a tip is required, pass {@link #addGanttChart(String, Icon, AbstractGanttChart, String)}
     * where tip is not NULL.
     * 
     * @param title
     *            title of the tab.
     * @param gc
     *            gantt chart to add.
     */
    public void addGanttChart(String title, T gc) {
        addGanttChart(title, null, gc, null);
    }

    /**
     * Adds a gantt chart to the pane which will in turn be displayed in a tab
     * with given title. If a tip is required, pass {@link #addGanttChart(String, Icon, AbstractGanttChart, String)}
     * where tip is not NULL.
     * 
     * @param title
     *            title of the tab.
     * @param icon
     *            the icon displayed in the tab.
     * @param gc
     *            gantt chart to add.
     */
    public void addGanttChart(String title, Icon icon, T gc) {
        addGanttChart(title, icon, gc, null);
    }

    /**
     * Adds a gantt chart to the pane which will in turn be displayed in a tab
     * with given title.
     * 
     * @param title
     *            title of the tab.
     * @param icon
     *            the icon displayed in the tab.
     * @param gc
     *            gantt chart to add.
     * @param tip
     *            tooltip of the tab.
     */
    public void addGanttChart(String title, Icon icon, T gc, String tip) {
        // Adding the first tab selects it, so stateChanged fires GANTT_CHART_CHANGED before
        // GANTT_CHART_ADDED is fired here.
        tabbedPane.addTab(title, icon, gc, tip);
        MultiGanttChartContainerEvent evt = new MultiGanttChartContainerEvent(this, MultiGanttChartContainerEvent.ID.GANTT_CHART_ADDED, gc);
        fireContainerChanged(evt);
    }

    public void setSelectedGanttChart(int index) {
        tabbedPane.setSelectedIndex(index);
    }

    public void setSelectedGanttChart(T gc) {
        tabbedPane.setSelectedComponent(gc);
        // Focus is also requested here because selecting the tab that is already selected fires no
        // change event.
        gc.requestFocusInWindow();
    }

    @Override
    public int getGanttChartIndex(T gc) {
        return tabbedPane.indexOfComponent(gc);
    }

    /**
     * Inserts a gantt chart into the pane which will in turn be displayed in a
     * tab with given title. If a tip is required, pass
     * {@link #insertGanttChart(String, Icon, AbstractGanttChart, String, int)}
     * where tip is not NULL.
     * 
     * @param title
     *            title of the tab.
     * @param gc
     *            gantt chart to add.
     * @param index
     *            the index where to insert the chart.
     */
    public void insertGanttChart(String title, T gc, int index) {
        insertGanttChart(title, null, gc, null, index);
    }

    /**
     * Inserts a gantt chart into the pane which will in turn be displayed in a
     * tab with given title. If a tip is required, pass
     * {@link #insertGanttChart(String, Icon, AbstractGanttChart, String, int)}
     * where tip is not NULL.
     * 
     * @param title
     *            title of the tab.
     * @param icon
     *            the icon displayed in the tab.
     * @param gc
     *            gantt chart to add.
     * @param index
     *            the index where to insert the chart.
     */
    public void insertGanttChart(String title, Icon icon, T gc, int index) {
        insertGanttChart(title, icon, gc, null, index);
    }

    /**
     * Inserts a gantt chart into the pane which will in turn be displayed in a
     * tab with given title.
     * 
     * @param title
     *            title of the tab.
     * @param icon
     *            the icon displayed in the tab.
     * @param gc
     *            gantt chart to add.
     * @param tip
     *            tooltip of the tab.
     * @param index
     *            the index where to insert the chart.
     */
    public void insertGanttChart(String title, Icon icon, T gc, String tip, int index) {
        // Inserting into an empty pane selects the new tab as well. GANTT_CHART_CHANGED then
        // arrives before GANTT_CHART_INSERTED.
        tabbedPane.insertTab(title, icon, gc, tip, index);
        MultiGanttChartContainerEvent evt = new MultiGanttChartContainerEvent(this, MultiGanttChartContainerEvent.ID.GANTT_CHART_INSERTED, gc);
        fireContainerChanged(evt);
    }

    /**
     * Removes a gantt chart.
     * 
     * @param gc
     *            the gantt chart.
     */
    public void removeGanttChart(T gc) {
        // Removing the selected tab can change the selection, so GANTT_CHART_CHANGED for the new
        // selection can come before GANTT_CHART_REMOVED.
        tabbedPane.remove(gc);
        MultiGanttChartContainerEvent evt = new MultiGanttChartContainerEvent(this, MultiGanttChartContainerEvent.ID.GANTT_CHART_REMOVED, gc);
        fireContainerChanged(evt);
    }

    /**
     * Removes the gantt chart at specified index.
     * 
     * @param index
     *            The index of the gantt chart.
     */
    public void removeGanttChart(int index) {
        // The chart is looked up first, because the removed event must carry the chart itself.
        T gc = getGanttChart(index);
        removeGanttChart(gc);
    }

    /**
     * Remove all gantt charts from the container.
     */
    public void removeAllGanttCharts() {
        int count = getGanttChartCount();
        // Tabs are removed from the end, so the indexes of the remaining tabs stay valid during
        // the loop.
        for (int i = count - 1; i >= 0; i--) {
            removeGanttChart(i);
        }
    }

    // --- GENERAL LISTENER METHODS ---------------------------------------------

    /**
     * Adds a multi-gantt chart container listener.
     * 
     * @param l
     *            the listener to add.
     */
    @Override
    public void addMultiGanttChartContainerListener(IMultiGanttChartContainerListener l) {
        listenerList.add(IMultiGanttChartContainerListener.class, l);
    }

    /**
     * Removes the given listener.
     * 
     * @param l
     *            the listener to remove.
     */
    @Override
    public void removeMultiGanttChartContainerListener(IMultiGanttChartContainerListener l) {
        listenerList.remove(IMultiGanttChartContainerListener.class, l);
    }

    /**
     * Fires an event {@link MultiGanttChartContainerEvent} to all listeners.
     * 
     * @param evt
     *            the event to fire.
     */
    protected void fireContainerChanged(MultiGanttChartContainerEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        // The listener list holds pairs of class and listener. Walking backwards in steps of 2
        // notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IMultiGanttChartContainerListener.class) {
                ((IMultiGanttChartContainerListener) listeners[i + 1]).containerChanged(evt);
            }
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        T gc = getSelectedGanttChart();
        // no selection left after the last tab has been removed
        if (gc == null) {
            return;
        }
        // Each selection change moves focus to the newly shown chart before listeners are told
        // about it.
        gc.requestFocusInWindow();
        MultiGanttChartContainerEvent evt = new MultiGanttChartContainerEvent(this, MultiGanttChartContainerEvent.ID.GANTT_CHART_CHANGED, gc);
        fireContainerChanged(evt);
    }

    // --- GETTERS/SETTERS ------------------------------------------------------

    /**
     * Returns the tabbed pane.
     * 
     * @return The tabbed pane.
     */
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

}
