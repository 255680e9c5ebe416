package com.dlsc.flexgantt.swing;

import java.awt.Component;
import java.awt.event.InputEvent;

/**
 * This interface defines the methods needed by all objects which provides
 * editing functionality to the rendering components.
 */
public interface IEditable {

    /**
     * Returns TRUE if in edit mode and FALSE otherwise.
     * 
     * @return TRUE if in edit mode.
     */
    boolean isEditing();

    /**
     * Returns the editor component.
     * 
     * @return The editor component.
     */
    Component getEditorComponent();

    /**
     * Called by the repaint manager, if the focus is still on the edit cell and
     * the mouse input started the repaint request. It is in the discretion of
     * the editing component to change the current editing state or not.
     * 
     * @param e
     *            mouse event which triggered an repaint request.
     * @return TRUE if editing mode has been started.
     */
    boolean editCellFocused(InputEvent e);

}
