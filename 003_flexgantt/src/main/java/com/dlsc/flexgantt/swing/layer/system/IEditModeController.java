package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.swing.ObjectBounds;

import java.awt.event.MouseEvent;

/**
 * Implementations of this interface controls what mode the drag layer currently
 * uses based on the information the mouse event and the bounds on which the
 * mouse event occurred.
 * 
 */
public interface IEditModeController {

	/**
	 * An edit mode indicates what properties of the timeline object may be
	 * change (or "edited").
	 */
	public enum EditMode {
		/**
		 * In this mode no property change can be initiated.
		 */
		NONE,
		/**
		 * In this mode the user can change the end time of the sticker by
		 * moving the left/right side of the sticker.
		 */
		CHANGE_END_TIME,
		/**
		 * In this mode the user can change the percentage complete of the
		 * sticker by moving the lefts/right side of the sticker.
		 */
		CHANGE_PERCENTAGE_COMPLETE,
		/**
		 * In this mode the user can change the capacity of the sticker by
		 * moving up/down the top of the sticker.
		 */
		CHANGE_CAPACITY,
		/**
		 * In this mode the user can change the start time of the sticker by
		 * moving the left/right side of the sticker.
		 */
		CHANGE_START_TIME,
		/**
		 * In this mode the user can change the tree table node for the timeline
		 * object referenced by the sticker by moving the top/bottom of the
		 * sticker. (Is currently not used, because it behaves the same like
		 * CHANGE_NODE_AND_TIME_SPAN.)
		 */
		CHANGE_NODE,
		/**
		 * In this mode the user can change the start and the end time of the
		 * timeline object.
		 */
		CHANGE_TIME_SPAN,
		/**
		 * In this mode the user can change both in the same operation.
		 */
		CHANGE_NODE_AND_TIME_SPAN;
	}

	/**
	 * Returns the edit mode for a certain bounds and mouse event.
	 * 
	 * @param layer
	 *            the drag layer
	 * @param bounds
	 *            the bounds
	 * @param e
	 *            the mouse event
	 * @return the edit mode (an EditMode value or null)
	 */
	EditMode getEditMode(DragLayer layer, ObjectBounds bounds, MouseEvent e);
}
