package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.bookmarks.BookmarkEvent;
import com.dlsc.flexgantt.model.bookmarks.IBookmarkModel;
import com.dlsc.flexgantt.model.bookmarks.IBookmarkModelListener;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;

/**
 * Panel holding the navigation controls of a layer container. It lays out its
 * controls vertically and listens to the bookmark model.
 *
 */
public class NavigationControlPanel extends GanttChartControl implements
        IBookmarkModelListener, LayoutManager {

    // map be referencing the controls
    private EnumMap<NavigationControlType, NavigationControl> controlMap;
    // flag if the current gantt model time instant should be centered when
    // pressing the time now control
    private boolean centeringTimeNow = true;
    // layer container instance
    private LayerContainer layerContainer;
    // gantt chart instance
    private AbstractGanttChart ganttChart;    

    /**
     * Constructor.
     * 
     * @param lc the LayerContainer that this panel controls.
     */
    public NavigationControlPanel(LayerContainer lc) {
        super(lc.getGanttChart());
        // The panel is its own layout manager; layoutContainer below stacks the controls.
        setLayout(this);
        // store references
        this.layerContainer = lc;
        this.ganttChart = lc.getGanttChart();
        // create map
        controlMap = new EnumMap<NavigationControlType, NavigationControl>(NavigationControlType.class);
        // The four object and bookmark controls always exist. The six time-axis controls exist
        // only for the primary container, so the map has no entry for them otherwise.
        controlMap.put(NavigationControlType.ALL_OBJECTS, new NavigationControl(this, NavigationControlType.ALL_OBJECTS));
        controlMap.put(NavigationControlType.BOOKMARKS, new NavigationControl(this, NavigationControlType.BOOKMARKS));
        controlMap.put(NavigationControlType.EARLIEST_OBJECT, new NavigationControl(this, NavigationControlType.EARLIEST_OBJECT));
        controlMap.put(NavigationControlType.LATEST_OBJECT, new NavigationControl(this, NavigationControlType.LATEST_OBJECT));
        if (lc.isPrimary()) {
            controlMap.put(NavigationControlType.GRANULARITY, new NavigationControl(this, NavigationControlType.GRANULARITY));
            controlMap.put(NavigationControlType.TIME_SPAN, new NavigationControl(this, NavigationControlType.TIME_SPAN));
            controlMap.put(NavigationControlType.ZOOM_IN, new NavigationControl(this, NavigationControlType.ZOOM_IN));
            controlMap.put(NavigationControlType.ZOOM_OUT, new NavigationControl(this, NavigationControlType.ZOOM_OUT));
            controlMap.put(NavigationControlType.TIME_NOW, new NavigationControl(this, NavigationControlType.TIME_NOW));
            controlMap.put(NavigationControlType.GOTO, new NavigationControl(this, NavigationControlType.GOTO));
        }
        // set control name
        setName("NavigationControlPanel"); //$NON-NLS-1$
        // add all to panel
        if (lc.isPrimary()) {
            // Insertion order fixes the top-to-bottom order, because the layout walks
            // getComponents in that order.
            add(controlMap.get(NavigationControlType.ZOOM_IN));
            add(controlMap.get(NavigationControlType.ZOOM_OUT));
            add(controlMap.get(NavigationControlType.GRANULARITY));
            add(controlMap.get(NavigationControlType.TIME_SPAN));
            add(controlMap.get(NavigationControlType.TIME_NOW));
            add(controlMap.get(NavigationControlType.GOTO));
        }
        // The object and bookmark controls are added for every container and always come last.
        add(controlMap.get(NavigationControlType.ALL_OBJECTS));
        add(controlMap.get(NavigationControlType.EARLIEST_OBJECT));
        add(controlMap.get(NavigationControlType.LATEST_OBJECT));
        add(controlMap.get(NavigationControlType.BOOKMARKS));
        // add us as IBookmarkModelListener
        IBookmarkModel model = layerContainer.getBookmarkModel();
        // The listener is attached to the current model here. propertyChange moves it when the
        // container's bookmark model is replaced.
        model.addBookmarkModelListener(this);
        // update bookmarks button state
        updateBookmarksButton();
        // revalidate the panel when a control's visibility changes
        for (NavigationControl control : controlMap.values()) {
            // Hidden controls take no space in the layout, so any change of a control's "visible"
            // property must relay the panel.
            control.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // visible state of control changes?
                    if (evt.getPropertyName().equals("visible")) {
                        // revalidate panel
                        NavigationControlPanel.this.invalidate();
                        // invalidate followed by validate makes layoutContainer run again right
                        // away instead of waiting for a later layout pass.
                        NavigationControlPanel.this.validate();
                    }
                }
            });
        }
    }

    //------------------------------------
    // Implementation of IBookmarkModelListener
    //------------------------------------

    /**
     * Reponds to changes on bookmark model.
     * 
     * @param evt the bookmark model event.
     */
    public void bookmarksChanged(BookmarkEvent evt) {
        // The event's details are ignored; the button state is recomputed from the model's current
        // count.
        updateBookmarksButton();
    }

    //------------------------------------
    // Private navigation methods
    //------------------------------------

    /**
     * Updates the state of the bookmarks button dependant if there is at least
     * one bookmark defined or not.
     */
    private void updateBookmarksButton() {
        // --> retrieve bookmark model and count bookmarks
        IBookmarkModel model = layerContainer.getBookmarkModel();
        // A count of zero disables the control, and NavigationControl then ignores clicks on it.
        int count = model.getBookmarkCount();
        // has bookmarks?
        if (count>0) {
            // enable the bookmarks control
            controlMap.get(NavigationControlType.BOOKMARKS).setEnabled(true);
        } else {
            // disable the bookmarks control
            controlMap.get(NavigationControlType.BOOKMARKS).setEnabled(false);
        }
    }

    //---------------------------
    // Public navigation methods
    //---------------------------

    /**
     * Returns the flag whether the navigation control panel shall center the
     * current gantt model time instant when pressing the time now control or
     * not.
     * 
     * @return true, if the navigation control panel shall center the current
     *         gantt model time instant when pressing the time now control;
     *         otherwise false.
     */
    public boolean isCenterTimeNow() {
        return centeringTimeNow;
    }

    /**
     * Sets the flag whether the navigation control panel shall center the
     * current gantt model time instant when pressing the time now control or
     * not.
     * 
     * @param center true, if the current gantt model time instant should be
     *            centered.
     */
    public void setCenterTimeNow(boolean center) {
        // Only a stored flag; the time-now control reads it on each click.
        centeringTimeNow = center;
    }

    /**
     * Returns a specified navigation control.
     * 
     * @param type the control type to retrieve.
     * 
     * @return requested navigation control.
     */
    public NavigationControl getNavigationControl(NavigationControlType type) {
        // Returns null for a time-axis type on a non-primary container, because that control was
        // never created.
        return controlMap.get(type);
    }

    /**
     * Returns the layer container instance, which this control controls.
     * 
     * @return the layer container instance.
     */
    public LayerContainer getLayerContainer() {
        return layerContainer;
    }

    //--------------------------------------------------
    // Implementation of IPropertyChangeListener methods
    //--------------------------------------------------

    /**
     * Reacts to property change event.
     * 
     * @param evt property change event.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // dispatch
        super.propertyChange(evt);
        // specific dispatch
        // is layer container change?
        if (evt.getSource().equals(layerContainer)) {
            // is bookmark model change?
            if (evt.getPropertyName().equals("bookmarkModel")) { //$NON-NLS-1$
                // update listener registrations
                IBookmarkModel oldModel = (IBookmarkModel) evt.getOldValue();
                IBookmarkModel newModel = (IBookmarkModel) evt.getNewValue();
                // The listener moves from the replaced model to the new one, so events from the
                // old model no longer update this panel.
                oldModel.removeBookmarkModelListener(this);
                newModel.addBookmarkModelListener(this);
                // The new model may have a different bookmark count, so the enabled state is
                // refreshed right away.
                this.updateBookmarksButton();
            }
        } else if (evt.getSource().equals(ganttChart)) {
            // is active spreadsheet change?
            if (evt.getPropertyName().equals("activeSpreadsheet")) { //$NON-NLS-1$
                // Any non-null active spreadsheet counts as an open spreadsheet.
                setSpreadsheetVisible(evt.getNewValue() != null);
            }
        }
    }

    /**
     * Activates or deactivates all controls that are not meaningful in spreadsheet context.
     * 
     * @param visible true, if the spreadsheet is open.
     */
    public void setSpreadsheetVisible(boolean visible) {
        // disable some control elements in spreadsheet view
        if (layerContainer.isPrimary()) {
            getNavigationControl(NavigationControlType.ZOOM_IN).setEnabled(!visible);   
            // TIME_SPAN, TIME_NOW and GOTO are not changed here and stay usable while the spreadsheet
            // is open.
            getNavigationControl(NavigationControlType.ZOOM_OUT).setEnabled(!visible);            
            getNavigationControl(NavigationControlType.GRANULARITY).setEnabled(!visible);
        }
        getNavigationControl(NavigationControlType.ALL_OBJECTS).setEnabled(!visible);
        getNavigationControl(NavigationControlType.BOOKMARKS).setEnabled(!visible);
        getNavigationControl(NavigationControlType.EARLIEST_OBJECT).setEnabled(!visible);
        getNavigationControl(NavigationControlType.LATEST_OBJECT).setEnabled(!visible);
    }

    //-----------------------------------
    // Implementation of layout manager
    //-----------------------------------

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // nothing to do
    }

    /**
     * Stacks the visible components vertically, each with the full width.
     */
    @Override
    public void layoutContainer(Container parent) {
        // Visible controls get full inner width and their preferred height. For example, top inset
        // 2 and three controls of height 15 give y = 2, 17 and 32. Hidden controls reserve no
        // space.
        int x, y, w;
        // get insets
        Insets insets = parent.getInsets();
        // calculate
        x = insets.left;
        y = insets.top;
        w = parent.getWidth() - insets.left - insets.right;

        // get components
        for (Component comp : getComponents()) {

            // is visible?
            if (comp.isVisible()) {
                // calculate pref height
                Dimension dim = comp.getPreferredSize();
                // do layout
                comp.setBounds(x, y, w, dim.height);
                // update y
                y = y + dim.height;
            }
        }
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // The minimum equals the preferred size, so the stack is not squeezed below the sum of
        // control heights.
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // The height is the sum of the visible controls' preferred heights plus the top and bottom
        // insets. For example, ten controls of 15 with insets of 1 give 152.
        int width;
        int height;
        // re-init values
        width = 0;
        height = 0;

        // get components
        for (Component comp : getComponents()) {
            // if comp is visible
            if (comp.isVisible()) {
                // calculate pref size
                Dimension ps = comp.getPreferredSize();
                // add height
                height += ps.height;
                // update width
                width = Math.max(width, ps.width);
            }
        }
        // add insets
        Dimension dim = new Dimension(width, height);
        Insets insets = parent.getInsets();
        dim.width += insets.left + insets.right;
        dim.height += insets.top + insets.bottom;
        // finished
        return dim;
    }

    /**
     * There is nothing to track, because both layout methods read getComponents on every call.
     */
    @Override
    public void removeLayoutComponent(Component comp) {
        // nothing to do
    }
}
