/*
 * Styles cell renderers of Cezanne lists: a renderer accepted by asStyledComponent becomes opaque
 * only when the list's component name equals a string decoded once at class load. Other renderers
 * keep whatever opacity they already have.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.swing.CezanneListUI;
import de.gardarix.cezanne.swing.list.CezanneListService;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;

import javax.swing.JComponent;

@ReflectionTarget
public class DefaultListService extends CezanneListService
{
	private static final String nameKey;

	// decodes the encoded component name
	static
	{
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		int end = length;
		char[] buffer = chars;
		int state;
		if (length <= 1)
			state = 0;
		else
			state = 1;
		while (true)
		{
			if (state == 0)
			{
				char[] work = buffer;
				int at = pos;
				while (true)
				{
					char ch = work[at];
					// The XOR value is picked by pos % 5, and one character is changed per round
					// until pos reaches end.
					int key;
					switch (pos % 5)
					{
						case 0:
							key = 44;
							break;
						case 1:
							key = 49;
							break;
						case 2:
							key = 79;
							break;
						case 3:
							key = 99;
							break;
						default:
							key = 106;
							break;
					}
					work[at] = (char) (ch ^ key);
					pos++;
					if (end != 0)
						break;
					work = buffer;
					at = end;
				}
				state = 1;
				continue;
			}
			if (end <= pos)
			{
				String plain = new String(buffer).intern();
				nameKey = plain;
				break;
			}
			state = 0;
		}
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void styleRenderComponent(CezanneListUI ui, Component comp, int index)
	{
		JComponent jc = BizlafDefaults.asStyledComponent(comp);
		if (jc == null)
			return;

		String name = ui.getJComponent().getName();
		// Calling equals on the decoded constant handles a list whose name is null, which simply
		// does not match.
		if (nameKey.equals(name))
			jc.setOpaque(true);
	}
}
