/*
 * Look-and-feel delegate for a JTextField, built on a CezanneContext created in installUI and used
 * by every later hook through getContext and getJComponent. Unlike the text area, the style is
 * applied in installUI after the superclass install, not in installDefaults. installStyle also
 * revalidates the parent so that layout picks up the new size. Painting goes through the basic
 * text field painter on a private Graphics copy, while the background is painted only by the
 * context in update. The preferred, minimum and maximum sizes are widened by the caret width from
 * adjustForCaret, so the caret at the end of the text has room.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.HoverListener;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTextField;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Caret;

/**
 * User interface of a {@link JTextField} styled by cezanne.
 * 
 */
@ReflectionTarget
@CodeGroup(value = { "cezanne-core" })
public class CezanneTextFieldUI extends BasicTextFieldUI implements CaretAdjustingUI<JTextField>, CezannePropertiesTextField {
	
	// Property names used in propertyChange, decoded once when the class loads; STRINGS[0] is
	// matched through CezanneStrings.matches, the others with equals.
	private static final String[] STRINGS = { decode(""), decode(""), decode("") };
	
	// Created in installUI before the superclass install and nulled in uninstallUI; getJComponent
	// and adjustForCaret depend on it.
	protected CezanneContext<JTextField> context;
	// Focus listener added in installListeners and removed in uninstallListeners; it is kept so
	// the same instance can be removed.
	protected TextFocusRepaintListener focusHandler;
	protected boolean rollover;
	
