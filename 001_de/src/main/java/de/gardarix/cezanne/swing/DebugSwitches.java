/*
 * Serves as the look-and-feel UI for the title pane of a window with client decorations: installUI
 * builds a title label and four focus-free buttons on the MenuBarProvider and wires the iconify,
 * maximize and close actions. It follows whichever window the provider sits in: the ancestor
 * listener calls setWindow, which moves the window and property listeners to that window and
 * refreshes the title and buttons. Window events then feed updateTitle and updateButtons, and the
 * getters hand the label and buttons to the MenuBarHost layout. installUI must run first, since
 * every other method reads the provider and label it sets.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;

/**
 * The UI of the title pane ({@link MenuBarProvider}) of a window with client decorations: the window icon, the title,
 * and the buttons to iconify, maximize/restore and close the window. A double click on the title clicks the
 * maximize button. It is the {@link MenuBarHost} the root pane layout hands the menu bar to.
 */
@CodeGroup("cezanne-core")
public class DebugSwitches extends ComponentUI implements MenuBarHost {

	public static int mode;

	public static int traceCount;

	protected MenuBarProvider provider;

	protected Window window;

	protected JLabel titleLabel;

	protected JButton iconButton;

	protected JButton iconifyButton;

	protected JButton maximizeButton;

	protected JButton closeButton;

	protected JMenuBar menuBar;

	/** The button a double click on the title clicks. */
	protected AbstractButton actionButton;

	/** When the title was last cleared; a press right after it does not bring the window to front. */
	protected long lastClearTime;

	protected DoubleClickListener doubleClickListener;

	protected TimestampListener timestampListener;

	/**
	 * WindowAdapter also implements WindowStateListener, so setWindow registers this one object
	 * for both kinds of event; the repaints let the title redraw when isCollapsed changes with
	 * activation.
	 */
	protected final WindowAdapter windowListener = new WindowAdapter() {
		@Override
		public void windowActivated(WindowEvent e) {
			provider.repaint();
		}

		@Override
		public void windowDeactivated(WindowEvent e) {
			provider.repaint();
		}

		@Override
		public void windowStateChanged(WindowEvent e) {
			updateButtons();
		}
	};

