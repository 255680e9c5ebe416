package de.gardarix.cezanne.jide.ui;

import com.jidesoft.combobox.AbstractComboBox;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.CellRendererPane;
import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.PanelUI;

/**
 * UI delegate for the panel inside a JIDE combo box.
 */
@CodeGroup ("cezanne-jide-grids")
public class CezanneJideComboBoxUI extends CezannePanelUI {

	/** true if the repainted component is a renderer component of a combo box; false otherwise */
	protected boolean rendererComponent;

	/** true as soon as the combo box has been configured */
	protected boolean configured;

	/** A ContainerListener registering listeners on the children of the component */
	protected ComboBoxContainerListener containerListener;

	/** A MouseListener used for tracking rollover and pressed state */
	protected MouseListener mouseHandler;

	/** true when the mouse is pressed in this component. */
	protected boolean pressed;

	/** Encoded string literals, decoded once on class initialization */
	private static final String[] STRINGS = {
		decode(""), decode("")
	};

	/**
	 * Reverses the XOR encoding of a string literal.
	 * @param encoded The encoded literal.
	 * @return The decoded, interned string.
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 59;
					break;
				case 2:
					mask = 89;
					break;
				case 3:
					mask = 86;
					break;
				default:
					mask = 37;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * {@inheritDoc}
	 * @see de.gardarix.cezanne.swing.CezannePanelUI#installUI(javax.swing.JComponent)
	 */
	@Override
	public void installUI(final JComponent c) {

		boolean trackSpanUsage = CezanneJideTableJideUI.JideTableStyle.trackSpanUsage;

		rendererComponent = c instanceof AbstractComboBox.DefaultRendererComponent;

		containerListener = new ComboBoxContainerListener();
		c.addContainerListener(containerListener);

		mouseHandler = new ComboBoxMouseHandler(this);
		c.addMouseListener(mouseHandler);

		super.installUI(c);
		this.configureComboBox();

		if (CezanneJideTableCellSpanUI.spanCount != 0) {
			CezanneJideTableJideUI.JideTableStyle.trackSpanUsage = !trackSpanUsage;
		}
	}

