package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.gantt.ILayer;

/**
 * Base class for layers that render the objects of a custom {@link ILayer}.
 * The layer takes its name from the given {@link ILayer}.
 */
public abstract class AbstractCustomLayer extends AbstractLayer {

    private ILayer layer;

    public AbstractCustomLayer(LayerContainer lc, ILayer layer) {
        // The name is read from the given layer before the null checks in the superclass run, so a
        // null layer fails here with a NullPointerException.
        super(layer.getName(), lc);
        this.layer = layer;
    }

    public ILayer getLayer() {
        return layer;
    }

}
