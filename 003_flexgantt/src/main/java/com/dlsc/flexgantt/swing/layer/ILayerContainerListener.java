package com.dlsc.flexgantt.swing.layer;

import java.util.EventListener;

/**
 * Listener interface for objects that want to be notified about the events
 * that arise whenever the state of a {@link LayerContainer} changes.
 * 
 */
public interface ILayerContainerListener extends EventListener {

    /**
     * Called on the listener whenever a layer container changes its state. The
     * given {@link LayerContainerEvent} is then used for further describing the
     * event that has arisen.
     * 
     * @param e
     *            indicates the event that has arisen
     */
    void layerContainerChanged(LayerContainerEvent e);

}
