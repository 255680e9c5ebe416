/*
 * Maps a SelectorID to a concrete Selector for one of three kinds of host: a Gantt chart, a layer
 * container or a grid component. Each createSelector overload accepts only the ids that fit its
 * host and throws IllegalArgumentException for any other. Callers reach the shared instance
 * through getInstance, which creates it on the first call.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import javax.swing.JComponent;

public class SimpleGranularitySelectorFactory implements ISelectorFactory {

    private static SimpleGranularitySelectorFactory instance;
    
    /**
     * The constructor is protected, so subclasses can extend the factory, but getInstance always
     * builds this base class.
     */
    protected SimpleGranularitySelectorFactory() {
        super();
    }
    
    public static SimpleGranularitySelectorFactory getInstance() {
        if (instance == null) {
            instance = new SimpleGranularitySelectorFactory();
        }
        
        return instance;
    }
    
    /**
     * Selectors for layers and overview receive the chart's layer containers, granularity and
     * horizon receive its dateline, and the rest receive the chart itself. Ids such as BOOKMARKS
     * or GRID are rejected here, and a null id fails in the switch with a NullPointerException.
     */
    public Selector createSelector( AbstractGanttChart gc, JComponent parentComponent, SelectorID id ) {
        switch (id) {
            case ACTIONS:
                return new ActionSelector(parentComponent, gc);
            case COLUMNS:
                return new ColumnChooserSelector( parentComponent, gc );
            case GOTO:
                return new SimpleGranularityGotoSelector(parentComponent, gc);
            case TIMEZONE:
                return new TimeZoneSelector(parentComponent, gc);
            case PAGES:
                return new PagingSelector(parentComponent, gc);
            case LAYERS:
                return new LayerSelector( parentComponent, gc.getLayerContainers());
            case OVERVIEW:
                return new OverviewSelector(parentComponent, gc.getLayerContainers());
            case GRANULARITY:
                return new GranularitySelector(parentComponent, gc.getDateline());
            case HORIZON:
                return new SimpleGranularityHorizonSelector(parentComponent, gc.getDateline());
            default:
                throw new IllegalArgumentException("unsupported selector type (id = " + id + ") for Gantt charts"); 
        }
    }
    
    /**
     * Only BOOKMARKS and GRID are built for a layer container.
     */
    public Selector createSelector( LayerContainer layerContainer, JComponent parentComponent, SelectorID id ) {
        switch (id) {
            case BOOKMARKS:
                return new BookmarksSelector(parentComponent, layerContainer);
            case GRID:
                return new GridSelector(parentComponent, layerContainer);
            default:
                throw new IllegalArgumentException("unsupported selector type (id = " + id + ") for layer containers");  
        }
    }
    
    /**
     * Only GRID is accepted here; it builds the GridSelector constructor that takes a grid
     * component rather than a layer container.
     */
    public Selector createSelector( IGridComponent gridComponent, JComponent parentComponent, SelectorID id ) {
        switch (id) {
            case GRID:
                return new GridSelector(parentComponent, gridComponent);
            default:
                throw new IllegalArgumentException("unsupported selector type (id = " + id + ") for the given grid component");  
                
        }
    }

}
