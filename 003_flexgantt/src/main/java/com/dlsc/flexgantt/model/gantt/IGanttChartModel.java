package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;

import java.util.Iterator;

/**
 * A model for the gantt chart component. The model is used to populate the gantt
 * chart with the original data that needs to be visualized.
 * 
 */
public interface IGanttChartModel<T, S> extends ITreeTableModel<T> {

    /**
     * Returns all the layers that are currently defined in the model. The
     * returned layers are not ordered in any particular way, as this is
     * controlled from within the gantt chart.
     */
    Iterator<ILayer> getLayers();

    /**
     * Returns all the timeline objects that are contained in the given node
     * and layer, and that are located within the given time span that was
     * passed in to this method.
     *
     * <p>Whether or not timeline objects that are just partially located within
     * the given time span are returned or not does not really matter.</p>
     *
     * @param node the node to return the timeline objects for
     * @param layer the layer to return the timeline objects for
     * @param timeSpan the time span within which to search; only those
     *      timeline objects that are contained within the given time span
     *      will be returned
     * @return all the timeline objects located in the given node, layer
     *      and time span
     */
    Iterator<S> getTimelineObjectsIterator(T node, ILayer layer, ITimeSpan timeSpan);
    
    /**
     * Returns the time span of the given timeline object.
     *
     * @param timelineObject the timeline object for which to return the time span
     * @return the time span of the given timeline object
     */
    ITimeSpan getTimeSpan(S timelineObject);
    
    /**
     * Returns all relationships defined in the model. The relationships are
     * not ordered in any particular way, as this is controlled from within
     * the gantt chart.
     */
    Iterator<IRelationship<S>> getRelationships();
    
    /**
     * Returns all the relationships defined for the given timeline object.
     */
    Iterator<IRelationship<S>> getRelationships(S timelineObject);
    
    /**
     * Returns whether the given timeline object is a parent for other timeline
     * objects (i.e. if children related to the timeline object exist) or not.
     *
     * @param timelineObject the timeline object for which to return whether
     *      it is a parent or not
     * @return whether the given timeline object is a parent for other timeline
     *      objects or not
     */
    boolean isParentTimelineObject(S timelineObject);
    
    /**
     * Returns an iterator over all children timeline objects of the given
     * timeline object.
     *
     * @param timelineObject the timeline object for which the children
     *      timeline objects should be returned
     * @return iterator over all children timeline objects
     */
    Iterator<S> getChildrenTimelineObjects(S timelineObject);
    
    /**
     * Returns all the spreadsheets defined in the model.
     */
    Iterator<ISpreadsheet> getSpreadsheets();
    
    /**
     * Returns the value of the given spreadsheet for the given node and
     * (grid cell) time span.
     *
     * @param spreadsheet the spreadsheet
     * @param node the node (row)
     * @param timeSpan the time span of the cell
     * @return the value, or null if the cell is empty
     */
    Object getSpreadsheetValue(ISpreadsheet spreadsheet, T node, ITimeSpan timeSpan);
    
    /**
     * Returns the type of the value of the given spreadsheet for the given
     * node and time span.
     *
     * @param spreadsheet the spreadsheet
     * @param node the node (row)
     * @param timeSpan the time span of the cell
     * @return the value type
     */
    Class getSpreadsheetValueType(ISpreadsheet spreadsheet, T node, ITimeSpan timeSpan);
    
    /**
     * Registers the given listener for changes on the model.
     *
     * @param listener the listener to register with the model
     */
    void addGanttChartModelListener(IGanttChartModelListener listener);
    
    /**
     * Removes the given listener from the list of listeners registered
     * to be notified about changes.
     *
     * @param listener the listener to remove
     */
    void removeGanttChartModelListener(IGanttChartModelListener listener);
    
}
