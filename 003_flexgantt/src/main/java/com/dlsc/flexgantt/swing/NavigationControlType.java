package com.dlsc.flexgantt.swing;

/**
 * Enumeration of the navigation control types that can be shown in a
 * {@link NavigationControlPanel}.
 *
 */
public enum NavigationControlType {

    /**
     * Opens selectionpanel with all bookmarks. 
     */
    BOOKMARKS,
    
    /**
     * Zooms in the {@link Dateline} of the {@link AbstractGanttChart}.
     */
    ZOOM_IN,
    
    /**
     * Zooms out the {@link Dateline} of the {@link AbstractGanttChart}.
     */
    ZOOM_OUT,
    
    /**
     * Opens granularity panel.
     */
    GRANULARITY,    
    
    /**
     * Makes the time now instant in the {@link AbstractGanttChart} visible 
     * (either in center position or not).
     */
    TIME_NOW,
    
    /**
     * Opens the horizon panel.
     */
    TIME_SPAN,
    
    /**
     * Shows the earliest timeline objects.
     */
    EARLIEST_OBJECT,
    
    /**
     * Shows the latest timeline objects.
     */ 
    LATEST_OBJECT,
    
    /**
     * Shows all timeline objects.
     */
    ALL_OBJECTS,

    /**
     * Opens the GOTO-Panel.
     */
    GOTO;

    
}
