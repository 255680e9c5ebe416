/*
 * Builds the link between two routes along their top edges, from the source's right end to the
 * target's left end.
 */
package com.dlsc.emirates.swing;

import com.dlsc.flexgantt.swing.util.PathCalculator;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public class RoutesPathCalculator extends PathCalculator {

	@Override
	public GeneralPath calculatePathEndToStart(Rectangle sourceRect,
			Rectangle targetRect) {
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 2);
		path.moveTo(sourceRect.x + sourceRect.width, sourceRect.y);
		// The line is added only when the target starts more than 4 pixels right of the source's
		// start; otherwise the path holds just its start point.
		if (targetRect.x - sourceRect.x > 4) {
			path.lineTo(targetRect.x, targetRect.y);
		}
		return path;
	}

}
