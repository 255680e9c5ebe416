package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <p>A Gantt chart row node defines a shared set of properties for all timeline
 * objects located in the node. A node is a logical grouping of those timeline
 * objects and usually defines a set of timeline objects that display
 * information for the same resource (e.g. for one employee or one machine).</p>
 *
 * @param <T> the type of the timeline objects that are contained in this node
 */
public interface IGanttChartNode<T> extends ITreeTableNode {

    /**
     * Returns all the timeline objects that are contained in this node, and
     * that are located within the given time span that was passed in to this
     * method.
     *
     * <p>Whether or not timeline objects that are just partially located within
     * the given time span are returned or not does not really matter.</p>
     *
     * @param layer the layer to return the timeline objects for
     * @param timeSpan the time span within which to search; only those
     *      timeline objects that are contained within the given time span
     *      will be returned
     * @return all the timeline objects located in the given node, layer
     *      and time span
     */
    Iterator<T> getTimelineObjectsIterator(ILayer layer, ITimeSpan timeSpan);

    /**
     * Returns all the timeline objects that are contained in this node.
     *
     * @return the timeline objects contained in this row
     */
    List<T> getTimelineObjects();

    /**
     * @see #getTimelineObjects()
     *
     * @param layer the layer for which to return the matching timeline objects
     * @return all the timeline objects matching to the given layer
     */
    List<T> getTimelineObjects(ILayer layer);

    /**
     * Removes all timeline objects from this node for the given layer.
     *
     * @param layer the layer for which to remove the timeline objects
     */
    void clearTimelineObjects(ILayer layer);

    /**
     * Adds all the timeline objects located in the given collection to
     * this timeline row for the given layer.
     *
     * @param layer the layer to which to add the timeline objects
     * @param timelineObjects the timeline objects to add
     */
    void addTimelineObjects(ILayer layer, Collection<T> timelineObjects);

    /**
     * Removes the given timeline objects from this timeline row for
     * the given layer.
     *
     * @param layer the layer from which to remove the timeline objects
     * @param timelineObjects the timeline objects to remove
     */
    void removeTimelineObjects(ILayer layer, Collection<T> timelineObjects);

    /**
     * Returns the number of lines in this row.
     *
     * <p><b>Note:</b> A row may contain several lines - timeline objects
     * that are located in a row are layouted automatically non-overlapping
     * on the lines, and the line index (i.e. the index of the line on which
     * a timeline object is located) defines the location, relative to the
     * whole row, at the same time.</p>
     *
     * @return how many lines does this row have
     */
    int getLineCount();

    /**
     * Returns the y location of the given line inside this node, relative to
     * the top of the node.
     *
     * @param lineIndex the index of the line
     * @param rowHeight the height of this row
     * @return the y location of the line, relative to the top of the node
     */
    int getLineLocation(int lineIndex, int rowHeight);

    /**
     * Returns, for the given line, the height of that line.
     *
     * @param lineIndex the index of the line to return the height for
     * @param rowHeight the height of this row
     * @return the height of the requested line
     */
    int getLineHeight(int lineIndex, int rowHeight);

    /**
     * With some models, the person creating the model wants to disable a few
     * timeline objects selection. To achieve this goal, this method should
     * return whether the given time span can be selected inside this row or not.
     *
     * @param timeSpan check whether the given time span can be selected inside this
     *      row or not
     * @return if the given time span can be selected inside this row or not
     */
    boolean isSelectable(ITimeSpan timeSpan);

    /**
     * <p>Returns the drop actions for the timeline objects located in this
     * node at the given time.</p>
     *
     * <p>Multiple actions can be combined using the bitwise or operator (|).</p>
     *
     * <p><b>Note:</b> There might be cases where timeline objects located in
     * this row should not be modifiable, meaning the start time should be not be
     * changeable and the end time should not be modifiable.</p>
     *
     * @param timelineObject the timeline object to return the drop actions for
     * @param time the time where the drag operation takes place (i.e. the
     *      time where the user's mouse cursor is located)
     * @return the drop actions that are enabled for the given timeline object
     *      and node and time
     */
    int getDropActions(T timelineObject, long time);

    /**
     * Returns if it should be possible to create a new timeline object in this
     * node within the given time span and layer or not.
     *
     * @param timeSpan the time span where to create the timeline object
     * @param layer the layer where to create the timeline object
     * @return if it should be possible to create a new timeline object at the
     *      given time within the given layer or not
     */
    boolean isTimelineObjectCreatableAt(ITimeSpan timeSpan, ILayer layer);

    /**
     * Returns the value of the given spreadsheet for the given (grid cell)
     * time span.
     *
     * @param spreadsheet the spreadsheet
     * @param timeSpan the time span of the cell
     * @return the value, or null if there is none
     */
    Object getSpreadsheetValue(ISpreadsheet spreadsheet, ITimeSpan timeSpan);

    /**
     * Stores the value of the given spreadsheet for the given time span.
     *
     * @param spreadsheet the spreadsheet
     * @param value the value
     * @param timeSpan the time span of the cell
     */
    void setSpreadsheetValue(ISpreadsheet spreadsheet, Object value, ITimeSpan timeSpan);

}
