/*
 * Panel UI for JIDE split pane dividers. The context is marked inactive after install, the region
 * direction follows the owning split pane's orientation, and each style install pushes the styled
 * divider size and gripper flag back onto that split pane. Painting goes through paintWithLayers:
 * update draws the border and the background layer first, and both paths then call paint(ctx, g).
 * The foreground layer is drawn only when the gripper is shown or the divider has no split pane.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSplitPaneDivider;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The style aware UI implementation for {@link JideSplitPaneDivider}
 * instances.
 */
@CodeGroup("cezanne-jide-common")
public class SplitPaneDividerUI extends CezannePanelUI implements CezannePropertiesSplitPaneDivider
{

	@Override
	public void installContext(JPanel component)
	{
		super.installContext(component);

		// Set after super.installContext, so it overrides whatever active state the superclass
		// chose.
		context.setActive(false);
	}

	//
	// custom style class for the divider
	@Override
	public String getCustomStyleBindingValue()
	{
		// The decoded string is the custom style class.
		return lookupStrings;
	}

	@Override
	public JideSplitPaneDivider getJComponent()
	{
		// The cast assumes this UI is installed only on JideSplitPaneDivider components.
		return (JideSplitPaneDivider) super.getJComponent();
	}

	@Override
	public CezanneDirection getRegionDirection()
	{
		final JideSplitPane split = getJComponent().getJideSplitPane();
		if (null == split)
		{
			// A divider that is not in a split pane reports no direction.
			return null;
		}

		// Orientation 1 maps to VERTICAL here, the opposite of SplitPaneUI, which maps 1 to
		// HORIZONTAL.
		return 1 == split.getOrientation() ? CezanneDirection.VERTICAL : CezanneDirection.HORIZONTAL;
	}

	@Override
	public void installStyle(CezanneContext<JPanel> context, boolean apply)
	{
		super.installStyle(context, apply);

		// override split pane layout options
		final JideSplitPane split = getJComponent().getJideSplitPane();
		if (null != split)
		{
			// Runs after super.installStyle, so the split pane gets the values of the newly
			// installed style; it is skipped when the divider has no split pane.
			split.setDividerSize(DIVIDER_SIZE.get(getContext()));
			split.setShowGripper(SHOW_GRIPPER.get(getContext()));
		}
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		paintWithLayers(g, false);
	}

	/**
	 * update draws the border and background as well, while paint draws only the content and
	 * foreground.
	 */
	@Override
	public void update(Graphics g, JComponent c)
	{
		paintWithLayers(g, true);
	}

	public void paintWithLayers(Graphics g, boolean background)
	{
		final CezanneContext<JPanel> ctx = getContext().refresh();

		// paint border, background and foreground layer
		final Rectangle b = ctx.getRegionAccessor().getBounds(ctx.getLookAndFeel(), ctx.getComponent(), this);
		if (background)
		{
			ctx.paintBorder(g, b.x, b.y, b.width, b.height);
			ctx.paintLayer(PaintLayer.BACKGROUND, g, b.x, b.y, b.width, b.height);
		}

		paint(ctx, g);

		final JideSplitPane split = getJComponent().getJideSplitPane();
		// A null split pane counts as showing the gripper, so a divider with no split pane still
		// draws its foreground.
		final boolean grip = null == split || split.isShowGripper();

		// the foreground layer is painted only when the gripper is shown
		if (grip)
		{
			ctx.paintLayer(PaintLayer.FOREGROUND, g, b.x, b.y, b.width, b.height);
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
							key = 63;
							break;
						case 1:
							key = 9;
							break;
						case 2:
							key = 69;
							break;
						case 3:
							key = 32;
							break;
						default:
							key = 1;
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
