package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectEditor;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectEditorListener;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * The editing layer is a system layer for editing the timeline objects in the
 * gantt chart.
 * 
 */
public class EditingLayer extends AbstractSystemLayer implements MouseListener,
		ITimelineObjectEditorListener {

	/** The one and only editor used by the layer. */
	private ITimelineObjectEditor editor;

	/**
	 * A listener on the permanent focus owner of the keyboard focus manager. It
	 * is used to stop the editing when another window is activated.
	 */
	private EditorRemover editorRemover;

	/** The component used to edit the timeline object. */
	private Component editorComp;

	/** The timeline object that should be edited. */
	private TimelineObjectPath editedTimelineObject;

	/**
	 * Creates a new editing layer for the given layer container.
	 * 
	 * @param lc
	 *            the layer container
	 */
	public EditingLayer(LayerContainer lc) {
		super("EditingLayer", lc);

		// Cancel rather than stop, because the editor was placed and clamped against the old
		// container size.
		lc.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				if (isEditing()) {
					ITimelineObjectEditor editor = getTimelineObjectEditor();
					if (editor != null) {
						editor.cancelEditing();
					}
				}
			}
		});
		lc.addMouseListener(this);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Only an unconsumed left-button double click starts in-place editing; single clicks and other
	 * buttons are left to other listeners.
	 */
	public void mouseClicked(MouseEvent e) {
		if (!e.isConsumed() && e.getClickCount() == 2
				&& e.getButton() == MouseEvent.BUTTON1) {
			TreeTable table = getTreeTable();

			// A row of -1 means the click lies below the last row, so there is nothing to edit.
			int row = table.getRowAt(e.getY());
			if (row != -1) {
				ObjectBounds bounds = layerContainer.getObjectBoundsAt(e
						.getX(), e.getY());
				if (bounds != null) {
					IPolicyProvider pp = getLayerPolicyProvider();
					IEditTimelineObjectPolicy ep = pp
							.getPolicy(IEditTimelineObjectPolicy.class);
					// The edit policy decides per object; an object under the mouse is not
					// editable unless the policy agrees.
					if (ep.isInPlaceEditable(bounds.getPath(), getModel())) {
						editObjectAt(bounds.getPath(), e.getX(), e.getY());
						// Once editing starts, the cursor is reset to the default so the cursor
						// shown over the object does not stay over the editor.
						layerContainer.setCursor(Cursor
								.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			}
		}
	}

	/**
	 * Class that listens if the focus is applied to another window.
	 * 
	 */
	class EditorRemover implements PropertyChangeListener {
		/** Reference to the focus manager. */
		private KeyboardFocusManager focusManager;

		/**
		 * Creates a new editor remover.
		 * 
		 * @param fm
		 *            the keyboard focus manager to listen to.
		 */
		public EditorRemover(KeyboardFocusManager fm) {
			focusManager = fm;
		}

		/**
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent ev) {
			// Editing ends on focus changes only when the container's client property
			// "terminateEditOnFocusLost" holds Boolean.TRUE.
			if (isEditing()
					&& layerContainer.getClientProperty("terminateEditOnFocusLost") == Boolean.TRUE) {
				Component c = focusManager.getPermanentFocusOwner();
				// Walks up from the new permanent focus owner. Reaching the layer container keeps
				// editing going. Reaching a top-level window or parentless applet ends the walk.
				while (c != null) {
					if (c == layerContainer) {
						// focus remains inside the layer container
						return;
					} else if ((c instanceof Window)
							|| (c instanceof Applet && c.getParent() == null)) {
						// Editing only ends when that top-level is this container's own root;
						// focus inside another window is ignored. A refused stop falls back to
						// cancel, so the editor is always finished.
						if (c == SwingUtilities.getRoot(layerContainer)) {
							if (!getTimelineObjectEditor().stopEditing()) {
								getTimelineObjectEditor().cancelEditing();
							}
						}
						break;
					}
					c = c.getParent();
				}
			}
		}
	}

	/**
	 * Removes the editor from the layer.
	 */
	public void removeEditor() {
		// Unregisters the focus listener first, so focus changes caused by removing the editor
		// component cannot reenter the remover.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.removePropertyChangeListener("permanentFocusOwner",
						editorRemover);
		editorRemover = null;

		ITimelineObjectEditor editor = getTimelineObjectEditor();
		if (editor != null) {
			editor.removeTimelineObjectEditorListener(this);
			if (editorComp != null) {
				layerContainer.remove(editorComp);
			}
			// After this isEditing() returns false. The edited path is kept and is still returned
			// by getEditedTimelineObject().
			setTimelineObjectEditor(null);
			editorComp = null;
			repaint();
		}
	}

	/**
	 * Returns the component used for editing.
	 * 
	 * @return the component used for editing
	 */
	public Component getEditorComponent() {
		return editorComp;
	}

	/**
	 * Returns true if the layer is currently editing a timeline object.
	 * 
	 * @return true if the layer is currently editing a timeline object
	 */
	public boolean isEditing() {
		if (editor != null) {
			return true;
		}
		return false;
	}

	/**
	 * Call this method to set the current editor.
	 * 
	 * @param editor
	 *            the new editor
	 */
	private void setTimelineObjectEditor(ITimelineObjectEditor editor) {
		this.editor = editor;
	}

	/**
	 * Returns the current timeline object editor.
	 * 
	 * @return the current timeline object editor
	 */
	public ITimelineObjectEditor getTimelineObjectEditor() {
		return editor;
	}

	/**
	 * Returns the timeline object that is edited or <code>null</code> if no
	 * timeline object is currently edited.
	 * 
	 * @return the timeline object that is edited
	 */
	public TimelineObjectPath getEditedTimelineObject() {
		return editedTimelineObject;
	}

	/**
	 * Fetches the editor component and sets the layer container as its next
	 * focusable component if none is set.
	 * 
	 * @param editor
	 *            the editor
	 * @param path
	 *            the path of the edited timeline object
	 * @return the editor component
	 */
	private Component prepareEditor(ITimelineObjectEditor editor,
			TimelineObjectPath path) {
		// The editor may return null, which editObjectAt treats as "cannot edit".
		Component comp = editor.getTimelineObjectEditorComponent(this, path);
		if (comp instanceof JComponent) {
			JComponent jComp = (JComponent) comp;
			// An existing next-focus target is kept; otherwise tabbing out of the editor returns
			// focus to the layer container.
			if (jComp.getNextFocusableComponent() == null) {
				jComp.setNextFocusableComponent(layerContainer);
			}
		}
		return comp;
	}

	/**
	 * This method initiates editing of the given timeline object. The editor
	 * component is placed at the given location.
	 * 
	 * @param path
	 *            the timeline object to edit
	 * @param x
	 *            the x coordinate of the editor
	 * @param y
	 *            the y coordinate of the editor
	 * @return false if for any reason the node can not be edited.
	 */
	private boolean editObjectAt(TimelineObjectPath path, int x, int y) {
		// A running edit must stop first; if the current editor refuses, the new edit is not
		// started and false is returned.
		if (this.editor != null) {
			if (!this.editor.stopEditing()) {
				return false;
			}
		}
		if (path == null) {
			return false;
		}

		editedTimelineObject = path;

		if (editorRemover == null) {
			KeyboardFocusManager fm = KeyboardFocusManager
					.getCurrentKeyboardFocusManager();
			editorRemover = new EditorRemover(fm);
			// Registered at most once per editing session; removeEditor unregisters it and sets it
			// back to null.
			fm.addPropertyChangeListener("permanentFocusOwner", editorRemover);
		}

		ITimelineObjectEditor editor = null;
		Class cl = editedTimelineObject.getTimelineObject().getClass();
		// The editor is looked up by the exact runtime class of the timeline object; without one,
		// nothing is edited and false is returned.
		editor = layerContainer.getTimelineObjectEditor(cl);

		if (editor != null) {

			editorComp = prepareEditor(editor, path);
			if (editorComp == null) {
				// the editor was not instantiated so we can not edit the
				// element.
				removeEditor();
				return false;
			}
			layerContainer.add(editorComp);

			// Position the editor component at the given location, kept
			// inside the layer container where possible.
			Dimension dim = editorComp.getPreferredSize();
			// The editor is shifted left or up so it ends at the container's edge. For example,
			// with x = 500, container width 600 and preferred width 150, the left edge becomes
			// min(500, 450) = 450.
			editorComp.setBounds(Math.min(x, layerContainer.getWidth()
					- dim.width), Math.min(y, layerContainer.getHeight()
					- dim.height), dim.width, dim.height);
			editorComp.invalidate();
			editorComp.validate();

			// Set before adding the listener, so the editingStopped or editingCanceled callbacks
			// see isEditing() as true.
			setTimelineObjectEditor(editor);
			editor.addTimelineObjectEditorListener(this);

			// We request focus into the editor.
			editorComp.requestFocusInWindow();

			layerContainer.scrollRectToVisible(editorComp.getBounds());

			return true;
		}
		return false;
	}

	public void editingStopped(ChangeEvent e) {
		ITimelineObjectEditor editor = getTimelineObjectEditor();
		if (editor != null) {
			removeEditor();
		}
	}

	public void editingCanceled(ChangeEvent e) {
		removeEditor();
	}
}
