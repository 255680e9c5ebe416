package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;

import java.awt.Rectangle;

/**
 * The rectangular bounds of an object in the timeline. The bounds specifies the
 * x coordinate where an timeline object starts, and the last x coordinate where
 * a timeline object ends.
 *
 */
public class ObjectBounds extends Rectangle {

    //-------------------
    // Attributes
    //-------------------

    // path from gantt chart model to timeline object
    private TimelineObjectPath timelineObjectPath;
    // model to which this ObjectBounds belongs to
    private IGanttChartModel model;
    // gantt chart node beloning to timeline object
    private TreeTableNode treeTableNode;
    // timeline object layer
    private TimelineObjectLayer layer;

    /**
     * Constructor.
     * 
     * @param path path to the timeline object
     * @param model the gantt chart model
     * @param x x coordinate of the bounds
     * @param y y coordinate of the bounds
     * @param width width of the bounds
     * @param height height of the bounds
     * @param treeTableNode tree table node of the timeline object
     * @param layer timeline object layer
     */
    public ObjectBounds(TimelineObjectPath path,
            IGanttChartModel model, int x, int y, int width, int height,
            TreeTableNode treeTableNode, 
            TimelineObjectLayer layer) {
        // The rectangle holds the object's pixel bounds; the other fields link those bounds back
        // to the model.
        super(x,y,width,height);
        this.timelineObjectPath = path;
        this.model = model;
        this.treeTableNode = treeTableNode;
        this.layer = layer;
    }

    /**
     * Returns the gantt chart model which owns this objects bounds.
     * 
     * @return gantt chart model which owns this object's bounds.
     */
    public IGanttChartModel getModel() {
        return model;
    }

    /**
     * Returns the layer to which the object belongs.
     * 
     * @return layer to which the object belongs.
     */
    public ILayer getLayer() {
        // Not stored; it is always taken from the current layer UI.
        return layer.getLayer();
    }

    /**
     * Returns the timeline object layer to which this object bounds belongs.
     * 
     * @return the timeline object layer to which this object bounds belongs.
     */
    public TimelineObjectLayer getLayerUI() {
        return layer;
    }

    /**
     * Returns the node to which the upper set timeline object belongs.
     * 
     * @return node to which the upper set timeline object belongs.
     */
    public Object getNode() {
        // The node is the last component of the path, not the timeline object itself.
        return timelineObjectPath.getLastPathComponent();
    }

    /**
     * Returns the timeline object used to create this bounds.
     * 
     * @return timeline object used to create these bounds.
     */
    public Object getObject() {
        return timelineObjectPath.getTimelineObject();
    }

    /**
     * Returns the time span of this bounds object.
     * 
     * @return time span of this bounds object.
     */
    public ITimeSpan getTimeSpan() {
        // Looked up in the model on each call rather than cached, so it reflects the model's
        // current span.
        return model.getTimeSpan(getObject());
    }

    /**
     * Returns the tree table node to which the upper set timeline object
     * belongs.
     * 
     * @return tree table node to which the upper set timeline object belogs.
     */
    public TreeTableNode getTreeTableNode() {
        return treeTableNode;
    }

    /**
     * Returns the path to the timeline object that is represented by this
     * bounds.
     * 
     * @return path to the timeline object that is represetned by this bounds.
     */
    public TimelineObjectPath getPath() {
        return timelineObjectPath;
    }
    
    /**
     * Checks whether a java object is equals to this bounds object.
     * 
     * @param otherObject another java object to check for equality.
     * @return true, if the given java object is equal to this bounds object; otherwise false.
     */
    @Override
    public boolean equals(Object otherObject) {
        // given java object null?
        if (otherObject==null) return false;
        // is object bounds?
        if (!(otherObject instanceof ObjectBounds)) return false;
        
        ObjectBounds otherBounds = (ObjectBounds)otherObject;
        // The timeline objects must be the same instance. Different instances are never equal
        // here, even if their equals would match.
        if (this.getObject()!=otherBounds.getObject()) return false;
        
        // Equality ignores the rectangle geometry, the path, the tree table node and the layer.
        ObjectBounds ob = (ObjectBounds)otherObject;
        // compares time span, object and model
        return 
            this.getTimeSpan().equals(ob.getTimeSpan())
            && this.getObject().equals(ob.getObject())
            && this.getModel().equals(ob.getModel());
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}, based on the
     * identity of the timeline object.
     * 
     * @return hash code of this bounds object.
     */
    @Override
    public int hashCode() {
        return System.identityHashCode(getObject());
    }
}
