/*
 * Mouse input wrapper that sends every click, motion, press, release and hover event to the
 * wrapped listener only while MenuInteractionState's dispatcher is not running. The menu UIs
 * install it around their inherited listeners, so these events reach the inherited handling only
 * while the dispatcher is idle.
 */
package de.gardarix.bizlaf.menu;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

public class GuardedMouseListener implements MouseInputListener {

	protected MouseInputListener delegate;

	/**
	 * Keeps the listener created by the inherited UI code, and every event is handed to that same
	 * instance.
	 */
	public GuardedMouseListener(MouseInputListener delegate) {
		this.delegate = delegate;
	}

	/**
	 * Every event method checks this first, so the block applies to all seven event types in the
	 * same way.
	 */
	protected boolean isBlocked() {
		return MenuInteractionState.dispatcher.isRunning();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MouseInputListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// The guard only withholds events; once the run ends, the next event is forwarded without
		// any catch-up.
		if (!isBlocked())
			delegate.mouseClicked(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MouseInputListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// Dropping drags and moves during a run keeps the pointer from changing the highlighted
		// item.
		if (!isBlocked())
			delegate.mouseDragged(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MouseInputListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		if (!isBlocked())
			delegate.mouseEntered(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MouseInputListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		if (!isBlocked())
			delegate.mouseExited(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MouseInputListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		if (!isBlocked())
			delegate.mouseMoved(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MouseInputListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// A press that is blocked is never delivered, so a later release may reach the delegate
		// without its matching press.
		if (!isBlocked())
			delegate.mousePressed(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.MouseInputListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		if (!isBlocked())
			delegate.mouseReleased(e);
	}

}
