/*
 * Border for InfoNode tabs that paints Cezanne layers through a shared context and takes its
 * insets from that same context. Like the layer painter, each call ORs the stored paint count with
 * the component's current state before using the context. The border shape is always the full
 * rectangle. For states with flag 0x10, the insets are shifted vertically by the tab gap,
 * depending on the tab area orientation.
 */
package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneTab;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;

import net.infonode.gui.shaped.border.AbstractPolygonBorder;
import net.infonode.tabbedpanel.titledtab.TitledTab;

@CodeGroup("cezanne-infonode")
public class InfoNodeTabBorder extends AbstractPolygonBorder
{
	private static final long serialVersionUID = 1L;

	protected CezanneContext<?> context;
	protected PaintLayer[] layers;

	/**
	 * The base flags are taken from the context's paint count; getShapedBorderInsets tests bit
	 * 0x10 of them.
	 */
	protected int stateFlags;

	public InfoNodeTabBorder(CezanneContext<?> context, PaintLayer...layers)
	{
		super(null);
		this.context = context;
		this.layers = layers;
		stateFlags = this.context.getPaintCount();
	}

	protected CezanneContext<?> resolveContext(Component c)
	{
		context.setRegionState(stateFlags | InfoNodeStateUtil.getComponentState(c));
		return context;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		for (final PaintLayer layer : layers)
		{
			resolveContext(c).paintLayer(layer, g, x, y, w, h);
			if(InfoNodeTabbedPanelUI.skipFlag != 0) break;
		}
	}

	@Override
	protected Polygon createPolygon(Component c, int w, int h)
	{
		// The corners (0,0), (w,0), (w,h) and (0,h) form the full rectangle, so no corner is cut.
		int[] polyX = new int[] {0, w, w, 0};
		int[] polyY = new int[] {0, 0, h, h};
		return new Polygon(polyX, polyY, polyX.length);
	}

	@Override
	public Insets getBorderInsets(Component c)
	{
		return getShapedBorderInsets(c);
	}

	protected Insets getShapedBorderInsets(Component c)
	{
		int tabGap;
		CezanneContext rc = resolveContext(c);
		Insets insets = rc.getInsets(null);
		// Components that are not within a TitledTab keep the context's insets unchanged.
		TitledTab titledTab = InfoNodeStateUtil.getTitledTab(c);
		if (titledTab != null)
		{
			// the vertical tab gap only applies to states with flag 0x10
			if ((stateFlags & 0x10) != 0)
			{
				tabGap = CezannePropertiesTabbedPaneTab.TAB_GAP.get(rc).intValue();
				if (tabGap != 0)
				{
					// Vertical indices 2 and 4 cancel the gap, index 3 negates it, and any other
					// index keeps it. For example, a gap of 3 at index 3 raises top by 3 and
					// lowers bottom by 3; the same gap at index 1 lowers top by 3 and raises
					// bottom by 3.
					switch (InfoNodeStateUtil.toCezanneDirection(titledTab.getTabbedPanel().getProperties().getTabAreaOrientation()).getVerticalIndex())
					{
					case 2:
					case 4:
						tabGap = 0;
						break;
					case 3:
						tabGap = -tabGap;
						if(InfoNodeTabbedPanelUI.skipFlag != 0) tabGap = 0;
					default:
						break;
					}
					// Top and bottom change by opposite amounts, so the content moves vertically
					// while the total vertical inset stays the same.
					insets.top -= tabGap;
					insets.bottom += tabGap;
				}
			}
		}
		return insets;
	}

}
