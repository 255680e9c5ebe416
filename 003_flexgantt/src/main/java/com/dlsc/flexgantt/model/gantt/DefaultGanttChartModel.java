package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.treetable.DefaultTreeTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.TreeNode;

/**
 * The default implementation of the {@link IGanttChartModel} interface. Timeline objects are stored
 * in the tree nodes, while layers, spreadsheets and relationships are managed by the model itself.
 * Every change made through this model fires a {@link GanttChartModelEvent}.
 * 
 *
 */
public class DefaultGanttChartModel<T extends IGanttChartNode<S>, S extends ITimelineObject> extends DefaultTreeTableModel<T> implements IGanttChartModel<T, S> {

    private static final Logger LOGGER = Logger.getLogger(DefaultGanttChartModel.class.getName());

    /**
     * Kept in the order of addition, which getLayers exposes; addLayer rejects duplicates.
     */
    private List<ILayer> layers = new ArrayList<ILayer>();
    private List<ISpreadsheet> spreadsheets = new ArrayList<ISpreadsheet>();
    /**
     * May hold the same relationship twice; the index in map never lists it twice for one object.
     */
    private Collection<IRelationship<S>> relationships = new ArrayList<IRelationship<S>>();

    /**
     * Maps each timeline object to the relationships in which it is either the
     * source or the target.
     */
    private final Map<S, Collection<IRelationship<S>>> map = new HashMap<S, Collection<IRelationship<S>>>();

    public DefaultGanttChartModel(T node, boolean asksAllowsChildren) {
        super(node, asksAllowsChildren);
    }

    public DefaultGanttChartModel(T node) {
        this(node, false);
    }

