package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.CezanneComponentUI;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.swing.CezanneArrowButton;
import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneControlBox;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.StackLayout;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * This visual helper of the {@link TabbedPaneTabRegion} in the
 * {@link CezanneTabbedPaneUI} class helps for the layout of the previous and
 * next button for tab scrolling. The main purpose of this class is to alter
 * the directions of the buttons depending on the component orientation and
 * the tab placement.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneTabbedPaneControlBoxUI extends
		CezanneComponentUI<ArrowButton> implements
		CezannePropertiesTabbedPaneControlBox, PropertyChangeListener {

	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneTabbedPaneControlBoxUI();
	}

	private static final String[] STRINGS;

	static {
		STRINGS = new String[] { decode(""), decode("") };
	}

	/**
	 * XOR-decodes an encoded string constant.
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			final int key;
			switch (index % 5) {
			case 0:
				key = 124;
				break;
			case 1:
				key = 95;
				break;
			case 2:
				key = 89;
				break;
			case 3:
				key = 124;
				break;
			default:
				key = 51;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	protected static MouseInputAdapter sharedMouseHandler = new MouseInputAdapter() {
	};

	/** The value of the style property {@link #directionProperty}. */
	protected CezanneDirection direction;

	/** The value of the style property {@link #instanceCounter}. */
	protected int spacing;
	protected CezanneArrowButton previousButton;
	protected CezanneArrowButton nextButton;
	protected ArrowActionListener arrowListener;

	/** The value of the style property {@link #showPreviousProperty}. */
	protected boolean showPreviousButton;

	/** The value of the style property {@link #showNextProperty}. */
	protected boolean showNextButton;

	/**
	 * Instantiates a new control box ui.
	 */
	public CezanneTabbedPaneControlBoxUI() {
	}

	@Override
	public void installUI(final JComponent c) {
		super.installUI(c);
		installLayout();
		updateDirections();
	}

	@Override
	public void uninstallUI(final JComponent c) {
		uninstallLayout();
		super.uninstallUI(c);
	}

	/**
	 * Install layout.
	 */
	protected void installLayout() {
		final JComponent c = getJComponent();
		if (c.getLayout() == null || c.getLayout() instanceof UIResource) {
			final CezanneContext<?> context = getContext();
			c.setLayout(new StackLayout(orientationProperty.get(context) == CezanneDirection.HORIZONTAL, spacingProperty
					.get(context).intValue(), layoutDirectionProperty
					.get(context), zeroIfEmptyProperty.get(context)
					.booleanValue()));
		}
	}

	/**
	 * Uninstall layout.
	 */
	protected void uninstallLayout() {
		final JComponent c = getJComponent();
		if (c.getLayout() instanceof UIResource) {
			c.setLayout(null);
		}
	}

	@Override
	protected void onInstallStart() {
		createButtons();
	}

	@Override
	protected void onUninstallEnd() {
		destroyButtons();
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		final ArrowButton cc = getJComponent();
		cc.addPropertyChangeListener(this);
		cc.addMouseListener(sharedMouseHandler);
		cc.addMouseMotionListener(sharedMouseHandler);
	}

	@Override
	protected void removeListeners() {
		final ArrowButton cc = getJComponent();
		cc.removePropertyChangeListener(this);
		cc.removeMouseListener(sharedMouseHandler);
		cc.removeMouseMotionListener(sharedMouseHandler);
		super.removeListeners();
	}

	@Override
	public void installStyle(final CezanneContext<ArrowButton> context,
			final boolean explicitChange) {
		super.installStyle(context, explicitChange);
		direction = directionProperty.get(context);
		spacing = spacingProperty.get(context).intValue();
		showPreviousButton = showPreviousProperty.get(context).booleanValue();
		showNextButton = showNextProperty.get(context).booleanValue();

		context.getComponent().doLayout();
		installLayout();
	}

	/**
	 * Returns the {@link CezanneTabbedPaneUI#getRegionDirection() region
	 * direction} of the tabbed pane ui that this control box is associated
	 * with. If the ui of the control box is not available, <code>null</code>
	 * will be returned.
	 * 
	 * @return The direction of the region, <code>null</code> if not available.
	 */
	public CezanneDirection getRegionDirection() {
		final CezanneTabbedPaneUI parentUI = getJComponent().getTabbedPaneUI();
		return parentUI == null ? null
				: parentUI.getRegionDirection();
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		super.propertyChange(evt);
		if (STRINGS[1] == evt.getPropertyName()) {
			updateDirections();
		}
	}

	/**
	 * Returns the layout orientation of this control box.
	 * 
	 * @return The layout orientation of this control box.
	 */
	public CezanneDirection getDirection() {
		return direction;
	}

	/**
	 * Returns the spacing in pixels used between two contained components.
	 * 
	 * @return The component spacing.
	 */
	public int getSpacing() {
		return spacing;
	}

	/**
	 * Returns <code>true</code> if at least one of the previous and next arrow
	 * buttons is enabled and visible.
	 * 
	 * @return <code>true</code> if at least one of the previous and next arrow
	 *         buttons is enabled and visible, <code>false</code> otherwise.
	 */
	public boolean hasEnabledButton() {
		return previousButton != null && previousButton.isVisible()
				&& previousButton.isEnabled()
				|| nextButton != null && nextButton.isVisible()
						&& nextButton.isEnabled();
	}

	/**
	 * Sets the visible state both of the previous and next arrow buttons.
	 * 
	 * @param visible
	 *            <code>true</code> makes the buttons visible,
	 *            <code>false</code> hides them.
	 */
	public void setButtonsVisible(final boolean visible) {
		if (previousButton != null) {
			previousButton.setVisible(visible && showPreviousButton);
		}
		if (nextButton != null) {
			nextButton.setVisible(visible && showNextButton);
		}
	}

	/**
	 * Sets the enabled state of the previous arrow button.
	 * 
	 * @param enabled
	 *            The new enabled state.
	 */
	public void setPreviousEnabled(final boolean enabled) {
		if (previousButton != null) {
			previousButton.setEnabled(enabled);
		}
	}

	/**
	 * Sets the enabled state of the next arrow button.
	 * 
	 * @param enabled
	 *            The new enabled state.
	 */
	public void setNextEnabled(final boolean enabled) {
		if (nextButton != null) {
			nextButton.setEnabled(enabled);
		}
	}

	/**
	 * Creates the previous and next arrow buttons and adds them + an action
	 * listener to this ui.
	 */
	protected void createButtons() {
		arrowListener = new ArrowActionListener(this);
		nextButton = createArrowButton();
		nextButton.addActionListener(arrowListener);
		getJComponent().add(nextButton);
		previousButton = createArrowButton();
		previousButton.addActionListener(arrowListener);
		getJComponent().add(previousButton);
	}

	/**
	 * Removes the previous and next arrow buttons plus the associated action
	 * listener from this ui.
	 */
	protected void destroyButtons() {
		if (previousButton != null) {
			getJComponent().remove(previousButton);
			previousButton.removeActionListener(arrowListener);
			previousButton = null;
		}
		if (nextButton != null) {
			getJComponent().remove(nextButton);
			nextButton.removeActionListener(arrowListener);
			nextButton = null;
		}
		arrowListener = null;
	}

	/**
	 * Creates a new instance of a {@link CezanneArrowButton} and initializes
	 * its name, its size (to the preferred size) and its visibility (hidden).
	 * 
	 * @return The newly created arrow button.
	 */
	protected CezanneArrowButton createArrowButton() {
		final CezanneArrowButton b = new CezanneArrowButton(
				CezanneDirection.WEST);
		b.setName(STRINGS[0]);
		b.setSize(b.getPreferredSize());
		b.setVisible(false);
		return b;
	}

	/**
	 * Takes care of setting the directions of the arrow buttons depending on
	 * the {@link CezanneUtil#isLeftToRight(java.awt.Component) text direction}
	 * and the {@link javax.swing.JTabbedPane#getTabPlacement() tab placement}
	 * of the component handled by this {@link CezanneComponentUI}.
	 */
	public void updateDirections() {
		if (getJComponent().tabbedPaneUI == null) {
			return;
		}
		switch (getJComponent().tabbedPaneUI.getJComponent().getTabPlacement()) {
		case SwingConstants.LEFT:
		case SwingConstants.RIGHT:
			previousButton.setDirection(CezanneDirection.NORTH);
			nextButton.setDirection(CezanneDirection.SOUTH);
			break;
		default:
			final boolean leftToRight = CezanneUtil
					.isLeftToRight(getJComponent());
			previousButton.setDirection(leftToRight ? CezanneDirection.WEST
					: CezanneDirection.EAST);
			nextButton.setDirection(leftToRight ? CezanneDirection.EAST
					: CezanneDirection.WEST);

		}
	}

	/**
	 * The action listener bound to the next and previous buttons of the tabbed
	 * pane.
	 */
	protected static class ArrowActionListener implements ActionListener {
		/** The ui. */
		protected CezanneTabbedPaneControlBoxUI controlBoxUI;

		/**
		 * Instantiates a new arrow action listener.
		 * 
		 * @param controlBoxUI
		 *            The ui.
		 */
		protected ArrowActionListener(final CezanneTabbedPaneControlBoxUI controlBoxUI) {
			this.controlBoxUI = controlBoxUI;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(final ActionEvent e) {
			final CezanneTabbedPaneUI tabbedPaneUI = controlBoxUI.getJComponent().getTabbedPaneUI();
			if (tabbedPaneUI == null) {
				return;
			}

			final ActionMap am = tabbedPaneUI.getTabbedPane().getActionMap();
			if (am != null) {
				if (e.getSource() == controlBoxUI.previousButton) {
					tabbedPaneUI.getTabNavigator().previous();
				} else {
					tabbedPaneUI.getTabNavigator().next();
				}
			}
		}
	}

}
