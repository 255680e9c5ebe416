package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.IPropertiesOwner;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.util.LabelType;

import java.util.Iterator;

/**
 * A timeline object is an object displayed on a layer of a gantt chart row. It
 * has a time span, labels, popup contents and a set of flags that tell the
 * gantt chart how the user may interact with it. Timeline objects are ordered
 * by their time spans.
 *
 */
public interface ITimelineObject extends IPropertiesOwner, Comparable<ITimelineObject> {

    /**
     * Returns the time span of this timeline object.
     *
     * @return the time span of this timeline object
     */
    ITimeSpan getTimeSpan();

    /**
     * Sets the time span of this timeline object.
     *
     * @param timeSpan the new time span
     */
    void setTimeSpan(ITimeSpan timeSpan);

    /**
     * Returns the label of the given type.
     *
     * @param type the label type
     * @return the label text, may be null
     */
    String getLabel(LabelType type);

    /**
     * Returns whether the user can select this timeline object.
     */
    boolean isSelectable();

    /**
     * Returns whether the start time of this timeline object can be changed.
     */
    boolean isStartTimeChangeable();

    /**
     * Returns whether the duration of this timeline object can be changed.
     */
    boolean isDurationChangeable();

    /**
     * Returns whether this timeline object can be edited in place.
     */
    boolean isInPlaceEditable();

    /**
     * Returns whether this timeline object can be deleted by the user.
     */
    boolean isDeletable();

    /**
     * Returns the object shown inside the popup of this timeline object.
     *
     * @param editMode true for the popup shown in edit (detail) mode
     * @return the popup content
     */
    Object getPopupObject(boolean editMode);

    /**
     * Returns the object shown in the title of the popup.
     */
    Object getPopupTitleObject();

    /**
     * Returns the index of the line of the row on which this timeline object
     * is placed, or -1 if it is not assigned to a line.
     */
    int getLineIndex();

    /**
     * Returns the drag actions (bitwise or of the drag and drop constants)
     * enabled for this timeline object.
     */
    int getDragActions();

    /**
     * Returns the status of this timeline object.
     */
    Object getStatus();

    /**
     * Returns whether this timeline object has children.
     */
    boolean isParent();

    /**
     * Returns the children of this timeline object.
     *
     * @param <T> the type of the children
     * @return an iterator over the children
     */
    <T extends ITimelineObject> Iterator<T> getChildren();

}
