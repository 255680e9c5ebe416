package com.dlsc.flexgantt.swing.util;

import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

/**
 * A drop target that accepts more than one drop target listener. A plain
 * {@link DropTarget} takes a single listener only; this one passes every drag
 * and drop event on to all listeners added to it, in the order they were
 * added. The first listener is the one of the plain drop target, the others
 * are kept in a list of their own.
 */
public class MultiDropTarget extends DropTarget {

	/** The listeners added after the first one. */
	private final List<DropTargetListener> listeners = new ArrayList<DropTargetListener>();

	/**
	 * Creates a drop target for the given component.
	 *
	 * @param c
	 *            the component receiving the drops
	 * @param actions
	 *            the accepted drop actions (see DnDConstants)
	 * @param listener
	 *            the first listener
	 */
	public MultiDropTarget(Component c, int actions, DropTargetListener listener) {
		super(c, actions, listener);
	}

	@Override
	public synchronized void addDropTargetListener(DropTargetListener dtl) {
		// A plain DropTarget takes one listener and throws TooManyListenersException for a second.
		// That exception sends every further listener into the list, and duplicates are ignored.
		try {
			super.addDropTargetListener(dtl);
		} catch (TooManyListenersException ex) {
			// the plain drop target already has its listener
			if (!listeners.contains(dtl)) {
				listeners.add(dtl);
			}
		}
	}

	@Override
	public synchronized void removeDropTargetListener(DropTargetListener dtl) {
		// The list is checked first. A listener found neither there nor as the plain one reaches
		// DropTarget, which throws IllegalArgumentException.
		if (!listeners.remove(dtl)) {
			super.removeDropTargetListener(dtl);
		}
	}

	private synchronized List<DropTargetListener> getListeners() {
		// Events are sent to a copy, so a listener may add or remove listeners while an event is
		// being passed on.
		return new ArrayList<DropTargetListener>(listeners);
	}

	@Override
	public synchronized void dragEnter(DropTargetDragEvent dtde) {
		// The plain drop target and its listener handle each event before the listeners in the
		// list.
		super.dragEnter(dtde);
		for (DropTargetListener l : getListeners()) {
			l.dragEnter(dtde);
		}
	}

	@Override
	public synchronized void dragOver(DropTargetDragEvent dtde) {
		super.dragOver(dtde);
		for (DropTargetListener l : getListeners()) {
			l.dragOver(dtde);
		}
	}

	@Override
	public synchronized void dropActionChanged(DropTargetDragEvent dtde) {
		super.dropActionChanged(dtde);
		for (DropTargetListener l : getListeners()) {
			l.dropActionChanged(dtde);
		}
	}

	@Override
	public synchronized void dragExit(DropTargetEvent dte) {
		super.dragExit(dte);
		for (DropTargetListener l : getListeners()) {
			l.dragExit(dte);
		}
	}

	@Override
	public synchronized void drop(DropTargetDropEvent dtde) {
		super.drop(dtde);
		for (DropTargetListener l : getListeners()) {
			l.drop(dtde);
		}
	}
}
