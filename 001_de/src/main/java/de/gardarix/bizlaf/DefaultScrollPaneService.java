/*
 * Picks and applies a themed viewport border for Cezanne scroll panes. install attaches a view
 * observer built around this service and calls viewChanged once with a null key. viewChanged
 * repaints for some keys, makes a transparent file chooser's viewport transparent and, unless the
 * application set its own border, asks createViewportBorder for one and hands it to
 * applyViewportBorder. createViewportBorder composes a key from the scrollKeys table, looks it up
 * in the viewport's Cezanne context and wraps the result in BackgroundInsetBorder, which fills the
 * border insets with the content's background.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swing.CezanneScrollPaneUI;
import de.gardarix.cezanne.swing.CezanneViewportBorder;
import de.gardarix.cezanne.swing.CezanneViewportUI;
import de.gardarix.cezanne.swing.scrollpane.CezanneScrollPaneService;
import de.gardarix.cezanne.swing.scrollpane.CezanneScrollPaneViewObserver;
import de.gardarix.cezanne.util.CezanneCoreServoyUtil;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.HashCodeUtil;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.LookAndFeel;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.ViewportUI;
import javax.swing.text.JTextComponent;

/**
 * Scroll pane service that chooses the viewport border from the theme,
 * depending on the kind and state of the viewport's view component.
 */
@ReflectionTarget
public class DefaultScrollPaneService extends CezanneScrollPaneService
{
	private static final long serialVersionUID = 1L;

	/**
	 * There is one observer per service instance; install attaches it and uninstall detaches it
	 * from the same scroll pane.
	 */
	protected CezanneScrollPaneViewObserver viewObserver = new CezanneScrollPaneViewObserver(this);

	@Override
	public void install(CezanneScrollPaneUI ui)
	{
		viewObserver.attachTo(ui.getJComponent());
		// fill in border etc
		viewChanged(ui.getJComponent(), null);
	}

	@Override
	public void uninstall(CezanneScrollPaneUI ui)
	{
		viewObserver.detachFrom(ui.getJComponent());
	}

	@Override
	public void viewChanged(JScrollPane scrollpane, String key)
	{
		if (scrollpane == null)
			return;
		// Keys 9 to 12 only need a repaint and return here, while keys 13 to 15 repaint and then
		// fall through to recompute the border. A null key, as passed from install, matches
		// neither test, so it skips the repaint and goes straight to the recompute.
		if (isRepaintChangeKey(key))
		{
			scrollpane.repaint();
			if (isViewportChangeKey(key))
				return;
		}

		JViewport viewport = scrollpane.getViewport();
		Component view = viewport != null ? viewport.getView() : null;

		// a transparent file chooser also makes its viewport transparent
		if (view instanceof JFileChooser && !view.isOpaque())
		{
			// installProperty only sets the property when the application has not set it
			// explicitly, whereas the viewport's opacity is set unconditionally.
			LookAndFeel.installProperty(scrollpane, scrollKeys[12], Boolean.FALSE);
			if (viewport != null)
				viewport.setOpaque(false);
		}

		// A non-null border that is not a UIResource counts as set by the application and is left
		// alone; null and UIResource borders are recomputed.
		Border border = scrollpane.getViewportBorder();
		if (border != null && !(border instanceof UIResource))
			return;

		border = createViewportBorder(scrollpane, viewport, view);
		applyViewportBorder(scrollpane, border);
	}

	/**
	 * Every key accepted here is also accepted by isRepaintChangeKey, which is what lets
	 * viewChanged return right after repainting.
	 */
	protected boolean isViewportChangeKey(String key)
	{
		return scrollKeys[11].equals(key) || scrollKeys[10].equals(key)
			|| scrollKeys[9].equals(key) || scrollKeys[12].equals(key);
	}

	protected boolean isRepaintChangeKey(String key)
	{
		return scrollKeys[11].equals(key) || scrollKeys[10].equals(key)
			|| scrollKeys[15].equals(key) || scrollKeys[13].equals(key)
			|| scrollKeys[14].equals(key) || scrollKeys[9].equals(key)
			|| scrollKeys[12].equals(key);
	}

	protected CezanneContext<JViewport> getViewportContext(JViewport viewport)
	{
		// Returns null when the viewport's UI is not a CezanneViewportUI, which
		// createViewportBorder turns into a null border; otherwise the context is refreshed before
		// use.
		ViewportUI ui = viewport.getUI();
		return !(ui instanceof CezanneViewportUI) ? null :
			((CezanneViewportUI) ui).getContext().refresh();
	}

	protected void applyViewportBorder(JScrollPane scrollpane, Border border)
	{
		// createViewportBorder builds a fresh wrapper each time it finds a themed border, so this
		// equality check, backed by BackgroundInsetBorder.equals, keeps an unchanged result from
		// resetting the border and repainting. When a new border is set, only the border area is
		// repainted.
		if (CezanneUtil.equals(scrollpane.getViewportBorder(), border))
			return;

		scrollpane.setViewportBorder(border);
		scrollpane.repaint(scrollpane.getViewportBorderBounds());
	}

