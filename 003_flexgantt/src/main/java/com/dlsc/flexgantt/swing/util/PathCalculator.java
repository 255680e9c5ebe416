package com.dlsc.flexgantt.swing.util;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * Calculates the path of a relationship line between the bounds of a source
 * and a target object. The path is made of horizontal and vertical segments
 * only. It leaves the source at the middle of its start (left) or end (right)
 * side and reaches the target at the middle of its start or end side; the last
 * point of the path is the point where the target is reached. Subclasses may
 * override the calculations to draw other shapes.
 * <p>
 * Each calculation also records the direction of the arrow head at the end of
 * the path ({@link #getArrowDirection()}) and where the target lies in relation
 * to the source ({@link #getTargetLocation()}).
 * </p>
 */
public class PathCalculator {

	/**
	 * The direction in which the arrow head at the end of a path points.
	 */
	public enum ArrowDirection {

		/** The path enters the target from its right side. */
		LEFT,

		/** The path enters the target from its left side. */
		RIGHT
	}

	/**
	 * Where the point at which the path reaches the target lies in relation to
	 * the point at which it leaves the source.
	 */
	public enum TargetLocation {

		/** Higher up and to the left. */
		ABOVE_LEFT,

		/** Higher up and to the right (or straight above). */
		ABOVE_RIGHT,

		/** On the same height, to the left. */
		LEFT,

		/** On the same height, to the right (or on the same spot). */
		RIGHT,

		/** Further down and to the left. */
		BELOW_LEFT,

		/** Further down and to the right (or straight below). */
		BELOW_RIGHT
	}

	/**
	 * The length of the horizontal segments that leave the source and enter the
	 * target.
	 */
	private static final int OFFSET = 10;

	/**
	 * These hold the results of the last calculation only; any later calculation overwrites them.
	 */
	private ArrowDirection arrowDirection = ArrowDirection.RIGHT;

	private TargetLocation targetLocation = TargetLocation.RIGHT;

	/**
	 * Calculates the path from the end (right side) of the source to the start
	 * (left side) of the target. The arrow points to the right.
	 *
	 * @param sourceRect
	 *            the bounds of the source object
	 * @param targetRect
	 *            the bounds of the target object
	 * @return the path
	 */
	public GeneralPath calculatePathEndToStart(Rectangle sourceRect, Rectangle targetRect) {
		int sx = sourceRect.x + sourceRect.width;
		int tx = targetRect.x;
		// Must be set before calculatePath, which reads it to pick the side the target is entered
		// from.
		arrowDirection = ArrowDirection.RIGHT;
		// Source x 0, width 50 and target x 100 give exit 60 and entry 90; 60 <= 90, so one
		// vertical segment joins them.
		return calculatePath(sourceRect, targetRect, sx, sx + OFFSET, tx, tx - OFFSET);
	}

	/**
	 * Calculates the path from the start (left side) of the source to the start
	 * (left side) of the target. The path runs around the left of both objects.
	 * The arrow points to the right.
	 *
	 * @param sourceRect
	 *            the bounds of the source object
	 * @param targetRect
	 *            the bounds of the target object
	 * @return the path
	 */
	public GeneralPath calculatePathStartToStart(Rectangle sourceRect, Rectangle targetRect) {
		int sx = sourceRect.x;
		int tx = targetRect.x;
		// Exit and entry columns are the same, 10 px left of the leftmost start, so calculatePath
		// always takes the direct branch here.
		int x = Math.min(sx, tx) - OFFSET;
		arrowDirection = ArrowDirection.RIGHT;
		return calculatePath(sourceRect, targetRect, sx, x, tx, x);
	}

	/**
	 * Calculates the path from the end (right side) of the source to the end
	 * (right side) of the target. The path runs around the right of both
	 * objects. The arrow points to the left.
	 *
	 * @param sourceRect
	 *            the bounds of the source object
	 * @param targetRect
	 *            the bounds of the target object
	 * @return the path
	 */
	public GeneralPath calculatePathEndToEnd(Rectangle sourceRect, Rectangle targetRect) {
		int sx = sourceRect.x + sourceRect.width;
		int tx = targetRect.x + targetRect.width;
		// As in start-to-start, exit and entry coincide, here 10 px right of the rightmost end, so
		// the path is always direct.
		int x = Math.max(sx, tx) + OFFSET;
		arrowDirection = ArrowDirection.LEFT;
		return calculatePath(sourceRect, targetRect, sx, x, tx, x);
	}

	/**
	 * Calculates the path from the start (left side) of the source to the end
	 * (right side) of the target. The arrow points to the left.
	 *
	 * @param sourceRect
	 *            the bounds of the source object
	 * @param targetRect
	 *            the bounds of the target object
	 * @return the path
	 */
	public GeneralPath calculatePathStartToEnd(Rectangle sourceRect, Rectangle targetRect) {
		int sx = sourceRect.x;
		int tx = targetRect.x + targetRect.width;
		arrowDirection = ArrowDirection.LEFT;
		// Arrow points left, so the path is direct only while the exit column lies at or right of
		// the entry column.
		return calculatePath(sourceRect, targetRect, sx, sx - OFFSET, tx, tx + OFFSET);
	}

	/*
	 * Builds the path: from the source anchor (sx) horizontally to the exit
	 * column (ex), then vertically and horizontally to the entry column (nx),
	 * and from there horizontally into the target anchor (tx). If the exit
	 * column already lies on the entry side of the target, one vertical segment
	 * joins them. Otherwise the path turns back in a horizontal segment that
	 * runs in the gap between the two objects, or below both of them if they
	 * overlap vertically.
	 */
	private GeneralPath calculatePath(Rectangle sourceRect, Rectangle targetRect, int sx, int ex, int tx, int nx) {
		// The vertical middle, rounded down: y 5 and height 15 give 12.
		int sy = sourceRect.y + sourceRect.height / 2;
		int ty = targetRect.y + targetRect.height / 2;

		// The location compares the two anchor points, not the rectangles.
		updateTargetLocation(sx, sy, tx, ty);

		GeneralPath path = new GeneralPath();
		path.moveTo(sx, sy);
		path.lineTo(ex, sy);

		boolean enterFromLeft = arrowDirection == ArrowDirection.RIGHT;
		// Source x 0, width 100 and target x 50 in end-to-start give exit 110 and entry 40. 110 >
		// 40, so the path turns back.
		boolean direct = enterFromLeft ? ex <= nx : ex >= nx;

		if (direct) {
			path.lineTo(ex, ty);
		} else {
			int y;
			// Edges that touch count as a gap. Source bottom 20 and target top 40 give a turn-back
			// row at y 30.
			if (sourceRect.y + sourceRect.height <= targetRect.y) {
				// target below the source
				y = (sourceRect.y + sourceRect.height + targetRect.y) / 2;
			} else if (targetRect.y + targetRect.height <= sourceRect.y) {
				// target above the source
				y = (targetRect.y + targetRect.height + sourceRect.y) / 2;
			} else {
				// the objects overlap vertically: pass below both of them
				y = Math.max(sourceRect.y + sourceRect.height, targetRect.y + targetRect.height) + OFFSET;
			}
			path.lineTo(ex, y);
			path.lineTo(nx, y);
			path.lineTo(nx, ty);
		}
		// The last segment enters the target horizontally, so the final point is always (tx, ty).
		path.lineTo(tx, ty);

		return path;
	}

	private void updateTargetLocation(int sx, int sy, int tx, int ty) {
		// Equal x counts as right and equal y as the same height, so identical anchors give RIGHT.
		boolean left = tx < sx;
		if (ty < sy) {
			targetLocation = left ? TargetLocation.ABOVE_LEFT : TargetLocation.ABOVE_RIGHT;
		} else if (ty > sy) {
			targetLocation = left ? TargetLocation.BELOW_LEFT : TargetLocation.BELOW_RIGHT;
		} else {
			targetLocation = left ? TargetLocation.LEFT : TargetLocation.RIGHT;
		}
	}

	/**
	 * Returns the direction of the arrow head at the end of the path calculated
	 * last.
	 *
	 * @return the arrow direction
	 */
	public ArrowDirection getArrowDirection() {
		return arrowDirection;
	}

	/**
	 * Returns where the target of the path calculated last lies in relation to
	 * its source.
	 *
	 * @return the target location
	 */
	public TargetLocation getTargetLocation() {
		return targetLocation;
	}
}
