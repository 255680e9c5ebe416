package com.dlsc.flexgantt.util;

/**
 * Allows to specify how the grid lines of a <code>TimeGrid</code> should be draw.
 * <p>
 * Be aware that minor grid lines are only form the second level on shown.
 * </p>
 */
public enum GridLineMode {
    /**
     * Shows the the grid lines of the first level of the active facet if any.
     */
    MAJOR_GRID_LINES,
    /**
     * Shows all grid lines of the second and the third level of the active facet
     * if any.
     */
    MINOR_GRID_LINES,
    /**
     * Shows all grid lines of all levels of the active facet.
     */
    COMBINED_GRID_LINES,
    /**
     * Hides all the grid lines.
     */
    NO_GRID_LINES;

}