	protected Border createViewportBorder(JScrollPane scrollpane,
		JViewport viewport, Component component)
	{
		// With this flag false, the first matching test in each labeled block wins and breaks out.
		// With it true, no test breaks, so later matches overwrite the kind key and the state
		// prefixes stack: a disabled, focused view then yields scrollKeys[2] + scrollKeys[5] +
		// scrollKeys[6] + kind.
		boolean disable = TitledBorderDelegate.StyleBinding.enabledFlag;
		// fill in border etc
		if (component == null)
			return null;

		// list views get no border at all
		if (component instanceof JComponent && CezanneCoreServoyUtil.isListView((JComponent) component))
		{
			// A zero-sized empty border is still a UIResource, so later viewChanged calls keep
			// recomputing it instead of treating it as set by the application.
			return new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0);
		}
		// the border is a theme border with various key variants
		// the traversal determines what variant of which border would apply for the visible component
		String borderKey = scrollKeys[0];

		// Views that match none of the tests below keep scrollKeys[0] as their kind key.
		componentKind:
		{
			if (component instanceof JTextComponent || component instanceof JLabel)
			{
				borderKey = scrollKeys[3];
				if (!disable)
					break componentKind;
			}
			if (component instanceof JTable)
			{
				borderKey = scrollKeys[4];
				if (!disable)
					break componentKind;
			}
			if (component instanceof JList)
			{
				ListModel<?> model = ((JList<?>) component).getModel();
				// This return happens regardless of the flag, and applyViewportBorder then clears
				// any viewport border already set.
				if (model instanceof ComboBoxModel<?>)
				{
					// a list with a combo box model gets no viewport border
					return null;
				}

				borderKey = scrollKeys[1];
				if (!disable)
					break componentKind;
			}
			if (component instanceof JTree)
			{
				borderKey = scrollKeys[7];
			}
		}
		// the key variant also depends on whether the component is disabled or focused
		componentState:
		{
			// Worked case with the flag false: an enabled, unfocused table ends this block with
			// scrollKeys[2] + scrollKeys[4], and the lookup below uses scrollKeys[8] +
			// scrollKeys[2] + scrollKeys[4].
			if (!component.isEnabled())
			{
				borderKey = scrollKeys[6] + borderKey;
				if (!disable)
					break componentState;
			}
			if (component.isFocusOwner())
			{
				borderKey = scrollKeys[5] + borderKey;
				if (!disable)
					break componentState;
			}
			borderKey = scrollKeys[2] + borderKey;
		}

		final String BORDER_PREFIX = scrollKeys[8];
		String fullKey = BORDER_PREFIX + borderKey;
		// Each null return below, like the earlier ones, makes applyViewportBorder remove the
		// current viewport border.
		CezanneContext<JViewport> vpContext = getViewportContext(viewport);
		if (vpContext == null)
			return null;

		Border border = (Border) vpContext.get(fullKey);
		if (border == null)
			return null;

