/*
 * Panel UI for JIDE status bars. The context is created with the status-bar key. On the first
 * change of one watched property, after the superclass has handled the event, the context's layout
 * is updated once. The property name is built by the static initializer.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.jide.JideStyleKeys;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideStatusBar;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

/**
 * The style aware UI implementation for status bars.
 */
@CodeGroup("cezanne-jide-components")
public class StatusBarUI extends CezannePanelUI implements CezannePropertiesJideStatusBar
{

	@Override
	public void installContext(JPanel p)
	{
		// The context is created with the status-bar key instead of through super.installContext.
		context = CezanneUtil.createContext(this, p, JideStyleKeys.STATUS_BAR);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		super.propertyChange(evt);

		// The superclass sees every event, but the layout update runs at most once per UI
		// instance.
		if (!styleApplied && CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings))
		{
			getContext().updateLayout();

			// Setting the flag afterwards keeps later matching events from repeating the layout
			// update.
			styleApplied = true;
		}
	}

	// default style applied
	protected boolean styleApplied;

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
							key = 125;
							break;
						case 1:
							key = 94;
							break;
						case 2:
							key = 24;
							break;
						case 3:
							key = 103;
							break;
						default:
							key = 27;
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
