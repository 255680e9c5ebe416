/*
 * Adapts Cezanne layered painting to InfoNode's component painter API. A shared context and a
 * fixed list of layers are stored at construction. Each paint or color request first writes the
 * component's current region state into that context and then asks the context for the result.
 */
package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import net.infonode.gui.componentpainter.AbstractComponentPainter;
import net.infonode.util.Direction;

@CodeGroup("cezanne-infonode")
public class InfoNodeLayerPainter extends AbstractComponentPainter
{
	private static final long serialVersionUID = 1L;

	protected CezanneContext<?> context;
	protected PaintLayer[] layers;

	/**
	 * Captured from the context's paint count at construction and ORed with the live component
	 * state on every call, so the painter keeps its own base flags.
	 */
	protected int stateFlags;

	public InfoNodeLayerPainter(CezanneContext<?> context, PaintLayer... layers)
	{
		this.context = context;
		this.layers = layers;
		stateFlags = this.context.getPaintCount();
	}

	protected CezanneContext<?> resolveContext(Component c)
	{
		// The context is shared, so its region state is overwritten on every call and is only
		// valid for the request that follows.
		context.setRegionState(stateFlags | InfoNodeStateUtil.getComponentState(c));
		return context;
	}

	public Color getColor(Component c)
	{
		return resolveContext(c).getColor(ColorUsage.FOREGROUND);
	}

	public void paint(Component c, Graphics g, int x, int y, int w, int h, Direction direction, boolean focus, boolean mouseOver)
	{
		// Direction, focus and mouseOver are ignored; the component's own state, read in
		// resolveContext, decides the look.
		paint(c, g, x, y, w, h);
	}

	public void paint(Component c, Graphics g, int x, int y, int w, int h)
	{
		// Each layer re-resolves the context before painting, so every layer sees the component's
		// current state.
		for (final PaintLayer layer : layers)
		{
			resolveContext(c).paintLayer(layer, g, x, y, w, h);
			if(InfoNodeTabbedPanelUI.skipFlag != 0) break;
		}
	}

}
