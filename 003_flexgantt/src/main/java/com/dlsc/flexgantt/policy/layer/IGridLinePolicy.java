package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.policy.IPolicy;
import com.dlsc.flexgantt.util.GridLineMode;

/**
 * This policy is used to determine whether major or minor grid lines should be
 * visible in the grid controller depending on the provided gridline-mode.
 * 
 */
public interface IGridLinePolicy extends IPolicy {

	/**
	 * Determines whether major grid lines should be visible in a gantt chart
	 * corresponding to the provided dateline model and grid line mode. If the
	 * given grid line mode is
	 * <ul>
	 * <li>GridLineMode.MAJOR_GRID_LINES this method should return TRUE<br>
	 * <li>GridLineMode.MINOR_GRID_LINES this method should return FALSE<br>
	 * <li>GridLineMode.COMBINED_GRID_LINES this method should return TRUE if
	 * the result for <code>isMinorGridLinesVisible(datelineModel, mode)</code> is FALSE,
	 * and otherwise FALSE<br>
	 * <li>GridLineMode.NO_GRID_LINES this method should return FALSE<br>
	 * </ul>
	 * 
	 * @param datelineModel
	 *            the timeline model
	 * @param mode
	 *            the current grid line mode
	 * @return whether major grid lines should be visible.
	 */
	boolean isMajorGridLinesVisible(IDatelineModel datelineModel, GridLineMode mode);

	/**
	 * Determines whether minor grid lines should be visible in a gantt chart
	 * corresponding to the provided dateline model and grid line mode. If the
	 * given grid line mode is
	 * <ul>
	 * <li>GridLineMode.MAJOR_GRID_LINES this method should return FALSE<br>
	 * <li>GridLineMode.MINOR_GRID_LINES this method should return TRUE<br>
	 * <li>GridLineMode.COMBINED_GRID_LINES this method should return TRUE if
	 * the result for <code>isMajorGridLinesVisible(datelineModel, mode)</code> is FALSE,
	 * and otherwise FALSE<br>
	 * <li>GridLineMode.NO_GRID_LINES this method should return FALSE<br>
	 * </ul>
	 * 
	 * @param datelineModel
	 *            the timeline model
	 * @param mode
	 *            the current grid line mode
	 * @return whether minor grid lines should be visible.
	 */
	boolean isMinorGridLinesVisible(IDatelineModel datelineModel, GridLineMode mode);
}
