/*
 * System layer that paints a drop shadow beneath the tree-table node being animated. It is visible
 * only while an animation node exists and the animation controller reports the shadow as visible.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.util.GraphicsUtilities;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Layer that draws a drop shadow below the node being animated.
 * 
 * 
 */
public class DropShadowLayer extends AbstractSystemLayer {

	/**
	 * Constructor.
	 */
	public DropShadowLayer(LayerContainer lc) {
		super("Drop Shadow", lc);
		setAlpha(1f);
	}

	@Override
	public boolean isVisible() {
		TreeTable table = getTreeTable();
		return table.getAnimationNode() != null && table.getNodeAnimationController().isShadowVisible();
	}

	@Override
	protected void paintLayer(Graphics g) {
		super.paintLayer(g);

		TreeTable table = getTreeTable();
		TreeTableNode node = table.getAnimationNode();
		
		// The shadow starts at the node's bottom edge (y 40 with height 20 gives 60) and spans the
		// layer's full width; node is used without a null check, so this relies on the animation
		// node that isVisible tests for.
		int clipLine = node.getY() + node.getHeight();
		
		// paint the drop shadow
		Graphics2D g2d = (Graphics2D)g;
		GraphicsUtilities.drawDropShadow(layerContainer, g2d, 0, clipLine, getWidth());
	}
}
