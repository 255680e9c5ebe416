package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.swing.properties.CezannePropertiesOptionPane;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * A CezanneOptionPaneUI.
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneOptionPaneUI extends BasicOptionPaneUI implements
		CezanneUI<JOptionPane>, CezannePropertiesOptionPane,
		PropertyChangeListener {

	/**
	 * Context of this {@link CezanneOptionPaneUI}.
	 */
	protected CezanneContext<JOptionPane> context;

	/**
	 * Warning Icon of this {@link CezanneOptionPaneUI}.
	 */
	protected Icon warningIcon;

	/**
	 * Error Icon of this {@link CezanneOptionPaneUI}.
	 */
	protected Icon errorIcon;

	/**
	 * Question Icon of this {@link CezanneOptionPaneUI}.
	 */
	protected Icon questionIcon;

	/**
	 * Information Icon of this {@link CezanneOptionPaneUI}.
	 */
	protected Icon informationIcon;

	/**
	 * Button Margin of this {@link CezanneOptionPaneUI}.
	 */
	protected Insets buttonMargin;

	/**
	 * size same for all buttons ?
	 */
	protected boolean sizeButtonsToSameWidth;

	/**
	 * Creates the CezanneOptionPaneUI for the given {@link JComponent}.
	 * 
	 * @param c The given {@link JComponent}.
	 * @return the CezanneOptionPaneUI for the given {@link JComponent}.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneOptionPaneUI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void installUI(JComponent c) {
		context = CezanneUtil.createContext(this, (JOptionPane) c);
		super.installUI(c);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		context.dispose();
		context = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults() {
		context.updateStyle();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallDefaults() {
		getContext().updateBorder();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installListeners() {
		super.installListeners();
		getJComponent().addPropertyChangeListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallListeners() {
		getJComponent().removePropertyChangeListener(this);
		super.uninstallListeners();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void installStyle(CezanneContext<JOptionPane> context,
			boolean samePainter) {
		minimumSize = MINIMUM_SIZE.get(context);
		buttonMargin = BUTTON_MARGIN.get(context);
		sizeButtonsToSameWidth = SIZE_BUTTONS_TO_SAME_WIDTH.get(context);
		warningIcon = WARNING_ICON.get(context);
		errorIcon = ERROR_ICON.get(context);
		questionIcon = QUESTION_ICON.get(context);
		informationIcon = INFORMATION_ICON.get(context);

		if (!samePainter) {
			uninstallKeyboardActions();
			installKeyboardActions();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public @UnclarifiedRequirement JOptionPane getJComponent() {
		return context.getComponent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CezanneContext<JOptionPane> getContext() {
		return context;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRegionState() {
		return CezanneState.getComponentState(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CezanneDirection getRegionDirection() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, true, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, false, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paint(CezanneContext<JOptionPane> context, Graphics g) {
		// Does nothing, since the background is already painted by
		// the ComponentUI paint(Graphics,JComponent) method.
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (CezanneUtil.isStyleChange(event)) {
			context.updateStyle();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRollover() {
		return false;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public boolean contains(JComponent c, int x, int y) {
		return getContext().containsPoint(x, y);
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected void installComponents() {
		JOptionPane pane = getJComponent();
		pane.add(createMessageArea());
		Container buttons = createButtonArea();
		if (buttons.getComponentCount() > 0) {
			pane.add(createSeparator());
			pane.add(buttons);
		}
		pane.applyComponentOrientation(pane.getComponentOrientation());
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected Container createButtonArea() {
		Container container = super.createButtonArea();

		if (container instanceof JComponent) {
			JComponent conJC = (JComponent) container;
			Border border = lookupBorder(this);
			if (border != null) {
				conJC.setBorder(border);
			}
		}

		return container;
	}

	private static final String[] strings;

	// Decodes the strings used by this UI.
	static {
		String[] encoded = { "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 5) {
				case 0:
					key = 0x6D;
					break;
				case 1:
					key = 0x2E;
					break;
				case 2:
					key = 0x36;
					break;
				case 3:
					key = 0x09;
					break;
				default:
					key = 0x2F;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			strings[n] = new String(chars).intern();
		}
	}

	/**
	 * Returns the border to use for the button area of the given UI, falling
	 * back to an empty border built from the configured insets.
	 */
	@SuppressWarnings("javadoc")
	public static Border lookupBorder(CezanneUI<? extends JOptionPane> ui) {
		ComponentUI baseUI = null;
		if (ui instanceof ComponentUI) {
			baseUI = (ComponentUI) ui;
		}
		Border border = CezanneSunInternals.get().getDefaultLookupBorder(ui.getJComponent(), baseUI, strings[0], null);
		if (border == null) {
			Insets i = BUTTON_AREA_INSETS.get(ui.getContext());
			if (i != null) {
				border = new BorderUIResource.EmptyBorderUIResource(i);
			}
		}
		return border;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected boolean getSizeButtonsToSameWidth() {
		return sizeButtonsToSameWidth;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected Container createMessageArea() {
		JPanel top = new JPanel();
		top.setName(strings[3]);
		top.setLayout(new BorderLayout());

		/*
		 * Set up the panels that will hold the various components. All the
		 * message components get added to the body panel, which is placed in
		 * the inner panel, which in turn is added to the top panel.
		 */
		JPanel body = new JPanel(new GridBagLayout());
		JPanel inner = new JPanel(new BorderLayout());

		/* Assign names to the sub components, prior to adding. */
		body.setName(strings[1]);
		inner.setName(strings[2]);

		if (getIcon() != null) {
			JPanel iconPanel = new JPanel();
			iconPanel.setName(strings[4]);
			iconPanel.setPreferredSize(new Dimension(15, 1));
			inner.add(iconPanel, strings[6]);
		}
		inner.add(body, strings[5]);

		/*
		 * Set up the constraints that will be used to layout the
		 * various components in the panel.
		 */
		GridBagConstraints cons = new GridBagConstraints();

		cons.gridy = 0;
		cons.gridx = 0;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.gridheight = 1;

		cons.anchor = MESSAGE_ANCHOR.get(getContext());

		cons.insets = new Insets(0, 0, 3, 0);
		addMessageComponents(body, cons, getMessage(), getMaxCharactersPerLineCount(), false);

		top.add(inner, strings[5]);

		addIcon(top);
		return top;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected Container createSeparator() {
		JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
		sep.setName(strings[7]);
		return sep;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected Icon getIconForType(int messageType) {
		if (messageType < 0 || messageType > 3) {
			return null;
		}
		switch (messageType) {
		case 0: // JOptionPane.ERROR_MESSAGE:
			return errorIcon;
		case 1: // JOptionPane.INFORMATION_MESSAGE:
			return informationIcon;
		case 2: // JOptionPane.WARNING_MESSAGE:
			return warningIcon;
		case 3: // JOptionPane.QUESTION_MESSAGE:
			return questionIcon;
		}
		return null;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected void addButtonComponents(Container container, Object[] buttons, int initialIndex) {
		super.addButtonComponents(container, buttons, initialIndex);
		if (buttonMargin == null) {
			return;
		}
		for (int counter = 0; counter < container.getComponentCount(); counter++) {
			Component b = container.getComponent(counter);
			if (b instanceof AbstractButton) {
				((AbstractButton) b).setMargin(buttonMargin);
			}
		}
	}
}