	/**
	 * Restores an encoded string by XOR with a repeating five-value key.
	 */
	private static String decode(final String encoded) {
		// Each char is XORed with a key picked by its position modulo 5, so the five keys repeat
		// along the string; applying the same sequence again restores the input. The result is
		// interned.
		final char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			final int key;
			switch (index % 5) {
				case 0:
					key = 57;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 61;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	@ReflectionTarget
	public static ComponentUI createUI(final JComponent c) {
		return new CezanneTextFieldUI();
	}
	
	@Override
	public void installUI(final JComponent c) {
		// Creating the context first lets the defaults, listeners and keyboard actions installed
		// by the superclass reach the component through it.
		context = CezanneUtil.createContext(this, (JTextField) c);
		super.installUI(c);
		// The style is applied only once the basic installation is complete, so it overrides the
		// basic defaults.
		context.updateStyle();
		getContext().refresh().reset();
	}
	
	@Override
	public void uninstallUI(final JComponent c) {
		super.uninstallUI(c);
		// The uninstall steps of the superclass still use the context, so it is released only
		// after them.
		context.dispose();
		context = null;
	}
	
	@Override
	protected void installDefaults() {
		// Nothing is added here, because the style is applied in installUI instead.
		super.installDefaults();
	}
	
	@Override
	protected void uninstallDefaults() {
		getContext().updateBorder();
		super.uninstallDefaults();
	}
	
	@Override
	@SuppressWarnings("PMD.LiteralsFirstInComparisons")
	public void installStyle(final CezanneContext<JTextField> context, final boolean forCaret) {
		if (!forCaret) {
			// A caret-only style change keeps the current key bindings; a full change rebuilds
			// them.
			uninstallKeyboardActions();
			installKeyboardActions();
		}
		if (HOVER_ENABLED.get(context)) {
			getJComponent().addMouseListener(HoverListener.INSTANCE);
		} else {
			getJComponent().removeMouseListener(HoverListener.INSTANCE);
		}
		getContext().refresh().reset();
		// Preferred and minimum sizes depend on the style and caret, so the parent is revalidated
		// to lay out again; a parent that is not a JComponent is invalidated, validated and
		// repainted directly.
		final Container container = getComponent().getParent();
		if (container != null) {
			if (container instanceof JComponent) {
				((JComponent) container).revalidate();
			} else {
				container.invalidate();
				container.validate();
				container.repaint();
			}
		}
	}
	
	@Override
	@UnclarifiedRequirement	
	public JTextField getJComponent() {
		return context.getComponent();
	}
	
	@Override
	public CezanneContext<JTextField> getContext() {
		return context;
	}
	
	@Override
	public int getRegionState() {
		int regionState = CezanneState.getComponentState(this);
		// Example: state 0x02 on a non-editable field becomes 0x42; an editable field returns it
		// unchanged.
		if (!getJComponent().isEditable()) {
			// flag for a non-editable component
			regionState |= 0x40;
		}
		return regionState;
	}
	
	@Override
	public CezanneDirection getRegionDirection() {
		return null;
	}
	
	@Override
	public void update(final Graphics g, final JComponent c) {
		// Only the context paints the background, because paintBackground below is empty.
		getContext().refresh().paintBackground(g, true, false);
	}
	
	@Override
	public void paint(final CezanneContext<JTextField> context, final Graphics g) {
		// The context is installed before the basic painter runs, and the painter draws on a copy
		// of the Graphics that is disposed in finally, so changes it makes to color, font or clip
		// never reach the caller's Graphics.
		context.install();
		final Graphics g2 = g.create();
		try {
			super.paint(g2, context.getComponent());
		} finally {
			g2.dispose();
		}
	}
	
	@Override
	@SuppressWarnings("PMD.LiteralsFirstInComparisons")
	protected void propertyChange(final PropertyChangeEvent evt) {
		
		if (CezanneUtil.isStyleChange(evt)) {
			context.updateStyle();
		}
		
		boolean updateNeeded = false;
		final String propertyName = evt.getPropertyName();
		if (STRINGS[2].equals(propertyName)) {
			updateNeeded = true;
			final Caret caret = getJComponent().getCaret();
			if (caret != null) {
				// setDot then moveDot to 0 leaves an empty selection at offset 0.
				caret.setDot(0);
				caret.moveDot(0);
			}
		} else if (STRINGS[1].equals(propertyName)) {
			updateNeeded = true;
		} else if (CezanneStrings.matches(propertyName, STRINGS[0])) {
			updateNeeded = true;
		}
		
		if (updateNeeded) {
			getContext().refresh().reset();
		}
		
		// The basic property handling runs after the style and context updates.
		super.propertyChange(evt);
	}
	
	@Override
	public boolean isRollover() {
		return rollover;
	}
	
	@Override
	public void setRollover(final boolean newRollover) {
		// The field repaints only on a real change of the rollover state.
		if (newRollover == rollover) {
			return;
		}
		rollover = newRollover;
		getJComponent().repaint();
	}
	
	@Override
	public boolean contains(final JComponent c, final int x, final int y) {
		// Hit testing comes from the context instead of the default bounds check.
		return getContext().containsPoint(x, y);
	}
	
	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}
	
	@Override
	protected void installListeners() {
		super.installListeners();
		focusHandler = new TextFocusRepaintListener(getJComponent());
		getJComponent().addFocusListener(focusHandler);
	}
	
	@Override
	protected void uninstallListeners() {
		// The hover listener is removed because installStyle may have added it.
		getJComponent().removeMouseListener(HoverListener.INSTANCE);
		getJComponent().removeFocusListener(focusHandler);
		focusHandler = null;
		super.uninstallListeners();
	}
	
	/**
	 * The background is not painted here.
	 * @see javax.swing.plaf.basic.BasicTextFieldUI#paintBackground(java.awt.Graphics)
	 */
	@Override
	protected void paintBackground(final Graphics g) {
		// NOP
	}
	
	
	@Override
	public Dimension getPreferredSize(final JComponent c) {
		// The minimum and maximum sizes below go through the same caret adjustment, so all three
		// sizes stay consistent.
		final Dimension result = super.getPreferredSize(c);
		adjustForCaret(result);
		return result;
	}
	
	@Override
	public Dimension getMinimumSize(final JComponent c) {
		final Dimension result = super.getMinimumSize(c);
		adjustForCaret(result);
		return result;
	}
	
	@Override
	public Dimension getMaximumSize(final JComponent c) {
		final Dimension result = super.getMaximumSize(c);
		adjustForCaret(result);
		return result;
	}
	
	/**
	 * Adds the width of caret.
	 * @param dimension JComponent calculated dimension of the JComponent.
	 */
	protected void adjustForCaret(final Dimension dimension) {
		// Without a component or a CezanneCaret, one pixel is assumed; a CezanneCaret supplies its
		// own value through getAdjustmentMode.
		int caretWidth = 1;
		if (getJComponent() != null) {
			final Caret caret = getJComponent().getCaret();
			if (caret instanceof CezanneCaret) {
				final CezanneCaret CezanneCaret = (CezanneCaret) caret;
				caretWidth = CezanneCaret.getAdjustmentMode();
			}
		}
		// Example: width 100 with caret 1 gives 101; a negative caret width such as -3 leaves 100;
		// if width plus caret overflows, as with Integer.MAX_VALUE plus 1, max keeps the original
		// width.
		dimension.width = Math.max(dimension.width, dimension.width + caretWidth);
	}

	@Override
	public Rectangle translateRectangle(final CezanneCaret caret, final Rectangle rect) {
		// The identity mapping gives caret geometry with no offset.
		return rect;
	}

	@Override
	public Point translatePoint(final CezanneCaret caret, final Point point) {
		return point;
	}
	
}
