/*
 * Supplies the content and title shown in popups for three kinds of chart element. These are a
 * timeline object reached through a TimelineObjectPath, a tree table node at the end of a Swing
 * TreePath, and a relationship. Each method asks the element itself for its popup object or popup
 * title object, so the popup content is defined by the model classes rather than here. The model
 * argument is ignored in every method.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.policy.AbstractPolicy;

import javax.swing.tree.TreePath;

/**
 * A default implementation of the popup policy which is used to get the objects 
 * that should be displayed within a popup to give more information on the
 * current timeline object, tree table node or relationship.
 * 
 *
 */
public class DefaultPopupPolicy extends AbstractPolicy implements IPopupPolicy {

    public DefaultPopupPolicy() {
    }

    /**
     * The extended flag is passed unchanged to the timeline object's getPopupObject.
     */
    @Override
    public Object getPopupValue(TimelineObjectPath path, IGanttChartModel model, boolean extended) {
        assertClass("getPopupValue", "path.getTimelineObject()", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).getPopupObject(extended);
    }

    @Override
    public Object getPopupTitleValue(TimelineObjectPath path, IGanttChartModel model) {
        assertClass("getPopupValue", "path.getTimelineObject()", ITimelineObject.class, path.getTimelineObject());
        return ((ITimelineObject) path.getTimelineObject()).getPopupTitleObject();
    }

    /**
     * For a TreePath only the last component is used, and it must be an ITreeTableNode; ancestor
     * nodes play no part.
     */
    @Override
    public Object getPopupValue(TreePath path, IGanttChartModel model, boolean extended) {
        assertClass("getPopupValue", "path.getLastPathComponent()", ITreeTableNode.class, path.getLastPathComponent());
        return ((ITreeTableNode) path.getLastPathComponent()).getPopupObject(extended);
    }

    @Override
    public Object getPopupTitleValue(TreePath path, IGanttChartModel model) {
        assertClass("getPopupValue", "path.getLastPathComponent()", ITreeTableNode.class, path.getLastPathComponent());
        return ((ITreeTableNode) path.getLastPathComponent()).getPopupTitleObject();
    }

    /**
     * Relationships are used as given with no type check, so a null relationship fails with
     * NullPointerException on the call.
     */
    @Override
    public Object getPopupValue(IRelationship relationship, IGanttChartModel model, boolean extended) {
        return relationship.getPopupObject(extended);
    }

    @Override
    public Object getPopupTitleValue(IRelationship relationship, IGanttChartModel model) {
        return relationship.getPopupTitleObject();
    }
}
