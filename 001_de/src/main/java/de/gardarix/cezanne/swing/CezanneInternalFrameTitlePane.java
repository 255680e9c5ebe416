/*
 * Lays out and paints the title bar of a JInternalFrame for the Cezanne look and feel, building on
 * Swing's basic title pane. Swing's install sequence drives it: installDefaults creates the style
 * context, installListeners adds a frame property listener, assembleSystemMenu builds the label,
 * panels, popup menu and menu button, createButtons builds the iconify, maximize and close
 * buttons, and addSubComponents adds them for EdgeLayout. Later frame property changes refresh the
 * title text, icon and style, and painting hands the background to the context. Button names,
 * tooltips and menu texts come from a static string table, and a static updateCount shared by all
 * instances steers several branches.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesInternalFrameTitlePane;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * L&F for the title bar of an internal frame.
 */
@CodeGroup("cezanne-core")
public class CezanneInternalFrameTitlePane extends BasicInternalFrameTitlePane
		implements CezanneUI<CezanneInternalFrameTitlePane>, CezannePropertiesInternalFrameTitlePane, MenuBarHost {

	private static final long serialVersionUID = 1L;

	/**
	 * Style context created in installDefaults; style updates, painting and hit testing all go
	 * through it, so it must exist before any of them run.
	 */
	protected CezanneContext<CezanneInternalFrameTitlePane> context;

	/**
	 * Popup built in assembleSystemMenu and also placed on the frame and its desktop icon when
	 * those carry no application popup.
	 */
	protected JPopupMenu systemMenu;
	protected AbstractButton systemMenuButton;
	protected TitleLabel titleLabel;
	protected TitlePanel titlePanel;
	protected ContentPanel contentPanel;
	/**
	 * Created on first use by getIconPainter, so read it through that method rather than directly.
	 */
	protected de.gardarix.cezanne.IconApplier iconPainter;

	/**
	 * Set by installStyle and passed to the content panel when assembleSystemMenu creates that
	 * panel.
	 */
	protected Dimension minimumSize;
	protected boolean rolloverEnabled;
	/**
	 * Optional bar held as a child of this pane; change it only through setMenuBar so the old bar
	 * is removed first.
	 */
	protected JMenuBar menuBar;

	/**
	 * Kept so uninstallListeners removes the same instance that installListeners added.
	 */
	protected FrameChangeListener frameListener;

	/**
	 * Clears the rollover state of the four title buttons when an ancestor is removed, so a button
	 * under the pointer at that moment does not keep its rollover state.
	 */
	protected static class RolloverResetListener implements AncestorListener {
		protected CezanneInternalFrameTitlePane titlePane;

		public RolloverResetListener(CezanneInternalFrameTitlePane titlePane) {
			this.titlePane = titlePane;
		}

		@Override
		public void ancestorAdded(AncestorEvent e) {
		}

		@Override
		public void ancestorRemoved(AncestorEvent e) {
			final AbstractButton menuButton = titlePane.getHeaderComponent();
			menuButton.getModel().setRollover(false);
			final AbstractButton closeButton = titlePane.getMenuButton();
			closeButton.getModel().setRollover(false);
			final AbstractButton minimizeButton = titlePane.getPrevButton();
			minimizeButton.getModel().setRollover(false);
			final AbstractButton maximizeButton = titlePane.getNextButton();
			maximizeButton.getModel().setRollover(false);
		}

		@Override
		public void ancestorMoved(AncestorEvent e) {
		}
	}

	/**
	 * Marked as UIResource so a later assembleSystemMenu treats it as replaceable rather than as
	 * an application popup.
	 */
	protected static class SystemPopupMenu extends JPopupMenu implements UIResource {

		private static final long serialVersionUID = 1L;
	}

	public CezanneInternalFrameTitlePane(JInternalFrame frame) {
		super(frame);
		// Added in the constructor, not in installListeners, so uninstallListeners does not remove
		// it.
		this.addAncestorListener(new RolloverResetListener(this));
	}

	/**
	 * Returns whether rollover is enabled for this title pane.
	 */
	@Override
	public boolean isShowingMenu() {
		return rolloverEnabled;
	}

	@Override
	public JMenuBar getMenuBar() {
		return this.menuBar;
	}

	@Override
	public void setMenuBar(JMenuBar menuBar) {
		// Removing first keeps at most one menu bar child; passing null only detaches the current
		// one.
		if (this.menuBar != null) {
			this.remove(this.menuBar);
		}
		this.menuBar = menuBar;
		if (this.menuBar != null) {
			this.add(menuBar);
		}
	}

	@Override
	public boolean isMenuBarVisible() {
		// Tied to the frame's closable flag; the double-click handler in assembleSystemMenu checks
		// it before pressing the close button.
		return frame.isClosable();
	}

	@Override
	public boolean isMenuFocused() {
		return frame.isMaximizable();
	}

	@Override
	public boolean isFloatable() {
		return frame.isIconifiable();
	}

	@Override
	public boolean isCollapsed() {
		// Looks up the nearest enclosing JInternalFrame instead of using frame, and returns false
		// when the pane is not inside one.
		JInternalFrame f = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
		return f != null ? f.isSelected() : false;
	}

	/**
	 * Returns the delegate that applies the frame icon to the system menu button, creating it on first use.
	 * 
	 * @return the icon delegate
	 */
	protected de.gardarix.cezanne.IconApplier getIconPainter() {
		if (this.iconPainter == null) {
			this.iconPainter = new de.gardarix.cezanne.IconSizer();
		}
		return this.iconPainter;
	}

	public JInternalFrame getFrame() {
		return frame;
	}

	@Override
	public JLabel getTitleLabel() {
		return this.titleLabel;
	}

	@Override
	public JComponent getContentComponent() {
		return this.contentPanel;
	}

	@Override
	public JComponent getToolbarComponent() {
		return this.titlePanel;
	}

	/**
	 * Returns the button that opens the system menu.
	 * 
	 * @return the system menu button
	 */
	@Override
	public AbstractButton getHeaderComponent() {
		return this.systemMenuButton;
	}

	/**
	 * Returns an onscreen button which is the close button.
	 * 
	 * @return an onscreen button which is the close button
	 */
	@Override
	public AbstractButton getMenuButton() {
		return this.closeButton;
	}

	/**
	 * Returns an onscreen button which is the iconify button.
	 * 
	 * @return an onscreen button which is the iconify button
	 */
	@Override
	public AbstractButton getPrevButton() {
		return this.iconButton;
	}

	/**
	 * Returns an onscreen button which is the maximize button.
	 * 
	 * @return an onscreen button which is the maximize button
	 */
	@Override
	public AbstractButton getNextButton() {
		return this.maxButton;
	}

	/**
	 * Return a String containing the UI class ID.
	 * 
	 * @return the UI class ID
	 */

	@Override
	public String getUIClassID() {
		return STRINGS[0];
	}

	@Override
	public boolean isRollover() {
		return false;
	}

	@Override
	protected void addSubComponents() {
		// Names come from the string table so styles can address each child; adding order puts the
		// menu button and three frame buttons before the label and panels.
		systemMenuButton.setName(STRINGS[24]);
		titleLabel.setName(STRINGS[21]);
		titlePanel.setName(STRINGS[22]);
		contentPanel.setName(STRINGS[23]);

		// systemMenuButton, titleLabel, titlePanel and contentPanel are created in
		// assembleSystemMenu, which Swing's title pane runs before this method; calling it earlier
		// would add nulls.
		this.add(systemMenuButton);
		this.add(iconButton);
		this.add(maxButton);
		this.add(closeButton);

		this.add(titleLabel);
		this.add(titlePanel);
		this.add(contentPanel);
	}

	/**
	 * Creates the JButtons that handle iconification, maximization and closing of the JInternalFrame.
	 */
	@Override
	protected void createButtons() {
		// Each button forwards clicks to the matching action that the basic pane created before
		// this method runs.
		this.iconButton = createTitleButton();
		this.iconButton.addActionListener(iconifyAction);

		this.maxButton = createTitleButton();
		this.maxButton.addActionListener(maximizeAction);

		this.closeButton = createTitleButton();
		this.closeButton.addActionListener(closeAction);

		// Runs once all three buttons exist, because setButtonIcons writes to each of them.
		setButtonIcons();
	}

	@Override
	protected void setButtonIcons() {
		// Copy of the shared updateCount: when zero, the first matching frame state sets the names
		// and the method returns; otherwise execution continues into the later blocks, whose
		// assignments replace the earlier ones.
		int b = updateCount;
		// The basic implementation picks icons from the current frame state; tooltips are
		// refreshed right after so they match.
		super.setButtonIcons();
		this.updateToolTips();

		if (this.frame.isIcon()) {
			this.iconButton.setName(STRINGS[6]);
			this.maxButton.setName(STRINGS[5]);
			this.closeButton.setName(STRINGS[7]);
			if (b == 0)
				return;
		}

		if (this.frame.isMaximum()) {
			this.iconButton.setName(STRINGS[8]);
			this.maxButton.setName(STRINGS[6]);
			this.closeButton.setName(STRINGS[7]);
			if (b == 0)
				return;
		}

		this.iconButton.setName(STRINGS[8]);
		this.maxButton.setName(STRINGS[5]);
		this.closeButton.setName(STRINGS[7]);
	}

	/**
	 * Sets the tooltips of the buttons based upon the state of the JInternalFrame.
	 */
	protected void updateToolTips() {
		int b = updateCount;
		// Texts are looked up on every call with the frame's locale, so a locale change shows on
		// the next update.
		final Locale l = this.frame.getLocale();
		final String closeToolText = UIManager.getString(STRINGS[2], l);
		final String iconifyToolText = UIManager.getString(STRINGS[3], l);
		final String restoreToolText = UIManager.getString(STRINGS[4], l);
		final String maximizeToolText = UIManager.getString(STRINGS[1], l);

		// In this labeled block a null or empty text leaves the existing tooltip, and a break
		// skips the later states; the close tooltip after the block is set in every case. Example:
		// an iconified frame with updateCount zero gets the restore text on iconButton, the
		// maximize text on maxButton, then the close text.
		tooltips: {
			if (this.frame.isIcon()) {
				if (restoreToolText != null && restoreToolText.length() != 0) {
					this.iconButton.setToolTipText(restoreToolText);
				}
				// A missing maximize text leaves the block at once, so the maximized and normal
				// cases are skipped.
				if (maximizeToolText == null || maximizeToolText.length() == 0) {
					break tooltips;
				}
				this.maxButton.setToolTipText(maximizeToolText);
				if (b == 0)
					break tooltips;
			}

			if (this.frame.isMaximum()) {
				if (iconifyToolText != null && iconifyToolText.length() != 0) {
					this.iconButton.setToolTipText(iconifyToolText);
				}
				if (restoreToolText == null || restoreToolText.length() == 0) {
					break tooltips;
				}
				this.maxButton.setToolTipText(restoreToolText);
				if (b == 0)
					break tooltips;
			}

			if (iconifyToolText != null && iconifyToolText.length() != 0) {
				this.iconButton.setToolTipText(iconifyToolText);
			}

			if (maximizeToolText != null && maximizeToolText.length() != 0) {
				this.maxButton.setToolTipText(maximizeToolText);
			}
		}
		if (closeToolText != null && closeToolText.length() != 0) {
			this.closeButton.setToolTipText(closeToolText);
		}
	}

	/**
	 * Builds every child except the three frame buttons: title label, content and title panels,
	 * popup menu and its button. Swing calls it after installDefaults and before createButtons and
	 * addSubComponents.
	 */
	@Override
	protected void assembleSystemMenu() {
		int b = updateCount;
		this.titleLabel = new TitleLabel(this);
		this.titleLabel.setText(this.frame.getTitle());

		this.contentPanel = new ContentPanel(this);
		contentPanel.setMinimumSize(this.minimumSize);

		this.titlePanel = new TitlePanel(this);

		this.systemMenu = new SystemPopupMenu();
		addMenuItems(this.systemMenu);
		// Runs after the items are added, so the items, which follow their actions, start with the
		// frame's current enabled states.
		enableActions();

		this.systemMenuButton = createTitleButton();
		updateIcon();
		this.systemMenuButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Odd click counts open the menu, so the first press of a double click opens it
				// and the second does not; mouseClicked then handles the double click.
				if (e.getClickCount() % 2 == 1)
					showSystemMenu();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// A left double click on a closable frame hides the menu and presses the button
				// from getMenuButton, which is the close button.
				if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2) && isMenuBarVisible()) {
					AbstractButton b = getMenuButton();
					if (b != null) {
						hideSystemMenu();
						b.doClick();
					}
				}
			}
		});

		// Only an absent popup or one marked UIResource is replaced, so a popup the application
		// set on the frame or its desktop icon is kept.
		JPopupMenu moved = this.frame.getComponentPopupMenu();
		if (moved == null || moved instanceof UIResource) {
			this.frame.setComponentPopupMenu(systemMenu);
		}
		if (this.frame.getDesktopIcon() != null) {
			moved = this.frame.getDesktopIcon().getComponentPopupMenu();
			if (moved == null || moved instanceof UIResource) {
				this.frame.getDesktopIcon().setComponentPopupMenu(this.systemMenu);
			}
		}
		// Lets the pane show the frame's component popup, which is the system menu unless the
		// application set its own.
		this.setInheritsPopupMenu(true);
		if (CezanneProperty.flag) {
			b++;
			updateCount = b;
		}
	}

	protected void updateIcon() {
		final Icon frameIcon = this.frame.getFrameIcon();
		// Called while building and again by FrameChangeListener, so the button follows later
		// changes to the frame icon.
		getIconPainter().applyIcon(frameIcon, this.systemMenuButton);
	}

	/**
	 * Adds the menu items to the system menu.
	 * 
	 * @param systemMenu the menu to add the items to
	 */
	protected void addMenuItems(JPopupMenu systemMenu) {
		int b = updateCount;
		final Locale l = this.frame.getLocale();

		// Each item takes its text from UIManager and its mnemonic from CezanneUtil, both keyed by
		// table entries and the frame's locale; the separator sets close apart from the other five
		// actions.
		JMenuItem mi = systemMenu.add(this.restoreAction);
		mi.setText(UIManager.getString(STRINGS[11], l));
		mi.setMnemonic(CezanneUtil.getMnemonic(STRINGS[13], l));
		mi = systemMenu.add(this.moveAction);
		mi.setText(UIManager.getString(STRINGS[14], l));
		mi.setMnemonic(CezanneUtil.getMnemonic(STRINGS[10], l));
		mi = systemMenu.add(this.sizeAction);
		mi.setText(UIManager.getString(STRINGS[12], l));
		mi.setMnemonic(CezanneUtil.getMnemonic(STRINGS[18], l));
		mi = systemMenu.add(this.iconifyAction);
		mi.setText(UIManager.getString(STRINGS[9], l));
		mi.setMnemonic(CezanneUtil.getMnemonic(STRINGS[17], l));
		mi = systemMenu.add(this.maximizeAction);
		mi.setText(UIManager.getString(STRINGS[20], l));
		mi.setMnemonic(CezanneUtil.getMnemonic(STRINGS[16], l));
		systemMenu.addSeparator();
		mi = systemMenu.add(this.closeAction);
		mi.setText(UIManager.getString(STRINGS[19], l));
		mi.setMnemonic(CezanneUtil.getMnemonic(STRINGS[15], l));
		if (b != 0) {
			CezanneProperty.flag = !CezanneProperty.flag;
		}
	}

	protected void hideSystemMenu() {
		// Hides whatever popup the frame carries now, which is this pane's system menu unless the
		// application set its own.
		final JPopupMenu systemMenu = this.frame.getComponentPopupMenu();
		if (systemMenu != null) {
			systemMenu.setVisible(false);
		}
	}

	@Override
	protected void showSystemMenu() {
		int b = updateCount;
		// Starts from the pane's position in its parent and then shifts for orientation and frame
		// insets.
		Insets buttonInsets = this.frame.getInsets();
		int x = this.getX();
		int y = this.getY();
		boolean ltr = this.getComponentOrientation().isLeftToRight();
		// With updateCount zero, a normal left-to-right frame gets x = getX() + insets.left, e.g.
		// 0 + 4 = 4; right-to-left instead adds width - menu width - insets.right, e.g. 300 - 120
		// - 4 = 176. An iconified frame shifts only in right-to-left, by preferred width minus
		// menu width.
		placement: {
			if (!this.frame.isIcon()) {
				if (!ltr) {
					x += getWidth() - systemMenu.getPreferredSize().width - buttonInsets.right;
					if (b == 0)
						break placement;
				}
				x += buttonInsets.left;
				if (b == 0)
					break placement;
			}
			final Dimension m = systemMenu.getPreferredSize();

			if (!ltr) {
				x += getPreferredSize().width - m.width;
			}
		}

		// Places the menu below the pane and subtracts a visible menu bar's height, e.g. y = 0 +
		// 24 - 20 = 4.
		y += getPreferredSize().height;

		final JMenuBar mb = getMenuBar();
		if (mb != null && mb.isVisible()) {
			y -= mb.getHeight();
		}
		systemMenu.show(this, x, y);
	}

	@Override
	protected LayoutManager createLayout() {
		return new EdgeLayout(this);
	}

	/**
	 * Creates a non-focusable button for the title bar.
	 * 
	 * @return the new button
	 */
	protected JButton createTitleButton() {
		final JButton b = new JButton();
		// Non-focusable, so clicking a title button does not take keyboard focus from the frame's
		// content.
		b.setFocusable(false);
		return b;
	}

	@Override
	protected void installDefaults() {
		// Created first so updateStyle below, and any later getContext call, finds a context.
		context = CezanneUtil.createContext((CezanneUI) this, (JComponent) this);
		super.installDefaults();
		context.updateStyle();
	}

	@Override
	protected void uninstallDefaults() {
		this.getContext().updateBorder();

		JInternalFrame.JDesktopIcon di = this.frame.getDesktopIcon();
		// The desktop icon's popup is cleared only while it is still this pane's menu, leaving an
		// application popup in place.
		if ((di != null) && (di.getComponentPopupMenu() == this.systemMenu)) {
			di.setComponentPopupMenu(null);
		}

		super.uninstallDefaults();
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		// A new listener per install; uninstallListeners removes this same instance.
		this.frameListener = new FrameChangeListener();
		this.frame.addPropertyChangeListener(this.frameListener);
	}

	/**
	 * Disposes the contents of the title pane.
	 */
	public void disposeComponent() {
		// Children and layout go first, then listeners, then defaults.
		this.removeAll();
		this.setLayout(null);
		this.uninstallListeners();
		this.uninstallDefaults();
	}

	@Override
	protected void uninstallListeners() {
		// frameListener is set to null afterwards, so a second uninstall passes null, which
		// removePropertyChangeListener ignores.
		this.frame.removePropertyChangeListener(this.frameListener);
		this.frameListener = null;
		super.uninstallListeners();
	}

	protected class FrameChangeListener implements PropertyChangeListener {
		/**
		 * Two property names compared in propertyChange, built by this listener's own decoder when
		 * the class loads.
		 */
		private static final String[] STRINGS;
		static {
			final String[] a = new String[2];
			a[0] = decodeListenerString("");
			a[1] = decodeListenerString("");
			STRINGS = a;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// A match on entry 1 sets the title text if the label exists; with updateCount zero
			// that ends the block, otherwise entry 0 is also checked and may refresh the icon. The
			// style check after the block runs for every event.
			handled: {
				if (STRINGS[1].equals(evt.getPropertyName())) {
					if (titleLabel == null) {
						break handled;
					}
					titleLabel.setText(getFrame().getTitle());
					if (updateCount == 0) {
						break handled;
					}
				}
				if (STRINGS[0].equals(evt.getPropertyName())) {
					updateIcon();
				}
			}
			if (CezanneUtil.isStyleProperty(evt)) {
				context.updateStyle();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.gardarix.cezanne.CezanneUI#installStyle(de.gardarix
	 * .cezanne.CezanneContext, boolean)
	 */
	@Override
	@SuppressWarnings("boxing")
	public void installStyle(CezanneContext<CezanneInternalFrameTitlePane> context, boolean force) {
		// Resets the four icon fields of the basic pane, then reads size and rollover settings
		// from the given context rather than the field.
		this.maxIcon = null;
		this.minIcon = null;
		this.iconIcon = null;
		this.closeIcon = null;
		minimumSize = MINIMUM_SIZE.get(context);
		rolloverEnabled = ROLLOVER_ENABLED.get(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.gardarix.cezanne.CezanneUI#getJComponent()
	 */
	@Override
	@UnclarifiedRequirement
	public CezanneInternalFrameTitlePane getJComponent() {
		return context.getComponent();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.gardarix.cezanne.CezanneUI#getContext()
	 */
	@Override
	public CezanneContext<CezanneInternalFrameTitlePane> getContext() {
		return context;
	}

	@Override
	public int getRegionState() {
		int state = CezanneState.getComponentState(this);
		// flag the title pane of the selected frame
		if (this.frame != null && this.frame.isSelected())
			state |= 0x10;
		return state;
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return null;
	}

	@Override
	public void paintComponent(Graphics g) {
		// Only the background is painted here; the children paint themselves, and paint(context,
		// g) does nothing.
		this.getContext().refresh().paintBackground(g, true, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.gardarix.cezanne.CezanneUI#paint(de.gardarix.cezanne
	 * .CezanneContext, java.awt.Graphics)
	 */
	@Override
	public void paint(CezanneContext<CezanneInternalFrameTitlePane> context, Graphics g) {
		return;
	}

	@Override
	public boolean contains(JComponent c, int x, int y) {
		// Hit testing is left to the context; the component argument is not used.
		return this.getContext().containsPoint(x, y);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.gardarix.cezanne.CezanneUI#getCustomStyleBindingValue
	 * ()
	 */
	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	/**
	 * Public and static, so one value is shared by every title pane; several methods copy it on
	 * entry, and assembleSystemMenu increments it when CezanneProperty.flag is set.
	 */
	public static int updateCount;
	/**
	 * Twenty-five entries filled once when the class loads; their indexes serve as component
	 * names, UIManager keys and mnemonic keys.
	 */
	private static final String[] STRINGS;
	static {
		final String[] a = new String[25];
		a[0] = decodeTitlePaneString("");
		a[1] = decodeTitlePaneString("");
		a[2] = decodeTitlePaneString("");
		a[3] = decodeTitlePaneString("");
		a[4] = decodeTitlePaneString("");
		a[5] = decodeTitlePaneString("");
		a[6] = decodeTitlePaneString("");
		a[7] = decodeTitlePaneString("");
		a[8] = decodeTitlePaneString("");
		a[9] = decodeTitlePaneString("");
		a[10] = decodeTitlePaneString("");
		a[11] = decodeTitlePaneString("");
		a[12] = decodeTitlePaneString("");
		a[13] = decodeTitlePaneString("");
		a[14] = decodeTitlePaneString("");
		a[15] = decodeTitlePaneString("");
		a[16] = decodeTitlePaneString("");
		a[17] = decodeTitlePaneString("");
		a[18] = decodeTitlePaneString("");
		a[19] = decodeTitlePaneString("");
		a[20] = decodeTitlePaneString("");
		a[21] = decodeTitlePaneString("");
		a[22] = decodeTitlePaneString("");
		a[23] = decodeTitlePaneString("");
		a[24] = decodeTitlePaneString("");
		STRINGS = a;
	}

	/**
	 * Decodes an entry of the title pane's string table.
	 */
	private static String decodeTitlePaneString(String x) {
		// Each character is XORed with one of five keys chosen by its index modulo 5, so the key
		// sequence repeats every five characters; the result is interned, so equal entries share
		// one instance.
		final char[] x1 = x.toCharArray();
		for (int i = 0, s1 = x1.length; i < s1; ++i) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 50;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 98;
				break;
			}
			x1[i] = (char) (x1[i] ^ key);
		}
		return new String(x1).intern();
	}

	/**
	 * Decodes an entry of the frame listener's string table.
	 */
	private static String decodeListenerString(String x) {
		// Same scheme as decodeTitlePaneString, but with its own five keys.
		final char[] x1 = x.toCharArray();
		for (int i = 0, s1 = x1.length; i < s1; ++i) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 98;
				break;
			case 1:
				key = 55;
				break;
			case 2:
				key = 122;
				break;
			case 3:
				key = 20;
				break;
			default:
				key = 35;
				break;
			}
			x1[i] = (char) (x1[i] ^ key);
		}
		return new String(x1).intern();
	}
}
