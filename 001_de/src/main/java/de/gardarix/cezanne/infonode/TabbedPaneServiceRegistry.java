package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.HoverableUI;
import de.gardarix.cezanne.swing.tabbedpane.CezanneTabbedPaneService;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import net.infonode.gui.hover.HoverEvent;
import net.infonode.gui.hover.HoverListener;
import net.infonode.tabbedpanel.TabbedPanel;

/**
 * Holds the tabbed pane service of each InfoNode tabbed panel and the hover
 * listener the titled tabs share.
 */
@CodeGroup("cezanne-infonode")
public class TabbedPaneServiceRegistry
{
	/**
	 * Weak keys, so an entry goes once its panel is no longer reachable elsewhere. The map is read
	 * and written only in the synchronized get.
	 */
	private static final Map<TabbedPanel, CezanneTabbedPaneService> services = new WeakHashMap<TabbedPanel, CezanneTabbedPaneService>();

	/**
	 * One stateless listener shared by all tabs, so adding it again gives no new instance.
	 */
	private static final HoverListener hoverListener = new HoverListener()
	{
		public void mouseEntered(HoverEvent event)
		{
			setHovered(event.getSource(), true);
		}

		public void mouseExited(HoverEvent event)
		{
			setHovered(event.getSource(), false);
		}
	};

	/**
	 * Returns the service of the tabbed panel of the context, made on first call.
	 */
	public static synchronized CezanneTabbedPaneService get(CezanneContext<TabbedPanel> context)
	{
		final TabbedPanel panel = context.getComponent();
		// Created lazily under the class lock, so concurrent callers get the same service.
		CezanneTabbedPaneService service = services.get(panel);
		if (service == null)
		{
			service = new CezanneTabbedPaneService();
			services.put(panel, service);
		}
		return service;
	}

	/**
	 * Returns the listener that switches the rollover state of a hovered tab.
	 */
	public static HoverListener getHoverListener()
	{
		return hoverListener;
	}

	protected static void setHovered(Component c, boolean hovered)
	{
		if (c instanceof JComponent)
		{
			final ComponentUI ui = CezanneUtil.getComponentUI((JComponent)c);
			if (ui instanceof HoverableUI)
			{
				((HoverableUI)ui).setRollover(hovered);
			}
			// Repainted even when the UI takes no rollover; components that are not a JComponent
			// are left alone.
			c.repaint();
		}
	}
}
