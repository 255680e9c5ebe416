/*
 * Drag listener wrapper that forwards each of the four menu-drag events to the wrapped listener
 * only while the shared dispatcher is idle, and silently drops them during a run.
 */
package de.gardarix.bizlaf.menu;

import javax.swing.event.MenuDragMouseEvent;
import javax.swing.event.MenuDragMouseListener;

public class GuardedMenuDragListener implements MenuDragMouseListener {

	protected MenuDragMouseListener delegate;

	public GuardedMenuDragListener(MenuDragMouseListener delegate) {
		this.delegate = delegate;
	}

	/**
	 * Reads the shared dispatcher on every event rather than caching it, so blocking begins and
	 * ends exactly with each run.
	 */
	protected boolean isBlocked() {
		return MenuInteractionState.dispatcher.isRunning();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MenuDragMouseListener#menuDragMouseDragged(javax.swing.event
	 * .MenuDragMouseEvent)
	 */
	@Override
	public void menuDragMouseDragged(MenuDragMouseEvent e) {
		// A dropped drag event is lost, not replayed after the run finishes.
		if (!isBlocked())
			delegate.menuDragMouseDragged(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MenuDragMouseListener#menuDragMouseEntered(javax.swing.event
	 * .MenuDragMouseEvent)
	 */
	@Override
	public void menuDragMouseEntered(MenuDragMouseEvent e) {
		// Blocking entry during a run keeps the drag from changing the menu selection while
		// delayed items are being handled.
		if (!isBlocked())
			delegate.menuDragMouseEntered(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MenuDragMouseListener#menuDragMouseExited(javax.swing.event
	 * .MenuDragMouseEvent)
	 */
	@Override
	public void menuDragMouseExited(MenuDragMouseEvent e) {
		if (!isBlocked())
			delegate.menuDragMouseExited(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MenuDragMouseListener#menuDragMouseReleased(javax.swing.event
	 * .MenuDragMouseEvent)
	 */
	@Override
	public void menuDragMouseReleased(MenuDragMouseEvent e) {
		// Releasing a drag normally triggers a click, so dropping it here also keeps a second
		// click from starting during a run.
		if (!isBlocked())
			delegate.menuDragMouseReleased(e);
	}

}
