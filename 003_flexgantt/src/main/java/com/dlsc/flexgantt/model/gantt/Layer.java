/*
 * A named layer that keeps the set of features enabled on it. A new layer starts with every
 * Feature except timeline object descriptions and deletion, and features can then be switched on
 * or off one at a time.
 */
package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.util.NamedObject;

import java.util.HashSet;
import java.util.Set;

public class Layer extends NamedObject implements ILayer {
    
    private boolean customLayer;
    /**
     * Because this is a set, adding a feature that is already enabled, or removing one that is
     * absent, changes nothing.
     */
    private Set<Feature> features = new HashSet<Feature>();
    
    public Layer(String name) {
        super(name);
        
        for (Feature f : ILayer.Feature.values()) {
            addFeature(f);
        }
        
        removeFeature(Feature.TIMELINE_OBJECT_DESCRIPTIONS);
        removeFeature(Feature.DELETION);
    }
    
    public boolean isCustomLayer() {
        return customLayer;
    }
    
    public void setCustomLayer(boolean customLayer) {
        this.customLayer = customLayer;
    }
    
    public boolean isFeatureEnabled(Feature feature) {
        return features.contains(feature);
    }
    
    public void addFeature(Feature feature) {
        features.add(feature);
    }
    
    public void removeFeature(Feature feature) {
        features.remove(feature);
    }
    
}
