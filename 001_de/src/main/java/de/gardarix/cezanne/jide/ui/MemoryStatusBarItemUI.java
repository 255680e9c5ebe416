/*
 * Panel UI for a JIDE memory status bar item. It creates its context with the
 * memory-status-bar-item key and pushes the styled GC icon, fill color and background onto the
 * item. The first push happens on the first change of a watched property, after a layout update.
 * After that, every style install pushes again, because installStyle forwards only once
 * styleApplied is set.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.status.MemoryStatusBarItem;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.jide.JideStyleKeys;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideStatusBarItem;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

/**
 * The style aware UI implementation for {@link MemoryStatusBarItem}
 * instances.
 */
@CodeGroup("cezanne-jide-components")
public class MemoryStatusBarItemUI extends CezannePanelUI implements CezannePropertiesJideStatusBarItem
{

	@Override
	public void installContext(JPanel p)
	{
		// The context is created with the memory-status-bar-item key instead of through
		// super.installContext.
		context = CezanneUtil.createContext(this, p, JideStyleKeys.MEMORY_STATUS_BAR_ITEM);
	}

	@Override
	public void installStyle(CezanneContext<JPanel> context, boolean apply)
	{
		super.installStyle(context, apply);

		// if already applied, update the status bar item to reflect style
		// changes
		if (styleApplied)
		{
			// Until the first matching property change, styleApplied is false and style installs
			// leave the item untouched.
			updateStatusItem();
		}
	}

	// default style applied
	protected boolean styleApplied;

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		super.propertyChange(evt);

		// super.propertyChange runs first; the layout update and the item push happen at most once
		// per instance.
		if (!styleApplied && CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings))
		{
			getContext().updateLayout();

			updateStatusItem();

			styleApplied = true;
		}
	}

	protected void updateStatusItem()
	{
		// update context
		final CezanneContext<JPanel> context = getContext().refresh();

		// apply icon and colors from the style
		final JPanel panel = getJComponent();
		// Only JIDE components are cast to MemoryStatusBarItem; any other panel is left alone.
		if (CezanneCoreJideUtil.isJideComponent(panel))
		{
			final MemoryStatusBarItem item = (MemoryStatusBarItem) panel;
			final Icon icon = GC_ICON.get(context);
			// Each style value is applied only when present; a missing one leaves the item's
			// current value.
			if (null != icon)
			{
				item.setGcIcon(icon);
			}

			final Color fill_color = FILL_COLOR.getColor(context);
			if (null != fill_color)
			{
				item.setFillColor(fill_color);
			}

			Color color = BACKGROUND_COLOR.getColor(context);
			if (null != color)
			{
				// Copying with hasalpha set to true keeps the alpha channel. The item then holds a
				// plain Color, which Swing's UI-install conventions do not treat as a replaceable
				// default.
				if (color instanceof UIResource)
				{
					// copy the color so it is no longer a UIResource
					color = new Color(color.getRGB(), true);
				}
				item.setBackground(color);
			}

		}
	}

	// lookup string buffer
	private static final String lookupStrings;

	// decodes the lookup string
	static
	{
		// XORs each char with a key chosen by its index modulo 5, then interns the result.
		final char[] chars = "".toCharArray();
		final int length = chars.length;
		int index = 0;
		int state = length <= 1 ? 0 : 1;
		while (true)
		{
			if (state == 0)
			{
				int position = index;
				while (true)
				{
					final char c = chars[position];
					int key;
					switch (index % 5)
					{
						case 0:
							key = 20;
							break;
						case 1:
							key = 73;
							break;
						case 2:
							key = 56;
							break;
						case 3:
							key = 1;
							break;
						default:
							key = 109;
							break;
					}
					chars[position] = (char) (c ^ key);
					index++;
					if (length != 0)
					{
						break;
					}
					position = length;
				}
				state = 1;
				continue;
			}
			if (length <= index)
			{
				lookupStrings = new String(chars).intern();
				break;
			}
			state = 0;
		}
	}
}
