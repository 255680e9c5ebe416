package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.swing.layer.AbstractLayer;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

/**
 * This is the base type for the layers that the container looks up by class, as
 * getSystemLayer(DragLayer.class) does.
 */
public abstract class AbstractSystemLayer extends AbstractLayer {

    /**
     * Creates a system layer.
     *
     * @param name
     *            the name of the layer
     * @param lc
     *            the layer container, must not be NULL
     */
    protected AbstractSystemLayer(String name, LayerContainer lc) {
        super(name, lc);

    }

}
