package com.dlsc.flexgantt.model.eventline;

/**
 * Tracks which eventline objects are selected, under either a single or a multiple selection mode.
 */
public interface IEventlineSelectionModel {

    public static enum Mode {

        /**
         * At most one object is selected; adding another replaces it.
         */
        SINGLE_SELECTION,
        MULTIPLE_SELECTION;
    }

    /**
     * Returns the mode which is used to select objects.
     *
     * @return selection mode.
     */
    public Mode getSelectionMode();

    /**
     * Defines the mode which is used to select objects.The {@link Mode#SINGLE_SELECTION} is considered to be the
     * more restrictive one, if you switch from {@link Mode#MULTIPLE_SELECTION}
     * to {@link Mode#SINGLE_SELECTION} and the model already contains more than
     * one selected object all selected objects but the first one will get
     * unselected.
     *
     * @param mode selection mode.
     */
    public void setSelectionMode(Mode mode);

    /**
     * Adds the given object to the current collection of selected objects.
     * Depending on the selection mode this may or may not replace all already
     * selected objects.
     *
     * @param eventlineObject eventline object which should be added to the
     * selection.
     */
    public void addSelection(Object eventlineObject);

    /**
     * Removes the given object from the set of currently selected objects.
     *
     * @param eventlineObject eventline object which should be removed from the
     * selection.
     */
    public void removeSelection(Object eventlineObject);

    /**
     * Removes all objects from the current selection.
     */
    public void clearSelection();

    /**
     * Checks if the given object is currently selected.
     *
     * @param object object which should be checked.
     * @return <code>true</code> if the object is part of the current selection.
     */
    public boolean isSelected(Object object);

    /**
     * Returns all selected objects.
     * @return all selected objects.
     */
    public Object[] getSelection();

    /**
     * Adds the given listener which will get notifications if selections
     * change.
     * @param listener a selection listener.
     */
    public void addEventlineSelectionListener(IEventlineSelectionListener listener);

    /**
     * Removes the given listener if it's active for this model.
     * @param listener a selection listener.
     */
    public void removeEventlineSelectionListener(IEventlineSelectionListener listener);
}
