/*
 * Styles the renderer of Cezanne combo boxes. When the combo is disabled, the renderer's
 * foreground comes from a color looked up under a key decoded once at class load. Any renderer
 * that asStyledComponent accepts is then made non-opaque, and editor components are left as they
 * are.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.swing.CezanneComboBoxUI;
import de.gardarix.cezanne.swing.combobox.CezanneComboBoxService;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;

@ReflectionTarget
public class DefaultComboBoxService extends CezanneComboBoxService
{
	private static final String disabledColorKey;

	// decodes the encoded lookup key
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
					int key;
					// Decodes one character per round, XORing it with a value chosen by pos % 5,
					// until pos reaches end.
					switch (pos % 5)
					{
						case 0:
							key = 63;
							break;
						case 1:
							key = 63;
							break;
						case 2:
							key = 82;
							break;
						case 3:
							key = 88;
							break;
						default:
							key = 79;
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
				disabledColorKey = plain;
				break;
			}
			state = 0;
		}
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void styleRenderComponent(CezanneComboBoxUI ui, Component comp)
	{
		if (!ui.getJComponent().isEnabled())
		{
			// The default argument is null, so a theme without this color leaves the renderer's
			// current foreground in place.
			Color disabledColor = CezanneSunInternals.get().getDefaultLookupColor(ui.getJComponent(), ui, disabledColorKey, null); 
			if (disabledColor != null)
				comp.setForeground(disabledColor);
		}

		// The disabled color is applied before this check, so it also reaches renderers that get
		// no further styling.
		JComponent jc = BizlafDefaults.asStyledComponent(comp);
		if (jc == null)
			return;
		
		jc.setOpaque(false);
	}

	@Override
	public void styleEditComponent(CezanneComboBoxUI ui, Component comp)
	{
	}
}