		// use a special border that fills in the "background"
		border = new BackgroundInsetBorder(border);
		return border;
	}

	/**
	 * Sixteen key fragments, filled by the static block below; createViewportBorder and both key
	 * tests read them by index.
	 */
	private static final String[] scrollKeys;

	// decodes the encoded keys
	static
	{
		String[] decoded = new String[16];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int next = -1;
		// Each outer pass decodes one encoded string, one character per round, XORing the
		// character at pos with a value picked by pos % 5. current trails next by one, so the
		// default case fills slot 0, case 0 slot 1, and so on until case 14 fills slot 15 and
		// publishes the array.
		outer: while (true)
		{
			int current = next;
			char[] chars = encoded.toCharArray();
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
						switch (pos % 5)
						{
							case 0:
								key = 80;
								break;
							case 1:
								key = 30;
								break;
							case 2:
								key = 76;
								break;
							case 3:
								key = 17;
								break;
							default:
								key = 40;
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
					switch (current)
					{
						case 0:
							target[index] = plain;
							target = decoded;
							index = 2;
							encoded = "";
							next = 1;
							continue outer;
						case 1:
							target[index] = plain;
							target = decoded;
							index = 3;
							encoded = "";
							next = 2;
							continue outer;
						case 2:
							target[index] = plain;
							target = decoded;
							index = 4;
							encoded = "";
							next = 3;
							continue outer;
						case 3:
							target[index] = plain;
							target = decoded;
							index = 5;
							encoded = "";
							next = 4;
							continue outer;
						case 4:
							target[index] = plain;
							target = decoded;
							index = 6;
							encoded = "";
							next = 5;
							continue outer;
						case 5:
							target[index] = plain;
							target = decoded;
							index = 7;
							encoded = "";
							next = 6;
							continue outer;
						case 6:
							target[index] = plain;
							target = decoded;
							index = 8;
							encoded = "";
							next = 7;
							continue outer;
						case 7:
							target[index] = plain;
							target = decoded;
							index = 9;
							encoded = "";
							next = 8;
							continue outer;
						case 8:
							target[index] = plain;
							target = decoded;
							index = 10;
							encoded = "";
							next = 9;
							continue outer;
						case 9:
							target[index] = plain;
							target = decoded;
							index = 11;
							encoded = "";
							next = 10;
							continue outer;
						case 10:
							target[index] = plain;
							target = decoded;
							index = 12;
							encoded = "";
							next = 11;
							continue outer;
						case 11:
							target[index] = plain;
							target = decoded;
							index = 13;
							encoded = "";
							next = 12;
							continue outer;
						case 12:
							target[index] = plain;
							target = decoded;
							index = 14;
							encoded = "";
							next = 13;
							continue outer;
						case 13:
							target[index] = plain;
							target = decoded;
							index = 15;
							encoded = "";
							next = 14;
							continue outer;
						case 14:
							target[index] = plain;
							scrollKeys = decoded;
							break outer;
						default:
							target[index] = plain;
							target = decoded;
							index = 1;
							encoded = "";
							next = 0;
							continue outer;
					}
				}
				state = 0;
			}
		}
	}

	// a single border instance, shared by everything that uses this field
	protected static final Border lineBorder;
	static
	{
		// A one-pixel gray line (RGB 0x808080) as a UIResource, wrapped in a
		// CezanneViewportBorder.
		lineBorder = new CezanneViewportBorder(
			new BorderUIResource.LineBorderUIResource(new Color(0x808080), 1));
	}
	
	/**
	 * A viewport border that also fills its inset area with the background
	 * color of the scroll pane's content.
	 */
	protected static class BackgroundInsetBorder extends CezanneViewportBorder
	{
		protected Insets extraInsets;

		public BackgroundInsetBorder(Border orig)
		{
			this(orig, null);
		}

		public BackgroundInsetBorder(Border orig, Insets extraInsets)
		{
			super(orig);
			this.extraInsets = extraInsets;
		}

		@Override
		public Insets getBorderInsets(Component c)
		{
			Insets insets = super.getBorderInsets(c);

			CezanneUtil.addInsets(insets, extraInsets);
			return insets;
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			// The background is filled first so that the wrapped border's own painting lands on
			// top of it.
			paintBackground(c, g, x, y, width, height);
			super.paintBorder(c, g, x, y, width, height);
		}

		protected void paintBackground(Component c, Graphics g, int x, int y, int width, int height)
		{
			if (!(c instanceof JScrollPane)) return;

			Color background = getBackgroundColor((JScrollPane) c);
			if (background == null) return;

			// Fills four strips that frame the interior without covering it. For example, width
			// 100, height 50 and insets of 2 give (x, y, 100, 2), (x, y + 48, 100, 2), (x, y + 2,
			// 2, 46) and (x + 98, y + 2, 2, 46).
			Insets insets = getBorderInsets(c);
			g.setColor(background);
			g.fillRect(x, y, width, insets.top);
			g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
			g.fillRect(x, y + insets.top, insets.left, height - insets.top - insets.bottom);
			g.fillRect(x + width - insets.right, y + insets.top, insets.right, height - insets.top
				- insets.bottom);
		}

		protected Color getBackgroundColor(JScrollPane jsp)
		{
			// The first opaque one of view, viewport and scroll pane supplies the color. If none
			// is opaque, the method returns null and paintBackground draws nothing.
			Component backgroundSource = null;

			JViewport viewport = jsp.getViewport();
			if (viewport != null)
			{
				Component view = viewport.getView();
				if (view != null && view.isOpaque()) backgroundSource = view;
				else if (viewport.isOpaque()) backgroundSource = viewport;
			}

			if (backgroundSource == null && jsp.isOpaque()) backgroundSource = jsp;
			if (backgroundSource == null) return null;

			// prefer the background color of the component's UI
			if (backgroundSource instanceof JComponent)
			{
				// A component with a Cezanne UI gives the background color from its refreshed
				// theme context rather than from its own getBackground.
				CezanneUI ui = CezanneUtil.getCezanneUI((JComponent) backgroundSource);
				if (ui != null)
					return ui.getContext().refresh().getColor(ColorUsage.BACKGROUND);
			}

			return backgroundSource.getBackground();
		}

		@Override
		public int hashCode()
		{
			// Mixes in the class and extraInsets, matching what equals compares, so equal borders
			// hash alike.
			int hash = HashCodeUtil.hash(super.hashCode(), getClass());
			hash = HashCodeUtil.hash(hash, extraInsets);
			return hash;
		}

		@Override
		public boolean equals(Object o)
		{
			if (o == this)
			{
				return true;
			}

			// Exact class comparison means an instance of a subclass never equals a plain
			// BackgroundInsetBorder here, and the reverse holds too.
			if (o == null || getClass() != o.getClass())
			{
				return false;
			}

			if (!super.equals(o))
			{
				return false;
			}

			BackgroundInsetBorder castOther = (BackgroundInsetBorder) o;
			if (!CezanneUtil.equals(extraInsets, castOther.extraInsets))
			{
				return false;
			}

			return true;
		}

	}

}
