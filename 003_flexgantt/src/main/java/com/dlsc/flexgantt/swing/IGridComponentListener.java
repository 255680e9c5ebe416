package com.dlsc.flexgantt.swing;

import java.util.EventListener;

/**
 * This listener can listen for changes on a grid component.
 * 
 * @see IGridComponent
 */
public interface IGridComponentListener extends EventListener
{

    /**
     * Called if the grid component has been changed.
     */
    void gridComponentChanged();
}
