package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.AbstractPropertiesOwner;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.util.LabelType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Default implementation of the {@link ITimelineObject} model interface.</p>
 *
 * <p>This class is typically sufficient for most use cases. It supports nested
 * timeline objects (i.e. parents with several children), all labels and all popup
 * contents described by the {@link ITimelineObject} interface.</p>
 * 
 */
public class DefaultTimelineObject<T> extends AbstractPropertiesOwner implements ITimelineObject {
    
    private T userObject;
    
    // the time span of this timeline object
    private ITimeSpan timeSpan = TimeSpan.UNDEFINED;
    
    // is this timeline object selectable by the user or not
    private boolean selectable = true;
    
    // actions that are enabled while dragging the timeline object
    private int dragActions = 3;
    
    // if true, the duration can be changed, otherwise it is fixed
    private boolean durationChangeable = true;
    
    // is the timeline object editable in place or not
    private boolean inPlaceEditable = true;
    
    // is the timeline object deletable
    private boolean deletable = true;
    
    // if the start time of the timeline object can be changed
    private boolean startTimeChangeable = true;
    
    // the status of this timeline object
    private Object status;
    
    // an array with all the labels; each label is associated with one type
    private String[] labels;
    
    // popup content in edit and detail mode
    private Object popupObject;
    private Object detailPopupObject;
    private Object popupTitleObject;
    
    // the index of the line this timeline object is assigned to
    private int lineIndex = -1;
    
    // all the children of this timeline object
    private List<ITimelineObject> children;
    
    
    /**
     * Creates a new timeline object with the given name and time span.
     * 
     * @param name the name of the timeline object
     * @param timeSpan the time span of the timeline object
     * @throws IllegalArgumentException if <code>timeSpan</code> is
     *      <code>null</code>
     */
    public DefaultTimelineObject(String name, final ITimeSpan timeSpan) {
        super();
        
        if (timeSpan == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }
        
        // One slot per LabelType, indexed by ordinal; this must be allocated before setLabel
        // below.
        labels = new String[LabelType.values().length];
        this.timeSpan = timeSpan;
        // The name also becomes the initial popup title.
        this.popupTitleObject = name;
        setLabel(name, LabelType.NAME);
    }
    
    /**
     * Creates a new timeline object with the given name and the
     * {@link TimeSpan#UNDEFINED undefined} time span.
     * 
     * @see #DefaultTimelineObject(java.lang.String, com.dlsc.flexgantt.model.ITimeSpan) 
     * 
     * @param name the name of the timeline object
     */
    public DefaultTimelineObject(String name) {
        this(name, TimeSpan.UNDEFINED);
    }
    
    /**
     * Creates a new timeline object with a default name and the given time span.
     * 
     * @see #DefaultTimelineObject(java.lang.String, com.dlsc.flexgantt.model.ITimeSpan) 
     * 
     * @param timeSpan the time span of the timeline object
     */
    public DefaultTimelineObject(ITimeSpan timeSpan) {
        this("Untitled", timeSpan);
    }
    
    /**
     * Creates a new timeline object with a default name and the
     * {@link TimeSpan#UNDEFINED undefined} time span.
     * 
     * @see #DefaultTimelineObject(java.lang.String, com.dlsc.flexgantt.model.ITimeSpan) 
     */
    public DefaultTimelineObject() {
        this("Untitled", TimeSpan.UNDEFINED);
    }
    
    
    /**
     * Assigns a user object to this timeline object. The user object can be any
     * domain model specific object. A reference can be created in this
     * timeline object to ease the mapping to the domain model in your
     * business application.
     *
     * @param userObject the user object to assign to this timeline object
     */
    public void setUserObject(T userObject) {
        this.userObject = userObject;
    }
    
    /**
     * Returns the user object that was previously assigned to this timeline
     * object.
     *
     * @see #setUserObject(Object)
     *
     * @return the user object
     */
    public T getUserObject() {
        return userObject;
    }
    
    /**
     * A parent ignores its own stored span and folds its children's spans together with union,
     * starting from UNDEFINED. That recursion also covers nested parents.
     */
    public ITimeSpan getTimeSpan() {
        if (isParent()) {
            // if we are a parent node, return the union of
            // all of our children's time spans
            ITimeSpan timeSpan = TimeSpan.UNDEFINED;
            
            for (ITimelineObject c : children) {
                timeSpan = timeSpan.union(c.getTimeSpan());
            }
            
            return timeSpan;
        } else {
            // if we are a leaf node, return our own time span
            return timeSpan;
        }
    }
    
    public void setTimeSpan(ITimeSpan timeSpan) {
        if (timeSpan == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }
        
        this.timeSpan = timeSpan;
    }
    
