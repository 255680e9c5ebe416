/*
 * A BasicButtonUI that hands style, painting, hit testing and sizing to a CezanneContext created
 * for each button. installUI creates the context before the base installation, because
 * installDefaults already calls context.updateStyle; uninstallUI disposes of it only after the
 * base uninstall has run. installStyle copies styled margin, alignment, text position and
 * look-and-feel properties onto the button. getRegionState and getCurrentIcon turn the button
 * model into state bits and pick an icon from them. Property changes that affect style trigger
 * updateStyle. This UI receives them as a listener of its own and also through the forwarding
 * CezanneButtonListener.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swing.properties.CezannePropertiesButton;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A ComponentUI for javax.swing.JButtons.
 */
@CodeGroup("cezanne-core")
@ReflectionTarget
public class CezanneButtonUI extends BasicButtonUI implements CezanneUI<AbstractButton>, CezannePropertiesButton,
		PropertyChangeListener {

	/**
	 * Non-null only between installContext and the end of uninstallUI; getJComponent and most
	 * other methods dereference it.
	 */
	protected CezanneContext<AbstractButton>		context;

	/*
	 * This UI registers itself as a PropertyChangeListener on the button and
	 * updates the button's style on style-relevant property change events.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		// Each call returns a new instance, because each UI holds the context of one button.
		return new CezanneButtonUI();
	}

	@Override
	public void installUI(JComponent c) {
		// Must come before super.installUI, whose installDefaults and installListeners use the
		// context; reversing the order causes a NullPointerException.
		installContext((AbstractButton) c);
		super.installUI(c);
	}

	@PrivateAPI
	protected void installContext(AbstractButton b) {
		this.context = CezanneUtil.createContext(this, b);
	}

	@Override
	public void uninstallUI(JComponent c) {
		// The base uninstall runs first because uninstallDefaults and uninstallListeners still
		// reach the button through the context, which is disposed and cleared only afterwards.
		super.uninstallUI(c);
		context.dispose();
		context = null;
	}

	@Override
	protected void installDefaults(AbstractButton button) {
		// Replaces BasicButtonUI's defaults entirely; styling comes from the context instead.
		context.updateStyle();
	}

	@Override
	protected void uninstallDefaults(AbstractButton b) {
		getContext().updateBorder();
		uninstallIcons(b);
	}

	@Override
	protected void installListeners(AbstractButton button) {
		super.installListeners(button);
		// getJComponent resolves through the context, which installUI has already created by this
		// point.
		getJComponent().addPropertyChangeListener(this);
	}

	@Override
	protected void uninstallListeners(AbstractButton button) {
		// Removed before the base uninstall, while the context can still return the component.
		getJComponent().removePropertyChangeListener(this);
		super.uninstallListeners(button);
	}

	@Override
	public void installStyle(CezanneContext<AbstractButton> context, boolean recursive) {
		// The margin is replaced only when it is null or a UIResource, so a margin the application
		// set itself is kept.
		AbstractButton b = context.getComponent();
		if (b.getMargin() == null || (b.getMargin() instanceof UIResource))
			b.setMargin(MARGIN.get(context));

		// A styled value of -1 means leave the button's current setting alone; for example, 0
		// (SwingConstants.CENTER) is applied, while -1 is skipped.
		int i = HORIZONTAL_ALIGNMENT.get(context).intValue();
		if (i != -1)
			b.setHorizontalAlignment(i);

		i = VERTICAL_ALIGNMENT.get(context).intValue();
		if (i != -1)
			b.setVerticalAlignment(i);

		i = HORIZONTAL_TEXT_POSITION.get(context).intValue();
		if (i != -1)
			b.setHorizontalTextPosition(i);

		i = VERTICAL_TEXT_POSITION.get(context).intValue();
		if (i != -1)
			b.setVerticalTextPosition(i);

		// LookAndFeel.installProperty changes a property only if the client has not set it
		// explicitly, so application settings win over the style.
		LookAndFeel.installProperty(b, STRINGS[3], FIRST_LAF_PROPERTY.get(context));
		LookAndFeel.installProperty(b, STRINGS[2], SECOND_LAF_PROPERTY.get(context));
		LookAndFeel.installProperty(b, STRINGS[1], THIRD_LAF_PROPERTY.get(context));

		// On a non-recursive install the keyboard bindings are rebuilt, removed first, so the
		// bindings are not installed twice.
		if (!recursive) {
			uninstallKeyboardActions(b);
			installKeyboardActions(b);
		}
	}

	@UnclarifiedRequirement
	@Override
	public AbstractButton getJComponent() {
		// Throws NullPointerException if called before installUI or after uninstallUI, because the
		// context is null then.
		return context.getComponent();
	}

	@Override
	public CezanneContext<AbstractButton> getContext() {
		return context;
	}

	// State bits: 2 rollover, 4 pressed, 0x10 selected, 0x20 default button.
	@Override
	public int getRegionState() {
		// Example: a hovered, selected default button gives 2 | 0x10 | 0x20 = 0x32. When the
		// button is pressed but not armed (the mouse has been dragged off), it counts as rollover
		// (2), not pressed (4).
		int state = CezanneState.getComponentState(this);
		AbstractButton button = getJComponent();
		ButtonModel model = button.getModel();
		if (model.isPressed())
			if (model.isArmed()) {
				state |= 4;
				if (CezannePanelUI.compatibilityMode != 0)
					state |= 2;
			} else
				state |= 2;
		if (model.isRollover())
			state |= 2;
		if (model.isSelected())
			state |= 0x10;
		if ((button instanceof JButton) && ((JButton) button).isDefaultButton())
			state |= 0x20;
		return state;
	}

	@Override
	public CezanneDirection getRegionDirection() {
		// Plain buttons have no direction; subclasses such as the arrow button override this.
		return null;
	}

	@Override
	public void update(Graphics g, JComponent c) {
		// Refreshes the context before painting. The background is filled when the button is
		// opaque or its content area is filled, instead of BasicButtonUI's own opaque fill.
		getContext().refresh().paintBackground(g, getJComponent().isOpaque() || getJComponent().isContentAreaFilled(), false);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		// Paints the background with both flags false, unlike update, which fills for opaque or
		// content-area-filled buttons.
		getContext().refresh().paintBackground(g, false, false);
	}

	@PrivateAPI
	@Override
	public void paint(CezanneContext<AbstractButton> context, Graphics g) {
		final AbstractButton button = getJComponent();
		// Colour and font are set on the Graphics before the label is drawn, so the text uses the
		// styled foreground colour and font.
		g.setColor(context.getColor(ColorUsage.FOREGROUND));
		g.setFont(context.getFont());
		context.getPainter().paintLabel(context, g, button.getText(), getCurrentIcon(context),
				button.getHorizontalAlignment(), button.getVerticalAlignment(), button.getHorizontalTextPosition(),
				button.getVerticalTextPosition(), button.getIconTextGap(), button.getDisplayedMnemonicIndex(),
				getTextShiftOffset(context));
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Style-relevant changes, as judged by CezanneUtil.isStyleChange, re-read the style.
		if (CezanneUtil.isStyleChange(evt))
			context.updateStyle();
		// A change to this property can alter the button's size, so layout is redone as well as
		// the repaint.
		if (STRINGS[0].equals(evt.getPropertyName())) {
			getJComponent().revalidate();
			getJComponent().repaint();
		}
	}

	@Override
	public boolean isRollover() {
		ButtonModel model = getJComponent().getModel();
		// Matches getRegionState: a press whose mouse has left the button (pressed but not armed)
		// is reported as rollover.
		return (model.isPressed() && !model.isArmed()) ||
				model.isRollover();
	}

	@Override
	public boolean contains(JComponent c, int newX, int newY) {
		// Hit testing uses the context's shape rather than the component bounds, so clicks outside
		// that shape miss the button.
		return getContext().containsPoint(newX, newY);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	@Override
	protected BasicButtonListener createButtonListener(AbstractButton b) {
		// Installs the subclass below so that its mouse and opacity handling replace the basic
		// listener's.
		return new CezanneButtonListener(this, b);
	}

	protected int getTextShiftOffset(CezanneContext<AbstractButton> context) {
		AbstractButton b = context.getComponent();
		ButtonModel model = b.getModel();
		// && binds tighter than ||, so the offset applies when the button is pressed and armed
		// with no pressed icon, or whenever it is selected. Example: a selected button shifts even
		// when idle, while a pressed button that has a pressed icon gets 0.
		if (model.isArmed() && model.isPressed() && b.getPressedIcon() == null || model.isSelected()) {
			return TEXT_SHIFT_OFFSET.get(context).intValue();
		}
		return 0;
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		// When the button has child components and a layout, the method returns null, so
		// JComponent falls back to the layout manager's size.
		if (c.getComponentCount() <= 0 || c.getLayout() == null) {
			CezanneContext context = getContext();
			AbstractButton component = (AbstractButton) context.getComponent();
			return context.getPainter().getMinimumSize(context, context.getFont(), component.getText(),
					getDisplayIcon(context), component.getHorizontalAlignment(), component.getVerticalAlignment(),
					component.getHorizontalTextPosition(), component.getVerticalTextPosition(), component.getIconTextGap(),
					component.getDisplayedMnemonicIndex());
		} else
			return null;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// Same fallback as getMinimumSize: the painter computes the size only for buttons without
		// children or without a layout.
		if (c.getComponentCount() <= 0 || c.getLayout() == null) {
			CezanneContext context = getContext();
			AbstractButton component = (AbstractButton) context.getComponent();
			return context.getPainter().getPreferredSize(context, context.getFont(), component.getText(),
					getDisplayIcon(context), component.getHorizontalAlignment(), component.getVerticalAlignment(),
					component.getHorizontalTextPosition(), component.getVerticalTextPosition(), component.getIconTextGap(),
					component.getDisplayedMnemonicIndex());
		} else
			return null;
	}

	@Override
	public Dimension getMaximumSize(JComponent c) {
		// Same fallback as the other size methods, using the painter's maximum.
		if (c.getComponentCount() <= 0 || c.getLayout() == null) {
			CezanneContext context = getContext();
			AbstractButton component = (AbstractButton) context.getComponent();
			return context.getPainter().getMaximumSize(context, context.getFont(), component.getText(),
					getDisplayIcon(context), component.getHorizontalAlignment(), component.getVerticalAlignment(),
					component.getHorizontalTextPosition(), component.getVerticalTextPosition(), component.getIconTextGap(),
					component.getDisplayedMnemonicIndex());
		} else
			return null;
	}

	/**
	 * Forwards property changes to the UI and changes the basic opacity and rollover handling.
	 */
	public static class CezanneButtonListener extends BasicButtonListener {

		protected CezanneButtonUI	buttonUI;

		public CezanneButtonListener(CezanneButtonUI b, AbstractButton button) {
			super(button);
			buttonUI = b;
		}

		@Override
		public void propertyChange(PropertyChangeEvent e) {
			// The basic handling runs before the UI's, so its own reactions to the event happen
			// first.
			super.propertyChange(e);
			buttonUI.propertyChange(e);
		}

		@Override
		protected void checkOpacity(AbstractButton b) {
			// Only ever turns opacity off, when the content area is not filled; it never sets a
			// button opaque.
			if (!b.isContentAreaFilled()) {
				if (b.isOpaque()) {
					b.setOpaque(false);
				}
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			final AbstractButton b = (AbstractButton) e.getSource();
			final ButtonModel model = b.getModel();
			// While the left button is held, entering shows rollover only for a press that began
			// on this button; with no button held, entering always shows rollover.
			if (b.isRolloverEnabled()) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					if (model.isPressed()) {
						model.setRollover(true);
						if (CezannePanelUI.compatibilityMode != 0)
							model.setRollover(true);
					}
				} else {
					model.setRollover(true);
				}
			}
			// Re-arms a press that left the button and came back, so releasing it now fires the
			// action.
			if (model.isPressed())
				model.setArmed(true);
		}

	}

	protected void uninstallIcons(AbstractButton b) {
		// Clears only icons that are UIResources, so icons the application set itself are kept.
		if (b.getIcon() instanceof UIResource)
			b.setIcon(null);

		if (b.getDisabledIcon() instanceof UIResource)
			b.setDisabledIcon(null);

		if (b.getPressedIcon() instanceof UIResource)
			b.setPressedIcon(null);

		if (b.getSelectedIcon() instanceof UIResource)
			b.setSelectedIcon(null);

		if (b.getRolloverIcon() instanceof UIResource)
			b.setRolloverIcon(null);

		if (b.getRolloverSelectedIcon() instanceof UIResource)
			b.setRolloverSelectedIcon(null);

		if (b.getDisabledSelectedIcon() instanceof UIResource)
			b.setDisabledSelectedIcon(null);
	}

	// State bits: 1 disabled, 2 rollover, 4 pressed, 0x10 selected.
	protected Icon getCurrentIcon(CezanneContext<AbstractButton> context) {
		Icon returnIcon = null;

		// State bits come from the context's paint count. Priority is disabled, then pressed, then
		// selected, then rollover, then the plain icon. Example: 0x12 (selected and rollover)
		// gives the rollover-selected icon, or else the selected icon, or else the plain icon.
		int state = context.getPaintCount();
		AbstractButton b = context.getComponent();

		if ((state & 1) != 0) {
			if ((state & 0x10) != 0) {
				returnIcon = pickIcon(b.getDisabledSelectedIcon(), b.getSelectedIcon(), b.getIcon());
			} else {
				returnIcon = pickIcon(b.getDisabledIcon(), b.getIcon(), null);
			}

		} else if ((state & 4) != 0) {
			returnIcon = pickIcon(b.getPressedIcon(), b.getSelectedIcon(), b.getIcon());

		} else if ((state & 0x10) != 0) {
			if ((state & 2) != 0) {
				returnIcon = pickIcon(b.getRolloverSelectedIcon(), b.getSelectedIcon(), b.getIcon());
			} else {
				returnIcon = pickIcon(b.getSelectedIcon(), b.getIcon(), null);
			}

		} else if ((state & 2) != 0) {
			returnIcon = pickIcon(b.getRolloverIcon(), b.getIcon(), null);

		} else {
			returnIcon = b.getIcon();
		}

		// A missing icon, or one that is a UIResource, is replaced by the styled DEFAULT_ICON,
		// unless that is null too.
		if (returnIcon == null || returnIcon instanceof UIResource) {
			Icon defaultIcon = getDefaultIcon(context);
			if (defaultIcon != null) {
				returnIcon = defaultIcon;
			}
		}

		return returnIcon;
	}

	protected Icon getDefaultIcon(CezanneContext<AbstractButton> context) {
		return DEFAULT_ICON.get(context);
	}

	/* Picks the first non-null icon from the list of passed in Icons */
	protected Icon pickIcon(Icon i1, Icon i2, Icon i3) {
		if (i1 != null) {
			return i1;
		} else if (i2 != null) {
			return i2;
		} else {
			return i3;
		}
	}

	/*
	 * Gets the icon that appears on the AbstractButton. Either real icon, or the
	 * default icon
	 */
	protected Icon getDisplayIcon(CezanneContext<AbstractButton> context) {
		// Prefers the plain icon, so size measurements stay the same across states whenever one is
		// set; without one, the state-dependent icon is used.
		Icon returnIcon = context.getComponent().getIcon();

		if (returnIcon == null) {
			returnIcon = getCurrentIcon(context);
		}
		return returnIcon;
	}

	/**
	 * Holds four entries and is assigned only after the last slot is filled.
	 */
	private static final String[]	STRINGS;

	// Decodes the class's string table.
	static {
		String[] strings = new String[4];
		String[] target = strings;
		int index = 0;
		String encoded = "";
		int step = -1;
		// Each pass fills one slot in the order 0, 1, 2, 3, driven by step values -1, 0, 1 and 2;
		// the array is published only after step 2.
		decode: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length <= 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int slot = position;
					while (true) {
						char c = work[slot];
						int key;
						// Each character is XORed with one of five keys, chosen by its position
						// modulo 5.
						switch (position % 5) {
							case 0:
								key = 68;
								break;
							case 1:
								key = 75;
								break;
							case 2:
								key = 81;
								break;
							case 3:
								key = 64;
								break;
							default:
								key = 31;
								break;
						}
						work[slot] = (char) (c ^ key);
						position++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						slot = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= position) {
					String decoded = new String(buffer).intern();
					switch (currentStep) {
						case 0:
							target[index] = decoded;
							target = strings;
							index = 2;
							encoded = "";
							step = 1;
							continue decode;
						case 1:
							target[index] = decoded;
							target = strings;
							index = 3;
							encoded = "";
							step = 2;
							continue decode;
						case 2:
							target[index] = decoded;
							STRINGS = strings;
							break decode;
						default:
							target[index] = decoded;
							target = strings;
							index = 1;
							encoded = "";
							step = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}

}
