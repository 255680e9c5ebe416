package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.AbstractPolicy;

/**
 * The default implementation of the line policy which is used to get information
 * about lines (for the chart area) which is in general delegated to the node.
 * 
 */
public class DefaultLinePolicy extends AbstractPolicy implements ILinePolicy {

    public DefaultLinePolicy() {
    }

    @Override
    public int getLineCount(Object node, ITreeTableModel model) {
        // Line layout is delegated entirely to the node; the tree table model is not used.
        assertClass("getLineCount", "node", IGanttChartNode.class, node);
        return ((IGanttChartNode) node).getLineCount();
    }

    @Override
    public int getLineLocation(Object node, ITreeTableModel model, int lineIndex, int rowHeight) {
        assertClass("getLineLocation", "node", IGanttChartNode.class, node);
        // The node computes the line position from the index and the current row height, so the
        // result follows any change in row height.
        return ((IGanttChartNode) node).getLineLocation(lineIndex, rowHeight);
    }

    @Override
    public int getLineHeight(Object node, ITreeTableModel model, int lineIndex, int rowHeight) {
        assertClass("getLineHeight", "node", IGanttChartNode.class, node);
        // Height is also computed by the node, from the same index and row height as the location.
        return ((IGanttChartNode) node).getLineHeight(lineIndex, rowHeight);
    }

    @Override
    public int getLineIndex(Object node, ITreeTableModel model, Object timelineObject) {
        // Here the timeline object is type-checked, not the node. The object's own line index
        // decides which line it sits on.
        assertClass("getLineIndex", "timelineObject", ITimelineObject.class, timelineObject);
        return ((ITimelineObject) timelineObject).getLineIndex();
    }

    @Override
    public boolean isLineVisible(Object node, ITreeTableModel model,  int lineIndex) {
        // By default all lines are visible.
        return true;
    }
}
