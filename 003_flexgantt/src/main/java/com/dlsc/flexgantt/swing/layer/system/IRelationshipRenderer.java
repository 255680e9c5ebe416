package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;

/**
 * Implementations of the relationship renderer render the relationships. The
 * rendering has to draw a line between the source and the target object.
 * 
 * 
 */
public interface IRelationshipRenderer extends IRenderer {
	/**
	 * An implementation of this interface has to draw the relationship on the
	 * given graphics object.
	 * 
	 * @param layer
	 *            the relationship layer
	 * @param g
	 *            the graphics
	 * @param r
	 *            the relationship
	 * @param focused
	 *            true if the relationship has the focus (is under the mouse)
	 * @param selected
	 *            true if the relationship is selected
	 * @return a path of the line let the renderer draw (null if no line is drawn)
	 */
	GeneralPath drawRelationship(RelationshipLayer layer, Graphics g, IRelationship r,
			boolean focused, boolean selected);

}