    /**
     * This method adds an additional layer to the model. It is possible to chain as many layers
     * on top of each other in order to have multiple timeline objects per row.
     * 
     * Adding a layer triggers a {@link GanttChartModelEvent} with the ID {@link GanttChartModelEvent.ID#LAYER_ADDED}.
     * 
     * @param layer the layer that is to be added to this model instance.
     */
    public void addLayer(ILayer layer) {
        if (layer == null) {
            throw new IllegalArgumentException("attempt to add NULL layer");

        }

        // Membership is tested with equals.
        if (layers.contains(layer)) {
            throw new IllegalArgumentException("the same layer can not be added twice");

        }

        // The list changes before the event fires, so listeners already see the new layer.
        layers.add(layer);
        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.LAYER_ADDED, layer));
    }

    /**
     * This method allows to remove layers from the model instance. Only layers that have already been added
     * to the model can be removed again. This check is performed by the model and an exception is thrown
     * if the client application violates this contract.
     * 
     * Removing a layer triggers a {@link GanttChartModelEvent} with the ID {@link GanttChartModelEvent.ID#LAYER_REMOVED}.
     * 
     * @param layer the layer to be removed from the model
     */
    public void removeLayer(ILayer layer) {
        if (layer == null) {
            throw new IllegalArgumentException("attempt to remove NULL layer");

        }

        if (!layers.contains(layer)) {
            throw new IllegalArgumentException("layer " + layer + " is not a member of the model");

        }

        // Removing a layer leaves the timeline objects stored for it on the nodes untouched.
        layers.remove(layer);
        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.LAYER_REMOVED, layer));
    }

    /**
     * This method returns an iterator that allows access to all existing layers registered with the model.
     * The iteration order is equal to the order in which the layers have been added.
     * 
     * @return the iterator for accessing all layers in the exact same order in which the layers have
     * been added.
     */
    @Override
    public Iterator<ILayer> getLayers() {
        // iterate over a copy so that the internal list can not be modified
        return new ArrayList<ILayer>(layers).iterator();
    }

    @Override
    public void addGanttChartModelListener(IGanttChartModelListener l) {
        if (l == null) {
            throw new IllegalArgumentException("attempt to add NULL listener");

        }
        listenerList.add(IGanttChartModelListener.class, l);
    }

    @Override
    public void removeGanttChartModelListener(IGanttChartModelListener l) {
        if (l == null) {
            throw new IllegalArgumentException("attempt to remove NULL listener");

        }
        listenerList.remove(IGanttChartModelListener.class, l);
    }

    /**
     * Calling this method causes all registered listeners to be notifed about a model event. This method
     * should be called by the implementation fo the {@link IGanttChartModel} interface whenever the
     * underlying model storage has been changed.
     */
    public void fireGanttChartChanged(GanttChartModelEvent evt) {
        if (evt == null) {
            throw new IllegalArgumentException("model event can not be NULL");

        }

        // The check avoids building the event string when FINE logging is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(evt.toString());

        }

        if (listenerList != null) {
            // Guaranteed to return a non-null array
            Object[] listeners = listenerList.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                // Entries come in pairs of listener class and listener, so i steps by 2. With 3
                // listeners the array has 6 entries and i takes 4, 2, 0.
                if (listeners[i] == IGanttChartModelListener.class) {
                    ((IGanttChartModelListener) listeners[i + 1]).ganttChartChanged(evt);

                }

            }

        }
    }

    /**
     * This method adds a single timeline object to the given node on the given layer.
     * The layer gets added to the model if it is not yet a member of it.
     */
    public void addTimelineObject(T node, ILayer layer, S timelineObject) {
        // Wrapping a single object yields one event, the same as adding a collection of one.
        List<S> list = new ArrayList<S>(1);
        list.add(timelineObject);
        addTimelineObjects(node, layer, list);
    }

    /**
     * This variant of the method supports adding multiple time line objects at the same
     * time.
     */
    public void addTimelineObjects(T node, ILayer layer, Collection<S> timelineObjects) {

        if (node == null) {
            throw new IllegalArgumentException("node can not be NULL");

        }

        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");

        }

        if (timelineObjects == null) {
            throw new IllegalArgumentException("collection may not be NULL");

        }

        // An unknown layer is added first, so LAYER_ADDED fires before TIMELINE_OBJECTS_ADDED.
        if (!layers.contains(layer)) {
            addLayer(layer);

        }

        node.addTimelineObjects(layer, timelineObjects);

        TreeNode[] path = getPathToRoot(node);

        // One path is built per object, in the collection's iteration order. An empty collection
        // still fires an event with an empty array.
        int s = timelineObjects.size();
        TimelineObjectPath[] tops = new TimelineObjectPath[s];

        int counter = 0;

        for (Object object : timelineObjects) {
            tops[counter] = new TimelineObjectPath(path, object, layer);

            counter++;
        }

        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.TIMELINE_OBJECTS_ADDED, node, layer, tops));
    }

    /**
     * Removes all timeline objects of the given layer from the given node.
     *
     * Calling this method triggers a {@link GanttChartModelEvent} with the {@link GanttChartModelEvent.ID#TIMELINE_OBJECTS_REMOVED}
     * flag set.
     */
    public void clearTimelineObjects(T node, ILayer layer) {
        if (node == null) {
            throw new IllegalArgumentException("node can not be NULL");

        }

        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");

        }

        // Unlike adding, clearing never adds a missing layer; it throws instead.
        if (!layers.contains(layer)) {
            throw new IllegalArgumentException("layer " + layer + " is not a member of the model");
        }

        // Fetched before the node is cleared; its entries become the paths of the removal event.
        List objects = node.getTimelineObjects(layer);

        node.clearTimelineObjects(layer);

        TreeNode[] path = getPathToRoot(node);

        int s = objects.size();
        TimelineObjectPath[] tops = new TimelineObjectPath[s];

        int counter = 0;

        for (Object object : objects) {
            tops[counter] = new TimelineObjectPath(path, object, layer);

            counter++;
        }

        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.TIMELINE_OBJECTS_REMOVED, node, layer, tops));
    }

    /**
     * Removes all timeline objects of all layers from the given node.
     *
     * Calling this method triggers a {@link GanttChartModelEvent} with the {@link GanttChartModelEvent.ID#TIMELINE_OBJECTS_REMOVED}
     * flag set.
     */
    public void clearTimelineObjects(T node) {
        if (node == null) {
            throw new IllegalArgumentException("node can not be NULL");

        }

        // Fires one removal event per layer, even when the node holds nothing on it. With no
        // layers, nothing fires.
        for (ILayer layer : layers) {
            clearTimelineObjects(node, layer);

        }
    }

    /**
     * Removes all timeline objects of the given layer from all nodes in the tree.
     *
     * Calling this method triggers a {@link GanttChartModelEvent} with the {@link GanttChartModelEvent.ID#TIMELINE_OBJECTS_REMOVED}
     * flag set.
     */
    public void clearTimelineObjects(ILayer layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");

        }


        // doClearTimelineObjects checks membership at the root, so a layer not in the model throws
        // before any node is cleared.
        doClearTimelineObjects(getRoot(), layer);
    }


    /**
     * Removes all timeline objects from all nodes in the tree.
     *
     * Calling this method triggers a {@link GanttChartModelEvent} with the {@link GanttChartModelEvent.ID#TIMELINE_OBJECTS_REMOVED}
     * flag set.
     */
    public void clearTimelineObjects() {
        // Fires one event per node and layer; 3 nodes and 2 layers give 6 events.
        for (ILayer layer : layers) {
            doClearTimelineObjects(getRoot(), layer);
        }
    }

    /**
     * Iterates over all nodes recursively and removes all time line objects
     * of the given layer.
     */
    private void doClearTimelineObjects(T node, ILayer layer) {
        // The parent is cleared before its children; recursion depth equals tree depth.
        clearTimelineObjects(node, layer);

        int count = getChildCount(node);

        for (int i = 0; i < count; i++) {
            T child = (T) getChild(node, i);
            doClearTimelineObjects(child, layer);

        }
    }

    /**
     * This method allows to retrieve an iterator over all time line objects for a specific
     * time span.
     * 
     * For performance reasons an additional time span object is passed to this method which
     * allows the implementation to further restrict the result to only those objects that
     * actually are located within the boundaries that are defined by that time span. In order
     * to be able to properly support the caching feature of the underlying Gantt chart widget
     * it is a strong requirement that the time span passed to this method completely covers
     * the visible start and end time. Which means that no object that could be visible for
     * the given client view boundaries (which are represented by the time span object) should
     * be skipped. However, it is allowed to have additional objects which are not visible in
     * the client view boundaries.
     *
     * @return an iterator which must not be NULL.
     */
    @Override
    public Iterator<S> getTimelineObjectsIterator(T node, ILayer layer, ITimeSpan span) {
        if (node == null) {
            throw new IllegalArgumentException("owner can not be NULL");

        }
        if (layer == null) {
            throw new IllegalArgumentException("layer can not be NULL");

        }
        if( span == null ) {
            throw new IllegalArgumentException("time span can not be NULL");

        }
        // The node decides the order and range of the result, not the model.
        return node.getTimelineObjectsIterator(layer, span);
    }

    @Override
    public ITimeSpan getTimeSpan(S timelineObject) {
        return timelineObject.getTimeSpan();
    }

    /**
     * This method removes the timeline object from the given node on the given layer.
     * 
     * Calling this method triggers a {@link GanttChartModelEvent} with the {@link GanttChartModelEvent.ID#TIMELINE_OBJECTS_REMOVED}
     * flag set.
     * 
     * @param layer the layer must have been added to the model before, otherwise an exception will
     * be thrown by the model that is trying to remove the time line object.
     */
    public void removeTimelineObject(T node, ILayer layer, S timelineObject) {
        List<S> list = new ArrayList<S>(1);
        list.add(timelineObject);
        removeTimelineObjects(node, layer, list);
    }

    /**
     * This variant of the method supports removing multiple objects at the same
     * time.
     */
    public void removeTimelineObjects(T node, ILayer layer, Collection<S> timelineObjects) {
        if (timelineObjects == null) {
            throw new IllegalArgumentException("collection may not be NULL");

        }

        // A null layer is never in the list, so it is rejected here as well.
        if (!layers.contains(layer)) {
            throw new IllegalArgumentException("layer " + layer + " is not a member of the model");

        }

        node.removeTimelineObjects(layer, timelineObjects);

        TreeNode[] path = getPathToRoot(node);

        // Paths are built from the collection passed in, not from what the node actually removed.
        int s = timelineObjects.size();
        TimelineObjectPath[] tops = new TimelineObjectPath[s];

        int counter = 0;

        for (Object object : timelineObjects) {
            tops[counter] = new TimelineObjectPath(path, object, layer);

            counter++;
        }

        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.TIMELINE_OBJECTS_REMOVED, node, layer, tops));
    }

    /**
     * Updates the time span of the given timeline object.
     *
     * <strong>NOTE THAT CALLING THIS METHOD WILL TRIGGER A
     * {@link GanttChartModelEvent}</strong>.
     */
    public void setTimeSpan(S timelineObject, ITimeSpan span) {
        // The event carries the new span; timelineObjectChanged sends null instead.
        timelineObject.setTimeSpan(span);

        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.TIMELINE_OBJECT_CHANGED, timelineObject, span));
    }

    public void addRelationship(IRelationship<S> relationship) {
        if (relationship == null) {
            throw new IllegalArgumentException("relationship can not be NULL");

        }

        List<IRelationship<S>> list = new ArrayList<IRelationship<S>>();
        list.add(relationship);
        // Wrapping yields one RELATIONSHIP_ADDED event.
        addRelationships(list);
    }

    public void addRelationships(Collection<IRelationship<S>> relationships) {
        if (relationships == null) {
            throw new IllegalArgumentException("relationships can not be NULL");

        }

        // An empty collection changes nothing and fires no event.
        if (relationships.size() > 0) {

            this.relationships.addAll(relationships);

            for (IRelationship<S> r : relationships) {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("adding relationship " + r);

                }

                // adding relationship to a hashmap for faster retrieval
                // using the source
                TimelineObjectPath<S> sourcePath = r.getSourcePath();
                // Each relationship is indexed under both endpoints. When source and target are
                // the same object, the contains checks keep a single entry.
                S source = sourcePath.getTimelineObject();
                Collection<IRelationship<S>> sourceCollection = map.get(source);

                if (sourceCollection == null) {
                    sourceCollection = new ArrayList<IRelationship<S>>();
                    map.put(source, sourceCollection);

                }

                if (!sourceCollection.contains(r)) {
                    sourceCollection.add(r);

                }

                // and also using the target
                TimelineObjectPath<S> targetPath = r.getTargetPath();
                S target = targetPath.getTimelineObject();
                Collection<IRelationship<S>> targetCollection = map.get(target);

                if (targetCollection == null) {
                    targetCollection = new ArrayList<IRelationship<S>>();
                    map.put(target, targetCollection);

                }

                if (!targetCollection.contains(r)) {
                    targetCollection.add(r);

                }

            }

            // Copied so the event does not share the caller's collection.
            List addedRelationships = new ArrayList();
            addedRelationships.addAll(relationships);

            GanttChartModelEvent e = new GanttChartModelEvent(this, GanttChartModelEvent.ID.RELATIONSHIP_ADDED, addedRelationships);
            fireGanttChartChanged(e);
        }
    }

    /**
     * Removes all relationships from the interal data storage of the model.
     *
     * Calling this method will trigger a {@link GanttChartModelEvent} with the ID
     * {@link GanttChartModelEvent.ID#RELATIONSHIP_REMOVED}.
     */
    public void clearRelationships() {
        LOGGER.fine("clearning all relationships");

        List removedRelationships = new ArrayList();
        removedRelationships.addAll(relationships);

        // The flat collection and the index are cleared together so lookups stay consistent. The
        // event fires even when nothing was stored.
        relationships.clear();
        map.clear();

        GanttChartModelEvent e = new GanttChartModelEvent(this, GanttChartModelEvent.ID.RELATIONSHIP_REMOVED, removedRelationships);
        fireGanttChartChanged(e);
    }

    @Override
    public Iterator<IRelationship<S>> getRelationships() {
        // always copy the collection, otherwise client code would have the option
        // to modify member variables of the model
        return new ArrayList<IRelationship<S>>(relationships).iterator();
    }

    public void setRelationships(Collection<IRelationship<S>> relationships) {
        if (relationships == null) {
            throw new IllegalArgumentException("relationships can not be NULL");

        }
        // Fires one RELATIONSHIP_REMOVED for the old set, then one RELATIONSHIP_ADDED per new
        // relationship.
        clearRelationships();

        for (IRelationship<S> r : relationships) {
            addRelationship(r);

        }
    }

    @Override
    public Iterator<IRelationship<S>> getRelationships(S obj) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("getting relationships for " + obj);
            LOGGER.fine("model = " + this + ", relationship map = " + map);

        }

        // map is final and set at construction, so it is never null here. An object without
        // relationships gets null rather than an empty iterator, so callers must check for null.
        if (map != null) {
            Collection<IRelationship<S>> rs = map.get(obj);

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("relationships = " + relationships);

            }

            if (rs != null) {
                // Returns a copy, so callers cannot change the index.
                return new ArrayList<IRelationship<S>>(rs).iterator();

            }
        }

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("relationship map is NULL, returning no relationships");

        }

        return null;
    }

    public void removeRelationship(IRelationship relationship) {
        if (relationship == null) {
            throw new IllegalArgumentException("relationship can not be NULL");

        }

        List<IRelationship> list = new ArrayList<IRelationship>();
        list.add(relationship);
        removeRelationships(list);
    }

    public void removeRelationships(Collection<IRelationship> rel) {

        if (rel == null) {
            throw new IllegalArgumentException("relationships can not be NULL");

        }

        // removeAll drops every equal occurrence from the flat collection before the index is
        // checked.
        relationships.removeAll(rel);

        for (IRelationship r : rel) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("removing relationship " + r);

            }

            Object source = r.getSourcePath().getTimelineObject();
            Collection<IRelationship<S>> sourceCollection = map.get(source);

            boolean removed = false;

            if (sourceCollection != null) {
                // Index lists stay in the map even when they become empty.
                sourceCollection.remove(r);
                removed = true;

            }

            Object target = r.getTargetPath().getTimelineObject();
            Collection<IRelationship<S>> targetCollection = map.get(target);

            if (targetCollection != null) {
                targetCollection.remove(r);
                removed = true;

            }

            // Only a relationship with neither endpoint in the index counts as not found. An
            // endpoint with any list passes, whether or not r was in it.
            if (!removed) {
                throw new IllegalArgumentException("relationship " + r + " was not found in model");

            }
        }

        List removedRelationships = new ArrayList();
        removedRelationships.addAll(rel);

        GanttChartModelEvent e = new GanttChartModelEvent(this, GanttChartModelEvent.ID.RELATIONSHIP_REMOVED, removedRelationships);
        fireGanttChartChanged(e);
    }

    /**
     * Calling this method, notifies the client about changed motivated by the
     * client application or rendering engine (e.g. while the user is interacting
     * with the GUI).
     */
    public void timelineObjectChanged(S timelineObject) {
        // The span is null here, so listeners of TIMELINE_OBJECT_CHANGED must accept a null span.
        GanttChartModelEvent evt = new GanttChartModelEvent(this, GanttChartModelEvent.ID.TIMELINE_OBJECT_CHANGED, timelineObject, null);
        fireGanttChartChanged(evt);
    }

    /**
     * Builds a path only; no event fires.
     */
    public TimelineObjectPath getTimelineObjectPath(T node, S timelineObject, ILayer layer) {
        TreeNode[] path = getPathToRoot(node);
        return new TimelineObjectPath(path, timelineObject, layer);
    }

    @Override
    public Iterator<S> getChildrenTimelineObjects(S parent) {
        return parent.getChildren();
    }

    @Override
    public boolean isParentTimelineObject(S timelineObject) {
        return timelineObject.isParent();
    }

    public void addSpreadsheet(ISpreadsheet spreadsheet) {
        if (spreadsheet == null) {
            throw new IllegalArgumentException("attempt to add NULL spreadsheet");

        }

        // Same rules as for layers: no null, no duplicates by equals, and addition order is kept.
        if (spreadsheets.contains(spreadsheet)) {
            throw new IllegalArgumentException("the same spreadsheet can not be added twice");

        }

        spreadsheets.add(spreadsheet);
        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.SPREADSHEET_ADDED, spreadsheet));
    }

    public void removeSpreadsheet(ISpreadsheet spreadsheet) {
        if (spreadsheet == null) {
            throw new IllegalArgumentException("attempt to remove NULL spreadsheet");

        }

        if (!spreadsheets.contains(spreadsheet)) {
            throw new IllegalArgumentException("spreadsheet " + spreadsheet + " is not a member of the model");

        }

        spreadsheets.remove(spreadsheet);
        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.SPREADSHEET_REMOVED, spreadsheet));
    }

    @Override
    public Iterator<ISpreadsheet> getSpreadsheets() {
        // iterate over a copy so that the internal list can not be modified
        return new ArrayList<ISpreadsheet>(spreadsheets).iterator();
    }

    @Override
    public Object getSpreadsheetValue(ISpreadsheet spreadsheet, T node, ITimeSpan span) {
        return node.getSpreadsheetValue(spreadsheet, span);
    }

    /**
     * The type of the object returned by the method
     * {@link #getSpreadsheetValue(com.dlsc.flexgantt.model.gantt.ISpreadsheet, java.lang.Object, com.dlsc.flexgantt.model.ITimeSpan)}
     * must match the type of this method.
     */
    @Override
    public Class getSpreadsheetValueType(ISpreadsheet spreadsheet, T node, ITimeSpan span) {
        Object value = getSpreadsheetValue(spreadsheet, node, span);

        if (value != null) {
            // The type follows the actual value, e.g. Integer for 5. Only a null value falls back
            // to the spreadsheet's default type.
            return value.getClass();
        } else {
            return spreadsheet.getDefaultValueType();
        }
    }

    public void setSpreadsheetValue(T node, ISpreadsheet spreadsheet, ITimeSpan span, Object value) {
        // The node method takes value before span, the reverse of this method's parameter order.
        node.setSpreadsheetValue(spreadsheet, value, span);
        // Fires even when the value is unchanged.
        fireGanttChartChanged(new GanttChartModelEvent(this, GanttChartModelEvent.ID.SPREADSHEET_VALUE_CHANGED, node, span, value));
    }
}
