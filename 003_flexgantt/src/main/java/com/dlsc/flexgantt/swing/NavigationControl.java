package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.util.CustomizableLineBorder;
import com.dlsc.flexgantt.swing.util.RollOverLabel;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A navigation control is a button in a {@link NavigationControlPanel} with
 * which the user can navigate through a {@link AbstractGanttChart}.
 *
 */
public class NavigationControl extends RollOverLabel {

    //-----------------
    // Attributes
    //-----------------

    // type of control
    private final NavigationControlType type;
    // navigation control panel to which this control belongs to
    private final NavigationControlPanel navigationControlPanel;
    // Gantt chart for which this navigation panel is targeted
    private final AbstractGanttChart ganttChart;

    //-------------------
    // Constructor
    //-------------------

    /**
     * Constructor.
     * 
     * @param controlPanel the NavigationControlPanel to which this NavigationControl belongs to.
     * @param type See {@link NavigationControlType}
     */
    public NavigationControl(NavigationControlPanel controlPanel, NavigationControlType type) {
        // The label starts with no text; the icon set per type below is the only visible content.
        super("");
        this.navigationControlPanel = controlPanel;
        // The chart is fixed when the control is built, so the control stays bound to the chart
        // its panel had then.
        this.ganttChart = controlPanel.getGanttChart();
        this.type = type;
        // we specify the preferred size
        setPreferredSize(new Dimension(15, 15));
        // add border
        setBorder(new CustomizableLineBorder());
        // set icon dependent of type
        switch (type) {
        // Each case sets the icon, a fixed non-localized component name and a localized tooltip.
        case BOOKMARKS:
            setIcon(IconRegistry.getIcon(IconId.BOOKMARK_SMALL));
            setName("Bookmarks");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_SHOW_BOOKMARKS")); //$NON-NLS-1$
            break;
        case GRANULARITY:
            setIcon(IconRegistry.getIcon(IconId.GRANULARITY));
            setName("Granularity");
            setToolTipText(Messages.getString("NavigationControl.SELECT_GRANULARITY"));               //$NON-NLS-1$
            break;
        case TIME_NOW:
            setIcon(IconRegistry.getIcon(IconId.TIME_NOW_SMALL));
            setName("TimeNowControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_TIME_NOW"));       //$NON-NLS-1$
            break;
        case ZOOM_IN:
            setIcon(IconRegistry.getIcon(IconId.ZOOM_IN_SMALL));
            setName("ZoomInControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_ZOOM_IN"));           //$NON-NLS-1$
            break;
        case ZOOM_OUT:
            setIcon(IconRegistry.getIcon(IconId.ZOOM_OUT_SMALL));
            setName("ZoomOutControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_ZOOM_OUT"));        //$NON-NLS-1$
            break;
        case TIME_SPAN:
            setIcon(IconRegistry.getIcon(IconId.TIME_SPAN_SMALL));
            setName("TimeSpanControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_EDIT_HORIZON"));             //$NON-NLS-1$
            break;
        case ALL_OBJECTS:
            setIcon(IconRegistry.getIcon(IconId.ALL_OBJECTS_SMALL));
            setName("AllObjectsControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_ALL_OBJECTS"));             //$NON-NLS-1$
            break;
        case EARLIEST_OBJECT:
            setIcon(IconRegistry.getIcon(IconId.EARLIEST_OBJECTS_SMALL));
            setName("EarliestObjectsControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_EARLIEST_OBJECTS"));             //$NON-NLS-1$
            break;
        case LATEST_OBJECT:
            setIcon(IconRegistry.getIcon(IconId.LATEST_OBJECTS_SMALL));
            setName("LatestObjectsControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_LATEST_OBJECTS"));             //$NON-NLS-1$
            break;
        case GOTO:
            setIcon(IconRegistry.getIcon(IconId.GOTO));
            setName("GotoControl");
            setToolTipText(Messages.getString("NavigationControl.TOOLTIP_GOTO"));             //$NON-NLS-1$
            break;
        // A type without a case gets no icon, name or tooltip, so it shows only the border.
        default:
            break;
        }
        setHorizontalAlignment(CENTER);
        // add a mouse listener for handling clicks on the control
        addMouseListener(new MouseAdapter() {
            // selector to be embedded
            private Selector gotoSelector;
            // Selectors are created lazily on the first click and kept in this listener, so later
            // clicks toggle the same instance.
            private Selector horizonSelector;
            private Selector bookmarkSelector;
            private Selector granularitySelector;

            @Override
            public void mouseClicked(MouseEvent e) {
                // check enable state
                if (!NavigationControl.this.isEnabled()) {
                    // The panel disables the bookmarks control while there are no bookmarks, and
                    // this check makes clicks on it do nothing.
                    return;
                }
                // interact dependant of type
                // --> prepare data
                Timeline tl = NavigationControl.this.ganttChart.getTimeline();
                // The layer container comes from the panel, not the chart, so object and bookmark
                // actions work on this panel's container.
                LayerContainer lc = NavigationControl.this.navigationControlPanel.getLayerContainer();
                ISelectorFactory sf = NavigationControl.this.ganttChart.getSelectorFactory();
                // we have a message?
                String errorMessage = null;
                // do the job
                switch (type) {
                // open bookmark panel
                case BOOKMARKS:
                    if (bookmarkSelector == null) {
                        // The bookmark selector is anchored on the layer container; the
                        // granularity, horizon and goto selectors are anchored on the whole chart.
                        bookmarkSelector = sf.createSelector(lc, NavigationControl.this, ISelectorFactory.SelectorID.BOOKMARKS);
                    }
                    // Toggling visibility means a second click hides the selector again.
                    bookmarkSelector.setVisible(!bookmarkSelector.isVisible());
                    break;
                // toggle granularity panel
                case GRANULARITY:
                    if (granularitySelector == null) {
                        granularitySelector = sf.createSelector(NavigationControl.this.ganttChart, NavigationControl.this, ISelectorFactory.SelectorID.GRANULARITY);
                    }
                    granularitySelector.setVisible(!granularitySelector.isVisible());
                    break;                    
                // show the time now instant
                case TIME_NOW:
                    // The centering flag is read at click time, so a change made through
                    // setCenterTimeNow applies from the next click.
                    NavigationControl.this.ganttChart.showTimeNow(NavigationControl.this.navigationControlPanel.isCenterTimeNow());
                    break;
                // zoom in
                case ZOOM_IN:
                    tl.getDateline().zoomIn();
                    break;
                // zoom out
                case ZOOM_OUT:
                    tl.getDateline().zoomOut();
                    break;
                // toggle horizon panel
                case TIME_SPAN:
                    if (horizonSelector == null) {
                        horizonSelector = sf.createSelector(NavigationControl.this.ganttChart, NavigationControl.this, ISelectorFactory.SelectorID.HORIZON);
                    }
                    horizonSelector.setVisible(!horizonSelector.isVisible());
                    break;                    
                // show all timeline objects?
                case ALL_OBJECTS:
                    // is contained data?
                    if (!lc.getTimeSpanUsed().isUndefined()) {
                        // An undefined used time span means the container holds no objects. In
                        // that case an error message is shown instead of navigating.
                        lc.showAllObjects();
                    } else {
                        errorMessage = Messages.getString("NavigationControl.NO_OBJECTS_FOUND");           //$NON-NLS-1$
                    }
                    break;
                // show all objects earliest
                case EARLIEST_OBJECT:
                    // is contained data?
                    if (!lc.getTimeSpanUsed().isUndefined()) {
                        lc.showEarliestObjects();
                    } else {
                        errorMessage = Messages.getString("NavigationControl.NO_OBJECTS_FOUND");           //$NON-NLS-1$
                    }
                    break;
                // show all objects latest
                case LATEST_OBJECT:
                    // is contained data?
                    if (!lc.getTimeSpanUsed().isUndefined()) {
                        lc.showLatestObjects();
                    } else {
                        errorMessage = Messages.getString("NavigationControl.NO_OBJECTS_FOUND");           //$NON-NLS-1$
                    }
                    break;
                case GOTO:
                    if (gotoSelector == null) {
                        gotoSelector = sf.createSelector(NavigationControl.this.ganttChart, NavigationControl.this, ISelectorFactory.SelectorID.GOTO);
                    }
                    gotoSelector.setVisible(!gotoSelector.isVisible());
                    break;
                default:
                    break;
                }
                // Only the three object cases set a message, and it is shown once after the
                // switch.
                if (errorMessage!=null) {
                    NavigationControl.this.ganttChart.showMessage(errorMessage, MessageTypeId.ERROR);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });
    }

    //---------------------------
    // Public navigation methods
    //---------------------------

    /**
     * Returns the navigation control panel to which this control belongs to.
     * 
     * @return navigation control panel.
     */
    public NavigationControlPanel getNavigationControlPanel() {
        return navigationControlPanel;
    }

    /**
     * Returns the gantt chart for which this panel is displayed.
     * 
     * @return gantt chart.
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }
}
