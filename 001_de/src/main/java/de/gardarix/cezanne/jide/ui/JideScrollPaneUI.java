/*
 * Scroll pane UI that, when a watched property changes, attaches a ScrollPaneUI layout helper to
 * JIDE scroll panes and detaches any helper from other panes. While a helper is attached, style
 * installs are forwarded to it. Both update and paint then draw only the helper's background
 * through its refreshed context and skip the superclass painting. The watched property name is
 * built by the static initializer.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.swing.CezanneScrollPaneUI;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The style aware UI implementation for JIDE scroll panes.
 */
@CodeGroup("cezanne-jide-common")
public class JideScrollPaneUI extends CezanneScrollPaneUI
{
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Every change of this property re-evaluates the attachment, so a pane that is not a JIDE
		// component gets a null attached UI.
		if (CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings))
		{
			// attach the scroll pane UI for JIDE components, otherwise
			// detach it
			final JScrollPane scroll = getJComponent();
			ScrollPaneUI layout_ui = null;
			if (CezanneCoreJideUtil.isJideComponent((Component) scroll))
			{
				// A new helper is built on each matching event rather than reusing an earlier one.
				layout_ui = new ScrollPaneUI(scroll);
			}
			CezanneUtil.setAttachedUI(scroll, layout_ui);
		}
		// The superclass handles the event after the attachment has been updated.
		super.propertyChange(evt);
	}

	@Override
	public void installStyle(CezanneContext<JScrollPane> context, boolean apply)
	{
		super.installStyle(context, apply);

		// if an attached UI is installed, update its style too
		final CezanneAttachedUI ui = CezanneUtil.getAttachedUI(getJComponent());
		if (null != ui)
		{
			// The helper is restyled with its own context and the same apply flag.
			ui.installStyle(ui.getContext(), apply);
		}
	}

	@Override
	public void update(Graphics g, JComponent c)
	{
		// delegate painting to the attached UI when available
		final CezanneAttachedUI ui = CezanneUtil.getAttachedUI(getJComponent());
		if (null != ui)
		{
			// update passes true as the first flag and paint passes false; in both cases the
			// method returns before any superclass painting.
			ui.getContext().refresh().paintBackground(g, true, false);
			return;
		}

		super.update(g, c);
	}

	@Override
	public void paint(CezanneContext<JScrollPane> ctx, Graphics g)
	{
		// delegate painting to the attached UI when available
		final CezanneAttachedUI ui = CezanneUtil.getAttachedUI(getJComponent());
		if (null != ui)
		{
			ui.getContext().refresh().paintBackground(g, false, false);
			return;
		}

		super.paint(ctx, g);
	}

	// lookup string buffer
	private static final String lookupStrings;

	// decodes the lookup string
	static
	{
		// One pass XORs each char with a key chosen by its index modulo 5, then interns the result
		// into lookupStrings.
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
							key = 89;
							break;
						case 1:
							key = 120;
							break;
						case 2:
							key = 57;
							break;
						case 3:
							key = 17;
							break;
						default:
							key = 97;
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
