/*
 * Panel UI for JideSplitPane: it supplies a custom style binding from a string built in the static
 * initializer and maps the pane's orientation to a region direction.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideSplitPane;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSplitPane;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-jide-common")
public class SplitPaneUI extends CezannePanelUI implements CezannePropertiesSplitPane
{

	@Override
	public String getCustomStyleBindingValue()
	{
		// The decoded string is the custom style class.
		return lookupStrings;
	}

	@Override
	public JideSplitPane getJComponent()
	{
		// The cast assumes this UI is installed only on JideSplitPane components.
		return (JideSplitPane) super.getJComponent();
	}

	@Override
	public CezanneDirection getRegionDirection()
	{
		// Orientation 1 gives HORIZONTAL and any other value gives VERTICAL; the divider UI maps
		// the same value the opposite way.
		return 1 == getJComponent().getOrientation() ? CezanneDirection.HORIZONTAL
				: CezanneDirection.VERTICAL;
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
							key = 110;
							break;
						case 1:
							key = 31;
							break;
						case 2:
							key = 77;
							break;
						case 3:
							key = 66;
							break;
						default:
							key = 63;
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
