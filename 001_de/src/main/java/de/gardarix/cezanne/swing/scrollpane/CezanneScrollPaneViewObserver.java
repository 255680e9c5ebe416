/*
 * Keeps one handler per scroll pane and passes to the service every property change of the pane
 * and of its current view, plus each time the viewport gains or loses a child. attachTo registers
 * the handler on the pane and then on the pane's viewport and view; detachFrom undoes the same
 * chain. When the pane fires a "viewport" change, the handler moves its listeners from the old
 * viewport and view to the new ones before it notifies the service. The map holds panes weakly as
 * keys and handlers through weak references, so the map alone keeps neither alive; a handler stays
 * reachable through the listener lists it is registered in.
 */
package de.gardarix.cezanne.swing.scrollpane;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Watches scroll panes for a new viewport, a new view and property changes of the view, and tells the scroll pane
 * service about each.
 */
@CodeGroup("cezanne-core")
public class CezanneScrollPaneViewObserver {

	/**
	 * The property name a JScrollPane fires when its viewport is replaced; propertyChange compares
	 * against it to re-attach.
	 */
	private static final String VIEWPORT = "viewport";

	protected final CezanneScrollPaneService service;

	/** The handlers are held weakly: each holds its scroll pane, which holds it as a listener. */
	protected final Map<JScrollPane, WeakReference<Handler>> handlers = new WeakHashMap<JScrollPane, WeakReference<Handler>>();

	public CezanneScrollPaneViewObserver(CezanneScrollPaneService service) {
		this.service = service;
	}

	public void attachTo(JScrollPane scrollpane) {
		// A pane already in the map is skipped, so its listeners are never registered twice.
		if (handlers.containsKey(scrollpane)) {
			return;
		}
		Handler handler = new Handler(scrollpane);
		handlers.put(scrollpane, new WeakReference<Handler>(handler));
		scrollpane.addPropertyChangeListener(handler);
		// The viewport is attached after the pane listener is in place, so a later replacement of
		// the viewport is caught.
		handler.attachViewport(scrollpane.getViewport());
	}

	public void detachFrom(JScrollPane scrollpane) {
		// If the pane was never attached or its reference is empty, nothing else happens.
		WeakReference<Handler> reference = handlers.remove(scrollpane);
		Handler handler = reference == null ? null : reference.get();
		if (handler != null) {
			scrollpane.removePropertyChangeListener(handler);
			handler.detachViewport();
		}
	}

	/**
	 * Listens to one scroll pane, its viewport and the viewport's view.
	 */
	protected class Handler implements PropertyChangeListener, ContainerListener {

		protected final JScrollPane scrollpane;

		/**
		 * The viewport listened to now; null after detachViewport or when the pane has none.
		 */
		protected JViewport viewport;

		protected Component view;

		protected Handler(JScrollPane scrollpane) {
			this.scrollpane = scrollpane;
		}

		/**
		 * Overwrites the field without unhooking the previous viewport, so callers detach that one
		 * first, as propertyChange does.
		 */
		protected void attachViewport(JViewport newViewport) {
			viewport = newViewport;
			if (viewport != null) {
				viewport.addContainerListener(this);
				attachView(viewport.getView());
			}
		}

		protected void detachViewport() {
			if (viewport != null) {
				viewport.removeContainerListener(this);
				// Passing null only removes the listener from the current view.
				attachView(null);
				viewport = null;
			}
		}

		/**
		 * Moves this handler's property listener from the old view to the new one; null on either
		 * side is skipped, and passing the same view re-registers it once.
		 */
		protected void attachView(Component newView) {
			if (view != null) {
				view.removePropertyChangeListener(this);
			}
			view = newView;
			if (view != null) {
				view.addPropertyChangeListener(this);
			}
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The handler also listens to the view, so the source check keeps a view property that
			// happens to be named "viewport" from causing a re-attach.
			if (evt.getSource() == scrollpane && VIEWPORT.equals(evt.getPropertyName())) {
				detachViewport();
				attachViewport(scrollpane.getViewport());
			}
			// Every change reaches the service with its property name, a viewport swap included,
			// after the listeners have moved.
			service.viewChanged(scrollpane, evt.getPropertyName());
		}

		@Override
		public void componentAdded(ContainerEvent e) {
			// The view is read again from the viewport rather than taken from the event, so the
			// listener follows whatever the view is now.
			attachView(viewport.getView());
			// A change of view reaches the service with no property name.
			service.viewChanged(scrollpane, null);
		}

		@Override
		public void componentRemoved(ContainerEvent e) {
			// After the only child is removed, getView returns null, so the listener is dropped
			// and the view field is cleared.
			attachView(viewport.getView());
			service.viewChanged(scrollpane, null);
		}
	}
}