	/**
	 * Resizability is not shown by updateButtons itself, but isMenuFocused depends on it, so a
	 * change still triggers a refresh and relayout.
	 */
	protected final PropertyChangeListener windowPropertyListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String name = evt.getPropertyName();
			if ("title".equals(name)) {
				updateTitle();
			} else if ("iconImage".equals(name) || "resizable".equals(name)) {
				updateButtons();
			}
		}
	};

	protected final AncestorListener ancestorListener = new AncestorListener() {
		@Override
		public void ancestorAdded(AncestorEvent event) {
			// Attaching to a new hierarchy resolves the window afresh; detaching passes null,
			// which drops this UI's listeners from the old window.
			setWindow(SwingUtilities.getWindowAncestor(provider));
		}

		@Override
		public void ancestorRemoved(AncestorEvent event) {
			setWindow(null);
		}

		@Override
		public void ancestorMoved(AncestorEvent event) {
		}
	};

	/**
	 * The argument is ignored and each call returns a new instance, which is needed because the
	 * fields hold state for one component.
	 */
	public static ComponentUI createUI(MenuBarProvider c) {
		return new DebugSwitches();
	}

	@Override
	public void installUI(JComponent c) {
		// Throws ClassCastException for any component that is not a MenuBarProvider.
		provider = (MenuBarProvider) c;
		provider.setOpaque(false);
		provider.setLayout(new EdgeLayout(this));

		titleLabel = new TitlePanel(this);
		iconButton = createTitleButton();
		iconifyButton = createTitleButton();
		maximizeButton = createTitleButton();
		closeButton = createTitleButton();
		iconifyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setFrameState(Frame.ICONIFIED, true);
			}
		});
		maximizeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Frame frame = getFrame();
				if (frame != null) {
					// Both bits must be set to count as maximized: with MAXIMIZED_HORIZ (2), 2 & 6
					// = 2 ≠ 6, so a click maximizes fully instead of restoring.
					boolean maximized = (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
					setFrameState(Frame.MAXIMIZED_BOTH, !maximized);
				}
			}
		});
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (window != null) {
					// Posting WINDOW_CLOSING instead of disposing leaves the decision to the
					// window's default close operation and its listeners.
					window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
				}
			}
		});
		actionButton = maximizeButton;

		provider.add(iconButton);
		provider.add(titleLabel);
		provider.add(iconifyButton);
		provider.add(maximizeButton);
		provider.add(closeButton);

		doubleClickListener = new DoubleClickListener(this);
		// Once the label has a mouse listener, presses over it reach the label rather than the
		// provider, so both need the listener to cover the whole pane.
		titleLabel.addMouseListener(doubleClickListener);
		provider.addMouseListener(doubleClickListener);
		timestampListener = new TimestampListener(this);
		provider.addPropertyChangeListener(timestampListener);
		provider.addAncestorListener(ancestorListener);
		// Picks up a window the provider is already in, since ancestorAdded fires only on later
		// additions; with no window yet, the early return in setWindow leaves the buttons without
		// icons until one is found.
		setWindow(SwingUtilities.getWindowAncestor(provider));
	}

	@Override
	public void uninstallUI(JComponent c) {
		// Must come first while provider and titleLabel are still set, because setWindow refreshes
		// both through updateTitle and updateButtons.
		setWindow(null);
		provider.removeAncestorListener(ancestorListener);
		provider.removePropertyChangeListener(timestampListener);
		provider.removeMouseListener(doubleClickListener);
		titleLabel.removeMouseListener(doubleClickListener);
		provider.removeAll();
		provider.setLayout(null);
		menuBar = null;
		actionButton = null;
		provider = null;
	}

	/**
	 * Title buttons take no focus, so clicking them leaves keyboard focus in the window's content.
	 */
	protected JButton createTitleButton() {
		JButton b = new JButton();
		b.setFocusable(false);
		b.setRequestFocusEnabled(false);
		return b;
	}

	/**
	 * Moves the listeners from the previous window to the given one.
	 */
	protected void setWindow(Window newWindow) {
		// Without this check, setting the same window again would register each listener twice and
		// deliver every event twice.
		if (newWindow == window) {
			return;
		}
		if (window != null) {
			window.removeWindowListener(windowListener);
			window.removeWindowStateListener(windowListener);
			window.removePropertyChangeListener(windowPropertyListener);
		}
		window = newWindow;
		if (window != null) {
			window.addWindowListener(windowListener);
			window.addWindowStateListener(windowListener);
			window.addPropertyChangeListener(windowPropertyListener);
		}
		updateTitle();
		updateButtons();
	}

	/**
	 * Dialogs and plain windows give null, which turns the iconify and maximize actions into
	 * no-ops.
	 */
	protected Frame getFrame() {
		return window instanceof Frame ? (Frame) window : null;
	}

	protected void setFrameState(int state, boolean on) {
		Frame frame = getFrame();
		if (frame != null) {
			int current = frame.getExtendedState();
			// Sets or clears only the given bits: NORMAL (0) with ICONIFIED on gives 1;
			// ICONIFIED|MAXIMIZED_BOTH (7) with ICONIFIED off gives 6.
			frame.setExtendedState(on ? current | state : current & ~state);
		}
	}

	protected void updateTitle() {
		String title = null;
		if (window instanceof Frame) {
			title = ((Frame) window).getTitle();
		} else if (window instanceof Dialog) {
			title = ((Dialog) window).getTitle();
		}
		// Windows other than Frame or Dialog, and no window at all, leave the label without text.
		titleLabel.setText(title);
	}

	/**
	 * Shows the window icon and the texts and icons of the buttons that fit the window's state.
	 */
	protected void updateButtons() {
		List<Image> images = window == null ? null : window.getIconImages();
		// Only the first icon image is used, scaled to 16×16; the button is hidden when the window
		// has none.
		iconButton.setIcon(images == null || images.isEmpty() ? null
				: new ImageIcon(images.get(0).getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
		iconButton.setVisible(iconButton.getIcon() != null);
		Frame frame = getFrame();
		boolean maximized = frame != null && (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
		iconifyButton.setIcon(UIManager.getIcon("InternalFrame.iconifyIcon"));
		// A maximized frame shows the restore icon, any other state the maximize icon; all icons
		// come from the current UIManager defaults.
		maximizeButton.setIcon(UIManager.getIcon(maximized ? "InternalFrame.minimizeIcon" : "InternalFrame.maximizeIcon"));
		closeButton.setIcon(UIManager.getIcon("InternalFrame.closeIcon"));
		// Changing icons and visibility changes preferred sizes, so the pane is laid out again.
		provider.revalidate();
		provider.repaint();
	}

	/**
	 * A single press on the title brings the window to front, unless the title was cleared just before.
	 */
	protected void handlePress() {
		// For example, a clear at t = 1000 ms and a press at 1150 ms gives 150, not over 200, so
		// the window stays behind; active windows are never raised again.
		if (window != null && !window.isActive() && System.currentTimeMillis() - lastClearTime > 200) {
			window.toFront();
		}
	}

	/**
	 * Readies the action button before a double click on the title clicks it.
	 */
	protected void prepareAction() {
		// Refreshing the buttons first makes the maximize button act on the frame's current state.
		updateButtons();
	}

	@Override
	public boolean isMenuBarVisible() {
		return true;
	}

	@Override
	public boolean isMenuFocused() {
		Frame frame = getFrame();
		// True only for a resizable Frame; dialogs and a missing window give false.
		return frame != null && frame.isResizable();
	}

	@Override
	public boolean isFloatable() {
		return getFrame() != null;
	}

	@Override
	public JLabel getTitleLabel() {
		return titleLabel;
	}

	@Override
	public JComponent getHeaderComponent() {
		return iconButton;
	}

	/**
	 * The host's button roles map onto the title buttons: menu is close, next is maximize,
	 * previous is iconify.
	 */
	@Override
	public AbstractButton getMenuButton() {
		return closeButton;
	}

	@Override
	public AbstractButton getNextButton() {
		return maximizeButton;
	}

	@Override
	public AbstractButton getPrevButton() {
		return iconifyButton;
	}

	@Override
	public JComponent getToolbarComponent() {
		// The title pane has no toolbar or content part, so the host gets null for both.
		return null;
	}

	@Override
	public JComponent getContentComponent() {
		return null;
	}

	/**
	 * Whether the window is active; the title is shown enabled only then.
	 */
	@Override
	public boolean isCollapsed() {
		return window != null && window.isActive();
	}

	@Override
	public JComponent getJComponent() {
		return provider;
	}

	/**
	 * The window's menu bar stays in the root pane.
	 */
	@Override
	public boolean isShowingMenu() {
		return false;
	}

	@Override
	public JMenuBar getMenuBar() {
		return menuBar;
	}

	@Override
	public void setMenuBar(JMenuBar menubar) {
		// Removing the old bar first keeps at most one menu bar in the pane; passing null only
		// removes it.
		if (menuBar != null) {
			provider.remove(menuBar);
		}
		menuBar = menubar;
		if (menuBar != null) {
			provider.add(menuBar);
		}
	}
}
