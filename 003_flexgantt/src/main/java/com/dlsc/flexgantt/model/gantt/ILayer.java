package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.util.INamedObject;

/**
 * A layer groups timeline objects within the rows of a gantt chart. Each layer
 * enables a set of features that tell the gantt chart what the user may do
 * with the timeline objects on it.
 *
 */
public interface ILayer extends INamedObject {

    /**
     * The features a layer can enable.
     */
    public static enum Feature {
        /**
         * Each layer answers for these features through isFeatureEnabled.
         */
        RELATIONSHIPS,
        DELETION,
        TIMELINE_OBJECT_CREATION,
        TIMELINE_OBJECT_DESCRIPTIONS
    }

    /**
     * Returns whether this layer is a custom layer (a layer drawn by its own
     * component instead of the timeline object layer).
     */
    boolean isCustomLayer();

    /**
     * Returns whether the given feature is enabled on this layer.
     *
     * @param feature the feature to check
     * @return true if the feature is enabled
     */
    boolean isFeatureEnabled(Feature feature);

}