    /**
     * Returns the result of comparing the time span of this timeline object
     * with the time span of the given timeline object.
     */
    public int compareTo(ITimelineObject o) {
        // This compares the span reported by getTimeSpan(), so parents use the union of
        // their children's spans.
        return getTimeSpan().compareTo(o.getTimeSpan());
    }
    
    public void setLabel(String label, LabelType type) {
        labels[type.ordinal()] = label;
    }
    
    /**
     * STATUS, TOOLTIP and DRAG_INFO_TITLE fall back to the NAME label when unset; other types
     * return null.
     */
    public String getLabel(LabelType type) {
        String label = labels[type.ordinal()];
        
        if (label == null) {
            if (type.equals(LabelType.STATUS) ||
                    type.equals(LabelType.TOOLTIP) ||
                    type.equals(LabelType.DRAG_INFO_TITLE)) {
                label = labels[LabelType.NAME.ordinal()];
            }
        }
        
        return label;
    }
    
    public boolean isStartTimeChangeable() {
        return startTimeChangeable;
    }
    
    public void setStartTimeChangeable(boolean startTimeChangeable) {
        this.startTimeChangeable = startTimeChangeable;
    }
    
    public boolean isDurationChangeable() {
        return durationChangeable;
    }
    
    public void setDurationChangeable(boolean durationChangeable) {
        this.durationChangeable = durationChangeable;
    }
    
    /**
     * Edit mode selects the detail popup object and the normal mode selects the plain popup
     * object; the two are stored in separate fields.
     */
    public Object getPopupObject(boolean editMode) {
        if (editMode) {
            return detailPopupObject;
        } else {
            return popupObject;
        }
    }
    
    public void setPopupObject(Object popupObject, boolean editMode) {
        if (editMode) {
            this.detailPopupObject = popupObject;
        } else {
            this.popupObject = popupObject;
        }
    }
    
    public Object getPopupTitleObject() {
        return this.popupTitleObject;
    }
    
    public void setPopupTitleObject(Object popupTitleObject) {
        this.popupTitleObject = popupTitleObject;
    }
    
    public boolean isSelectable() {
        return selectable;
    }
    
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
    
    public boolean isInPlaceEditable() {
        return inPlaceEditable;
    }
    
    public void setInPlaceEditable(boolean inPlaceEditable) {
        this.inPlaceEditable = inPlaceEditable;
    }
    
    /**
     * The check reads the current field, not the argument, so the incoming index itself is not
     * validated.
     */
    public void setLineIndex(int index) {
        if (this.lineIndex < -1) {
            throw new IllegalArgumentException("line index must be larger than or equal to -1");
        }
        
        this.lineIndex = index;
    }
    
    public int getLineIndex() {
        return lineIndex;
    }
    
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
    
    public boolean isDeletable() {
        return deletable;
    }
    
    public Object getStatus() {
        return status;
    }
    
    public void setStatus(Object status) {
        this.status = status;
    }
    
    @Override
    public String toString() {
        // This can return null if the name label was set to null.
        return labels[LabelType.NAME.ordinal()];
    }
    
    public void addChild(ITimelineObject timelineObject) {
        if (timelineObject == null) {
            throw new IllegalArgumentException("timeline object can not be NULL");
        }
        
        if (children == null) {
            children = new ArrayList<ITimelineObject>();
        }
        
        children.add(timelineObject);
    }
    
    public void removeChild(ITimelineObject timelineObject) {
        if (timelineObject == null) {
            throw new IllegalArgumentException("timeline object can not be NULL");
        }
        
        if (children != null) {
            children.remove(timelineObject);
        }
    }

    /**
     * Each child is appended through addChild, so existing children are kept rather than replaced.
     * A null element fails in addChild.
     */
    public void setChildren(ITimelineObject... children) {
        if (children == null) {
            throw new IllegalArgumentException("timeline objects can not be NULL");
        }

        setChildren(Arrays.asList(children));
    }

    public void setChildren(Collection<ITimelineObject> children) {
        if (children == null) {
            throw new IllegalArgumentException("timeline objects can not be NULL");
        }

        for (ITimelineObject c : children) {
            addChild(c);
        }
    }

    /**
     * A non-null but empty children list still counts as a leaf.
     */
    public boolean isParent() {
        return ((children != null) && (children.size() > 0));
    }
    
    public Iterator<ITimelineObject> getChildren() {
        if (children != null) {
            return children.iterator();
        } else {
            return Collections.<ITimelineObject>emptyList().iterator();
        }
    }

    public void setDragActions(int dragActions) {
        this.dragActions = dragActions;
    }

    public int getDragActions() {
        return dragActions;
    }

}
