package com.dlsc.flexgantt.model.gantt;

import javax.swing.tree.TreePath;

/**
 * A tree path pointing to a timeline object inside of a gantt chart row.
 * The path can be used to obtain the timeline object itself, by looking up
 * the tree path's last component (which is the respective row's tree node),
 * and iterating its associated timeline objects until the timeline object
 * is found.
 * 
 *
 * @see IGanttChartNode#getTimelineObjects()
 */
public class TimelineObjectPath<T> extends TreePath {
    
    private T timelineObject;
    private ILayer layer;
    
    public TimelineObjectPath(Object node, T timelineObject, ILayer layer) {
        super(node);
        
        if (timelineObject == null) {
            throw new IllegalArgumentException("timeline object can not be NULL");
        }
        
        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");
        }
        
        this.timelineObject = timelineObject;
        this.layer = layer;
    }
    
    public TimelineObjectPath(Object[] path, T timelineObject, ILayer layer) {
        super(path);
        
        if (timelineObject == null) {
            throw new IllegalArgumentException("timeline object can not be NULL");
        }
        
        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");
        }
        
        this.timelineObject = timelineObject;
        this.layer = layer;
    }
    
    /**
     * Copies the components of the given tree path, so the new path has the same node chain.
     */
    public TimelineObjectPath(TreePath treePath, T timelineObject, ILayer layer) {
        this(treePath.getPath(), timelineObject, layer);
    }
    
    public T getTimelineObject() {
        return timelineObject;
    }
    
    /**
     * The row node is the last component of the path.
     */
    public Object getNode() {
        return getLastPathComponent();
    }
    
    public ILayer getLayer() {
        return layer;
    }
    
    /**
     * A plain TreePath with the same components, dropping the timeline object and layer.
     */
    public TreePath getTreePath() {
        return new TreePath(getPath());
    }
    
    /**
     * The tree path, the timeline object and the layer must all match. An argument that is not a
     * timeline object path is never equal; hashCode stays the TreePath one.
     */
    @SuppressWarnings("unchecked")
	@Override
    public boolean equals(Object obj) {
        boolean result = super.equals(obj);

        if (!(obj instanceof TimelineObjectPath)) {
            return false;
        }

        TimelineObjectPath<T> p1 = (TimelineObjectPath<T>) obj;
        result = result && (timelineObject.equals(p1.getTimelineObject()));
        result = result && (layer.equals(p1.getLayer()));
        return result;
    }
    
}
