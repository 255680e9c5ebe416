package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;

/**
 * This interface defines a component which may contain a grid.
 * 
 * @see GridControl
 */
public interface IGridComponent
{

    /**
     * Define the granularity used in this gantt chart. Must be one of the
     * granularities defined in {@link IGranularity}.
     * 
     * @param granularity
     *            the granularity.
     */
    void setGridGranularity(IGranularity granularity);

    /**
     * Gets the granularity used.
     * 
     * @return The grid granularity.
     */
    IGranularity getGridGranularity();

    /**
     * Forces automatic layout/pack. If set to true the grid will always be
     * displayed as granular as possible. Note, that if smaller grids are not
     * possible but a grid is drawn, a 'smallest grid' will be drawn but without
     * any textual labels.
     * 
     * @param auto
     *            if TRUE then automatic layout is forced.
     */
    void setGridAutomatic(boolean auto);

    /**
     * Returns TRUE if gantt chart controls the grid.
     * 
     * @return TRUE if gantt chart controls the grid.
     */
    boolean isGridAutomatic();

    /**
     * Returns TRUE if grid controls are visible.
     * 
     * @return TRUE if grid controls are visible.
     */
    boolean isGridControlVisible();

    /**
     * Provides access to the grid policy.
     * 
     * @return The grid policy.
     */
    IGridPolicy getGridPolicy();

    /**
     * Returns the name of the grid component which is used by the grid control
     * to be displayed (for example "Demo Chart").
     * 
     * @return The name of the grid component.
     */
    String getGridComponentName();

    /**
     * Adds a grid component listener.
     * 
     * @param cl
     *            the listener.
     */
    void addGridComponentListener(IGridComponentListener cl);

    /**
     * Removes a grid component listener.
     * 
     * @param cl
     *            the listener.
     */
    void removeGridComponentListener(IGridComponentListener cl);

}
