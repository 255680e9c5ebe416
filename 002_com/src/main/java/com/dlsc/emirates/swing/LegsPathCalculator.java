/*
 * Builds the link between two legs, from the source's right end to the target's left end, 2 pixels
 * above each bottom.
 */
package com.dlsc.emirates.swing;

import com.dlsc.flexgantt.swing.util.PathCalculator;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public class LegsPathCalculator extends PathCalculator {

	@Override
	public GeneralPath calculatePathEndToStart(Rectangle sourceRect,
			Rectangle targetRect) {
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 2);
		path.moveTo(sourceRect.x + sourceRect.width, sourceRect.y
				+ sourceRect.height - 2);
		// With source x 10 and target x 14 the difference is 4, so only the start point is
		// returned and no line is drawn.
		if (targetRect.x - sourceRect.x > 4) {
			path.lineTo(targetRect.x, targetRect.y + targetRect.height - 2);
		}
		return path;
	}

}
