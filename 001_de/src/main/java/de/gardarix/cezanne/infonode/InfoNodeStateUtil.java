package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.infonode.docking.properties.WindowTabButtonProperties;
import net.infonode.properties.gui.util.ButtonProperties;
import net.infonode.properties.gui.util.ComponentProperties;
import net.infonode.properties.gui.util.ShapedPanelProperties;
import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.TabbedPanelProperties;
import net.infonode.tabbedpanel.titledtab.TitledTab;
import net.infonode.util.Direction;

/**
 * Hands the style of a cezanne region on to the property maps of the InfoNode
 * components, and reads the state of an InfoNode component as a region state.
 */
@CodeGroup("cezanne-infonode")
public class InfoNodeStateUtil
{
	public static boolean flowFlag;

	/**
	 * Applies the colors, font and insets of a region to the component properties; the
	 * first time (not an update) the shaped panel gets a painter of the region.
	 */
	public static void applyComponentStyle(ComponentProperties properties, ShapedPanelProperties panels, boolean update, CezanneContext<?> context)
	{
		// The first call only sets the painter and returns; colors, font and insets are applied
		// only when update is true.
		if (!update)
		{
			panels.setComponentPainter(new InfoNodeLayerPainter(context, PaintLayer.BACKGROUND, PaintLayer.BORDER));
			// Not opaque, leaving the background to the painter.
			panels.setOpaque(false);
			return;
		}
		applyColors(properties, context);
	}

	/**
	 * Applies the style of a region to tabbed panel parts: the painter paints the
	 * background, the border paints the region border.
	 */
	public static void applyComponentTheme(ComponentProperties properties, ShapedPanelProperties panels, boolean update, CezanneContext<?> context)
	{
		if (!update)
		{
			// Unlike applyComponentStyle, the painter takes only the background, while the border
			// layer goes to the properties as a border.
			panels.setComponentPainter(new InfoNodeLayerPainter(context, PaintLayer.BACKGROUND));
			properties.setBorder(new InfoNodeTabBorder(context, PaintLayer.BORDER));
			panels.setOpaque(false);
			return;
		}
		// As in applyComponentStyle, colors, font and insets are applied only on update.
		applyColors(properties, context);
	}

	/**
	 * Applies the icon of a button style to tabbed panel buttons.
	 */
	public static void applyComponentTheme(ButtonProperties properties, CezanneDirection direction, String style, String binding)
	{
		// The binding is passed on as the policy.
		applyButtonStyle(properties, direction, style, binding);
	}

	/**
	 * Sets the icon the look and feel holds for the button style (and direction) on the button.
	 */
	public static void applyButtonStyle(ButtonProperties properties, CezanneDirection direction, String style, String policy)
	{
		final Icon icon = getButtonIcon(direction, style, policy);
		if (icon != null)
		{
			properties.setIcon(icon);
		}
	}

	/**
	 * Sets the icon the look and feel holds for the button style on the window tab button.
	 */
	public static void applyButtonStyle(WindowTabButtonProperties properties, CezanneDirection direction, String style, String policy)
	{
		final Icon icon = getButtonIcon(direction, style, policy);
		if (icon != null)
		{
			properties.setIcon(icon);
		}
	}

	protected static Icon getButtonIcon(CezanneDirection direction, String style, String policy)
	{
		// The key is policy, style and direction name joined with no separator, skipping null
		// parts. When all three are null, null is returned without asking UIManager.
		final StringBuilder key = new StringBuilder();
		if (policy != null) key.append(policy);
		if (style != null) key.append(style);
		if (direction != null) key.append(direction.getName());
		return key.length() == 0 ? null : UIManager.getIcon(key.toString());
	}

	protected static void applyColors(ComponentProperties properties, CezanneContext<?> context)
	{
		properties.setBackgroundColor(context.getColor(ColorUsage.BACKGROUND));
		properties.setForegroundColor(context.getColor(ColorUsage.FOREGROUND));
		properties.setFont(context.getFont());
		properties.setInsets(context.getInsets(null));
	}

	/**
	 * Returns the region state of an InfoNode component: disabled, selected
	 * (highlighted tab) and focused.
	 */
	public static int getComponentState(Component c)
	{
		// Flags are combined with |; a null component gives ENABLED alone.
		int state = CezanneState.ENABLED;
		if (c == null) return state;
		if (!c.isEnabled()) state |= CezanneState.DISABLED;
		final TitledTab tab = getTitledTab(c);
		if (tab != null)
		{
			if (!tab.isEnabled()) state |= CezanneState.DISABLED;
			if (tab.isHighlighted()) state |= CezanneState.SELECTED;
			// Focus counts when the tab itself or any component inside it holds the focus.
			if (tab.isFocusOwner() || SwingUtilities.isDescendingFrom(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), tab))
			{
				state |= CezanneState.FOCUSED;
			}
		}
		else if (c.isFocusOwner())
		{
			state |= CezanneState.FOCUSED;
		}
		return state;
	}

	/**
	 * Returns the titled tab the component is or lies in, or <code>null</code>.
	 */
	public static TitledTab getTitledTab(Component c)
	{
		if (c instanceof TitledTab) return (TitledTab)c;
		// Null when no TitledTab encloses the component.
		return (TitledTab)SwingUtilities.getAncestorOfClass(TitledTab.class, c);
	}

	/**
	 * Whether the tabs of the tabbed panel lie in a row (tab area on top or at the bottom).
	 */
	public static boolean isHorizontalTabs(JComponent c)
	{
		// A component that is no TabbedPanel, and a missing orientation, both count as tabs in a
		// row.
		if (!(c instanceof TabbedPanel)) return true;
		final TabbedPanelProperties properties = ((TabbedPanel)c).getProperties();
		if (properties == null || properties.getTabAreaOrientation() == null) return true;
		return !properties.getTabAreaOrientation().isHorizontal();
	}

	/**
	 * Maps an InfoNode direction to the cezanne direction.
	 */
	public static CezanneDirection toCezanneDirection(Direction direction)
	{
		// UP and any other value, null included, map to NORTH.
		if (direction == Direction.DOWN) return CezanneDirection.SOUTH;
		if (direction == Direction.LEFT) return CezanneDirection.WEST;
		if (direction == Direction.RIGHT) return CezanneDirection.EAST;
		return CezanneDirection.NORTH;
	}
}
