/*
 * Swing panel UI that also serves as a region view. On the first change of one watched property,
 * it saves the panel's background and border, clears both, and reapplies the style. Later changes
 * to two other watched properties discard a saved value when client code has set a non-UIResource
 * value. uninstallUI puts back whatever is still saved before the superclass uninstall runs. The
 * property names come from a four-entry table built by the static initializer, and two static
 * flags shared by all instances are flipped in propertyChange and uninstallUI.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.CezanneRegionView;
import de.gardarix.cezanne.CezanneStyle;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * UI for dashboard panels.
 */
@CodeGroup("cezanne-jide-dashboard")
public class DashboardPanelUI extends CezannePanelUI implements CezanneRegionView<JPanel>
{
	// default style applied
	protected boolean styleApplied;

	// default background to restore
	protected Color savedBackground;

	// default border to restore
	protected Border savedBorder;

	/**
	 * Shared by all instances; it is flipped by each property change that begins while
	 * trackingEnabled is true, and uninstallUI reads it.
	 */
	public static boolean trackingToggled;

	/**
	 * Read on entry to propertyChange and uninstallUI; uninstallUI sets it to the opposite of its
	 * entry value whenever trackingToggled is true.
	 */
	public static boolean trackingEnabled;

	// interface CezanneRegionView

	@Override
	public String getStyleBinding()
	{
		// Slot 0 of the decoded table is the style binding.
		return lookupStrings[0];
	}

	// property listener

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Captured before any work, so the flip at the end follows the value in force when the
		// event arrived.
		final boolean for_tracking = trackingEnabled;

		final JPanel panel = getJComponent();
		// The styleApplied guard limits the save-clear-reapply to once per UI instance; running it
		// again would overwrite the saved values with the styled ones.
		if (!styleApplied && CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings[3]))
		{
			// save and clear background and border, then reapply the style
			savedBackground = panel.getBackground();
			// Background and border are nulled before applyStyle and updateStyle run, so the saved
			// values are the ones from before the style.
			panel.setBackground(null);
			savedBorder = panel.getBorder();
			panel.setBorder(null);
			// A null style is passed to context.applyStyle, and then updateStyle runs; both come
			// after the clears above.
			context.applyStyle((CezanneStyle) null);
			updateStyle();

			// ... finally, prevent recursive updates ...
			styleApplied = true;
		}

		if (CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings[2]))
		{
			// a background set by client code is not restored on uninstall
			if (!(panel.getBackground() instanceof UIResource))
			{
				// With the saved value null, uninstallUI skips the restore and leaves the client's
				// value in place.
				savedBackground = null;
			}
		}

		if (CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings[1]))
		{
			// a border set by client code is not restored on uninstall
			if (!(panel.getBorder() instanceof UIResource))
			{
				savedBorder = null;
			}
		}

		// The flip depends on the flag value captured on entry, not on any change made while the
		// event was handled.
		if (for_tracking)
		{
			trackingToggled = !trackingToggled;
		}
	}

	// bounds, tag and uninstall

	@Override
	public Rectangle getBounds()
	{
		// Bounds are local, with origin (0,0) and the current size; for example, a 300x40 panel
		// gives Rectangle(0,0,300,40).
		return new Rectangle(getJComponent().getWidth(), getJComponent().getHeight());
	}

	@Override
	public String getTag()
	{
		// The tag is read from the component's client properties through CezanneUtil.
		return CezanneUtil.getClientPropertiesTag(getJComponent());
	}

	// uninstall interface

	@Override
	public void uninstallUI(JComponent c)
	{
		// Captured before the superclass uninstall so that the final flip uses the entry value.
		boolean for_tracking = trackingEnabled;

		final JPanel panel = getJComponent();

		// A saved value is null when nothing was saved or when propertyChange discarded it for a
		// client-set value; in either case the panel keeps its current value.
		if (null != savedBackground)
		{
			// restore saved background ...
			panel.setBackground(savedBackground);
		}
		if (null != savedBorder)
		{
			// restore saved border ...
			panel.setBorder(savedBorder);
		}

		// ... and ensure default uninstall
		super.uninstallUI(c);

		// For example, trackingEnabled false on entry with trackingToggled true leaves
		// trackingEnabled true; trackingToggled is not reset here.
		if (trackingToggled)
		{
			trackingEnabled = !for_tracking;
		}
	}

	// lookup string buffer
	private static final String lookupStrings[];

	// decodes the lookup strings
	static
	{
		// Fills the four slots over four passes of the outer loop: stage -1 fills slot 0, and
		// stages 0, 1 and 2 fill slots 1, 2 and 3. Only the last pass publishes the array to
		// lookupStrings.
		final String[] strings = new String[4];
		int slot = 0;
		String source = "";
		int stage = -1;
		decode: while (true)
		{
			final int current = stage;
			final char[] chars = source.toCharArray();
			final int length = chars.length;
			int index = 0;
			// Inner state machine: state 1 checks whether every char has been handled, and state 0
			// transforms the char at index and then advances index.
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
						// The XOR key cycles through five fixed values by position, so the sixth
						// char reuses the first key.
						switch (index % 5)
						{
							case 0:
								key = 42;
								break;
							case 1:
								key = 79;
								break;
							case 2:
								key = 6;
								break;
							case 3:
								key = 21;
								break;
							default:
								key = 112;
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
					// Interned, so each slot holds the canonical instance of its string.
					final String decoded = new String(chars).intern();
					switch (current)
					{
						case 0:
							strings[slot] = decoded;
							slot = 2;
							source = "";
							stage = 1;
							continue decode;
						case 1:
							strings[slot] = decoded;
							slot = 3;
							source = "";
							stage = 2;
							continue decode;
						case 2:
							strings[slot] = decoded;
							lookupStrings = strings;
							break decode;
						default:
							strings[slot] = decoded;
							slot = 1;
							source = "";
							stage = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}
}
