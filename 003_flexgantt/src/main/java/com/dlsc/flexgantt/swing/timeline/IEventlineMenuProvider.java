/*
 * Supplies the popup menu for a mouse event on an eventline, given the time under the pointer.
 */
package com.dlsc.flexgantt.swing.timeline;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * An eventline popup menu provider.
 */
public interface IEventlineMenuProvider {

    JPopupMenu getPopupMenu(Eventline eventline, MouseEvent mouseEvent, long timeAtX, Object[] eventlineObjects);

}
