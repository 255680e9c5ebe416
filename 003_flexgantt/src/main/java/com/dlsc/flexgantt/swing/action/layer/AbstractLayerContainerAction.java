/*
 * Base class for actions that work on a layer container. It holds the container that subclasses
 * use in their action methods. Both constructors pass through setLayerContainer, so no instance
 * starts with a null container.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.swing.action.AbstractFlexGanttAction;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.util.logging.Logger;

import javax.swing.Icon;

public abstract class AbstractLayerContainerAction extends AbstractFlexGanttAction {

    private final static Logger LOGGER = Logger.getLogger(AbstractLayerContainerAction.class.getName());

    protected LayerContainer layerContainer;

    public AbstractLayerContainerAction(LayerContainer lc, String name, Icon icon) {
        super(name, icon);
        setLayerContainer(lc);
    }

    public AbstractLayerContainerAction(LayerContainer lc, String name) {
        super(name);
        setLayerContainer(lc);
    }

    public LayerContainer getLayerContainer() {
        return layerContainer;
    }

    public void setLayerContainer(LayerContainer lc) {
        LOGGER.fine("setting new layer container = " + lc + " on action");
        // A null container throws IllegalArgumentException and leaves the previous container in
        // place; the log line above still runs for null.
        if (lc == null) {
            throw new IllegalArgumentException("layer container can not be NULL");
        }
        this.layerContainer = lc;
    }


}