	/**
	 * {@inheritDoc}
	 * @see de.gardarix.cezanne.swing.CezannePanelUI#uninstallUI(javax.swing.JComponent)
	 */
	@Override
	public void uninstallUI(final JComponent c) {

		super.uninstallUI(c);

		if (containerListener != null) {
			c.removeContainerListener(containerListener);
			containerListener = null;
		}

		if (mouseHandler != null) {
			c.removeMouseListener(mouseHandler);
			mouseHandler = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {

		super.propertyChange(evt);

		if (!configured
			&& CezanneStrings.matches(evt.getPropertyName(), STRINGS[0])) {

			this.configureComboBox();
		}
	}

	/** Installs the Cezanne attached UI and sets default styles for the combo box matching the renderer/editor/regular state. */
	protected void configureComboBox() {

		JPanel panel = getJComponent();
		Container parent = panel.getParent();
		if (parent instanceof AbstractComboBox) {
			AbstractComboBox comboBox = (AbstractComboBox) parent;

			CezanneUtil.installAttachedUI((JComponent) comboBox, new ComboBoxAttachedUI(comboBox));

			CezanneUtil.refreshUI(parent);
			comboBox.setBorder(new ComboBoxBorder());
			comboBox.getPopupButton().setName(STRINGS[1]);
			comboBox.getPopupButton().setPreferredSize(null);

			if (rendererComponent) {
				// combo might be used as a renderer => set transparent colored
				// background
				panel.setOpaque(false);
				panel.setBackground(new Color(0, true));
			}
			if (!rendererComponent || CezanneJideTableJideUI.JideTableStyle.trackSpanUsage) {
				// make the editor component as opaque as its Cezanne context
				ComboBoxEditor comboBoxEditor = comboBox.getEditor();
				if (comboBoxEditor != null) {
					Component editor = comboBoxEditor.getEditorComponent();
					if (editor instanceof JComponent) {
						CezanneUI ui = CezanneUtil.getCezanneUI((JComponent) editor);
						if (ui != null) {
							((JComponent) editor).setOpaque(ui.getContext().isOpaque());
						}
					}
				}

			}

			configured = true;
		}
	}

	/**
	 * Returns true if the current combo is pressed.
	 * @return true if the current combo is pressed.
	 */
	public boolean isPressed() {
		return pressed;
	}

	/**
	 * Sets the pressed state of the component that this UI delegate is controlling.
	 * @param b The new pressed state.
	 */
	public void setPressed(boolean b) {
		if (pressed == b) {
			return;
		}
		pressed = b;
		getJComponent().repaint();
	}

	/**
	 * FocusListener to enable repainting of the combo box on focus change.
	 */
	protected static class ComboBoxFocusListener implements FocusListener {

		/**
		 * {@inheritDoc}
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusGained(final FocusEvent e) {
			this.repaintComboBox(e);
		}

		/**
		 * {@inheritDoc}
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusLost(final FocusEvent e) {
			this.repaintComboBox(e);
		}

		/**
		 * Repaints the combo box that is in a parent-child relationship with the focus-changed component.
		 * @param e The FocusEvent.
		 */
		protected void repaintComboBox(final FocusEvent e) {
			AbstractComboBox comboBox = CezanneUtil.findAncestor(e.getComponent(),
				AbstractComboBox.class, 2);
			if (comboBox != null) {
				comboBox.repaint();
			}
		}
	}

	/**
	 * Child container listener for managing the opaque state of the child components.
	 */
	protected static class ComboBoxChildOpacityListener extends ContainerAdapter {

		/** Combo box child component */
		protected JComponent child;

		/** true if child was opaque before call of componentAdded() was invoked */
		protected boolean childWasOpaque;

		/**
		 * {@inheritDoc}
		 * @see java.awt.event.ContainerAdapter#componentAdded(java.awt.event.ContainerEvent)
		 */
		@Override
		public void componentAdded(final ContainerEvent e) {
			Component c = e.getChild();
			if (c instanceof JComponent) {
				child = (JComponent) c;
				childWasOpaque = child.isOpaque();
				if (childWasOpaque) {
					child.setOpaque(false);
				}
			}
		}

		/**
		 * {@inheritDoc}
		 * @see java.awt.event.ContainerAdapter#componentRemoved(java.awt.event.ContainerEvent)
		 */
		@Override
		public void componentRemoved(final ContainerEvent e) {
			Component c = e.getChild();
			if (child == c) {
				child.setOpaque(childWasOpaque);
			}
			child = null;
		}
	}

	/**
	 * Attached UI for the combo box: initializes the Cezanne style binding.
	 */
	protected static class ComboBoxAttachedUI extends AttachedUI<AbstractComboBox> {

		/** The style binding passed on construction */
		private static final String styleKey = decode("");

		/**
		 * Reverses the XOR encoding of a string literal.
		 * @param encoded The encoded literal.
		 * @return The decoded, interned string.
		 */
		private static String decode(final String encoded) {
			char[] chars = encoded.toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 5) {
					case 0:
						mask = 26;
						break;
					case 1:
						mask = 78;
						break;
					case 2:
						mask = 102;
						break;
					case 3:
						mask = 23;
						break;
					default:
						mask = 39;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
			}
			return new String(chars).intern();
		}

		/**
		 * Creates a new attached UI for the given combo box.
		 * @param comp The component for which this UI delegate is created.
		 */
		public ComboBoxAttachedUI(AbstractComboBox comp) {

			super(comp, CezanneSwingRegions.COMBO_BOX);
			this.setStyleBinding(styleKey);
		}

		/**
		 * Resolves the region state of the combo box.
		 * @return The component state combined with the focus of the combo box and its editor,
		 *         the rollover and pressed state of the editor UI and the state of the popup button model.
		 */
		@Override
		public int getRegionState() {

			int state = CezanneState.getComponentState(this);

			AbstractComboBox comboBox = getJComponent();

			if (comboBox.hasFocus()) {
				state |= 8;
			}

			ComboBoxEditor editor = comboBox.getEditor();
			if (editor != null) {
				if (editor.getEditorComponent().hasFocus()) {
					state |= 8;
				}
				if (editor instanceof AbstractComboBox.EditorComponent) {
					PanelUI ui = ((AbstractComboBox.EditorComponent) editor).getUI();
					if (ui instanceof CezanneJideComboBoxUI) {
						CezanneJideComboBoxUI cezanneUI = (CezanneJideComboBoxUI) ui;
						if (cezanneUI.isRollover()) {
							state |= 2;
						}
						if (cezanneUI.isPressed()) {
							state |= 4;
						}
					}
				}
			}

			AbstractButton button = comboBox.getPopupButton();
			if (button != null) {
				ButtonModel buttonModel = button.getModel();
				if (buttonModel != null) {
					if (buttonModel.isRollover()) {
						state |= 2;
					}
					if (buttonModel.isPressed()) {
						state |= 4;
					}
					if (buttonModel.isSelected()) {
						state |= 0x10;
					}
				}
			}

			return(state);
		}
	}

	/**
	 * A custom border for the combo box, painted by its attached UI.
	 */
	protected static class ComboBoxBorder extends AbstractBorder {

		/** Generated serial UID */
		private static final long serialVersionUID = 1L;

		/**
		 * Obtains Insets for the specified Component.
		 * @param c The component for which this border insets value applies.
		 * @return a Insets object containing this border's insets.
		 */
		@Override
		public Insets getBorderInsets(final Component c) {

			return(this.getBorderInsets(c, new Insets(0, 0, 0, 0)));
		}

		/**
		 * Reinitialize the insets parameter with this Border's current Insets.
		 * @param c The component for which this border insets value applies.
		 * @param insets Output: the Insets object.
		 * @return The updated "insets" argument.
		 */
		@Override
		public Insets getBorderInsets(final Component c, final Insets insets) {

			Insets result = insets;

			CezanneAttachedUI<?> attachedUI = this.getAttachedUI(c);

			if (attachedUI != null) {
				result = attachedUI.getContext().getInsets(result);
			}
			else {
				result.top = result.left = result.bottom = result.right = 0;
			}

			return(result);
		}

		/**
		 * Paints the border for the specified component with the specified position and size.
		 * @param c the component for which this border is being painted
		 * @param g the paint graphics
		 * @param x the x position of the painted border
		 * @param y the y position of the painted border
		 * @param width the width of the painted border
		 * @param height the height of the painted border
		 */
		@Override
		public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {

			CezanneAttachedUI<?> attachedUI = this.getAttachedUI(c);

			if (attachedUI != null) {
				CezanneContext<?> ctx = attachedUI.getContext();
				ctx = ctx.refresh();
				ctx.paintBackground(g, true, true);
			}
		}

		/**
		 * Returns the AttachedUI of the specified component.
		 * @param c The component for which this border insets value applies.
		 * @return The AttachedUI of the specified component if it is a JComponent.
		 */
		protected CezanneAttachedUI<?> getAttachedUI(final Component c) {

			if (c instanceof JComponent) {
				return CezanneUtil.getAttachedUI((JComponent) c);
			}

			return(null);
		}
	}

	/**
	 * Container listener: registers listeners on the children added to the component and removes them again.
	 */
	protected static class ComboBoxContainerListener implements ContainerListener {

		/** A ContainerListener listening for opacity changes of the combo box child components */
		protected ContainerListener childListener;

		/** A FocusListener used to trigger repaints of the enclosing combo box */
		protected FocusListener focusListener;

		/** Creates a new ContainerListener instance. */
		public ComboBoxContainerListener() {

			childListener = new ComboBoxChildOpacityListener();
			focusListener = new ComboBoxFocusListener();
		}

		/**
		 * Invoked when a component has been added to the container.
		 * @param e the event to be processed
		 */
		@Override
		public void componentAdded(final ContainerEvent e) {
			// register opacity modifying container listener to the cell-renderer
			// pane, and register focus listener to the added child
			Component child = e.getChild();
			if (child instanceof CellRendererPane) {
				((CellRendererPane) child).addContainerListener(childListener);
				if(!CezanneJideTableJideUI.JideTableStyle.trackSpanUsage) {
					return;					
				}
			}
			child.addFocusListener(focusListener);
		}

		/**
		 * Invoked when a component has been removed from the container.
		 * @param e the event to be processed
		 */
		@Override
		public void componentRemoved(final ContainerEvent e) {
			// remove added listeners
			Component child = e.getChild();
			if (child instanceof CellRendererPane) {
				((CellRendererPane) child).removeContainerListener(childListener);
				if(!CezanneJideTableJideUI.JideTableStyle.trackSpanUsage) {
					return;					
				}				
			}
			child.removeFocusListener(focusListener);
		}
	}

	/**
	 * A MouseHandler used to set the RollOver and Pressed state of Combo Box via its Renderer and Editor UIs.
	 */
	protected static class ComboBoxMouseHandler extends MouseAdapter {

		/** The UI delegate whose rollover and pressed state is tracked. */
		protected CezanneJideComboBoxUI owner;

		/** Creates a new ComboBoxMouseHandler instance. */
		public ComboBoxMouseHandler(final CezanneJideComboBoxUI owner) {
			this.owner = owner;
		}

		/**
		 * Sets this owner's rollover state to true.
		 * @param e The MouseEvent.
		 */
		@Override
		public void mouseEntered(final MouseEvent e) {
			if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
				return;
			}
			owner.setRollover(true);
		}

		/**
		 * Sets this owner's rollover and pressed state to false.
		 * @param e The MouseEvent.
		 */
		@Override
		public void mouseExited(final MouseEvent e) {
			owner.setRollover(false);
			owner.setPressed(false);
		}

		/**
		 * Sets this owner's pressed state to true.
		 * @param e The MouseEvent.
		 */
		@Override
		public void mousePressed(final MouseEvent e) {
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			owner.setPressed(true);
		}

		/**
		 * Sets this owner's pressed state to false.
		 * @param e The MouseEvent.
		 */
		@Override
		public void mouseReleased(final MouseEvent e) {
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			owner.setPressed(false);
		}
	}
}
