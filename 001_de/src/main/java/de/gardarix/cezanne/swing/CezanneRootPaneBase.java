package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicRootPaneUI;

/**
 * Base of the Cezanne root pane UI: it installs the layout and the mouse handler that moves and resizes the window
 * (client decorations), and for decorated windows the title pane on the layered pane (decorations). Subclasses supply
 * the title pane, the layout and the mouse handler.
 */
@CodeGroup("cezanne-core")
public class CezanneRootPaneBase extends BasicRootPaneUI {

	/** The root pane this UI is installed on. */
	protected JRootPane rootPane;

	/** The window the root pane is in, {@code null} while it is in none. */
	protected Window window;

	/** The title pane of a decorated window. */
	protected JComponent titlePane;

	/** Moves and resizes the window; installed on the window. */
	protected MouseInputListener mouseListener;

	/** The layout of the root pane before the client decorations were installed. */
	protected LayoutManager savedLayout;

	/** Follows the root pane into and out of windows. */
	protected final HierarchyListener windowTracker = new HierarchyListener() {
		@Override
		public void hierarchyChanged(HierarchyEvent e) {
			// Only parent changes matter; before installUI assigns the root pane, events are
			// ignored.
			if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && rootPane != null) {
				updateWindow(rootPane);
			}
		}
	};

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Assigned only after the basic install.
		rootPane = (JRootPane) c;
		installClientDecorations(rootPane);
		// Only decorated windows get a title pane; NONE leaves the root pane with client
		// decorations only.
		if (rootPane.getWindowDecorationStyle() != JRootPane.NONE) {
			installDecorations(rootPane);
		}
	}

	@Override
	public void uninstallUI(JComponent c) {
		JRootPane root = (JRootPane) c;
		// A title pane marks installed decorations; with the default createTitlePane returning
		// null, uninstallDecorations is not run.
		if (titlePane != null) {
			uninstallDecorations(root);
		}
		uninstallClientDecorations(root);
		super.uninstallUI(c);
	}

	/**
	 * Installs the layout and the mouse handler of the root pane.
	 */
	protected void installClientDecorations(JRootPane root) {
		LayoutManager layout = createLayoutManager();
		if (layout != null) {
			// Saved only when a layout is replaced, so uninstall restores only what it changed.
			savedLayout = root.getLayout();
			root.setLayout(layout);
		}
		// Created before updateWindow, so setWindow can attach it to a window the root pane is
		// already in.
		mouseListener = createMouseHandler(root);
		root.addHierarchyListener(windowTracker);
		// The root pane may already be in a window when the UI is installed.
		updateWindow(root);
	}

	/**
	 * Removes what {@link #installClientDecorations(JRootPane)} installed.
	 */
	protected void uninstallClientDecorations(JRootPane root) {
		// Removed before detaching, so no parent change can attach the handler again.
		root.removeHierarchyListener(windowTracker);
		// Takes the mouse handler off the current window.
		setWindow(null);
		mouseListener = null;
		if (savedLayout != null) {
			root.setLayout(savedLayout);
			savedLayout = null;
		}
	}

	protected void updateWindow(JRootPane root) {
		Container parent = root.getParent();
		// Only a window as direct parent counts; a root pane inside any other container gets null.
		setWindow(parent instanceof Window ? (Window) parent : null);
	}

	/**
	 * Moves the mouse handler from the previous window to the given one.
	 */
	protected void setWindow(Window newWindow) {
		// The same window means nothing moves, so the handler is never added twice.
		if (newWindow == window) {
			return;
		}
		// Without a handler nothing was registered, and nothing is.
		if (window != null && mouseListener != null) {
			window.removeMouseListener(mouseListener);
			window.removeMouseMotionListener(mouseListener);
		}
		window = newWindow;
		if (window != null && mouseListener != null) {
			window.addMouseListener(mouseListener);
			window.addMouseMotionListener(mouseListener);
		}
	}

	/**
	 * Shows the title pane of a decorated window.
	 */
	protected void installDecorations(JRootPane root) {
		uninstallNoBorder(root);
		setTitlePane(root, createTitlePane(root));
		root.revalidate();
		root.repaint();
	}

	protected void uninstallDecorations(JRootPane root) {
		uninstallTitleComponents(root);
		installNoBorder(root);
		root.revalidate();
		root.repaint();
	}

	/**
	 * Takes the default border off a root pane whose window is not decorated.
	 */
	public void installNoBorder(JRootPane root) {
		// Only borders set by a UI are removed; a border the application set is kept.
		if (root.getBorder() instanceof UIResource) {
			root.setBorder(null);
		}
	}

	/**
	 * Called before the decorations are installed; the border of a decorated window comes from the style.
	 */
	protected void uninstallNoBorder(JRootPane root) {
		root.repaint();
	}

	/**
	 * Replaces the title pane on the layered pane of the root pane; {@code null} removes it.
	 */
	protected void setTitlePane(JRootPane root, Component titlePane) {
		// titlePane must be a JComponent or null, because of the cast below.
		JLayeredPane layeredPane = root.getLayeredPane();
		if (this.titlePane != null) {
			this.titlePane.setVisible(false);
			layeredPane.remove(this.titlePane);
		}
		if (titlePane != null) {
			// The same layer the root pane uses for its menu bar and content pane.
			layeredPane.add(titlePane, JLayeredPane.FRAME_CONTENT_LAYER);
			titlePane.setVisible(true);
		}
		this.titlePane = (JComponent) titlePane;
	}

	protected void uninstallTitleComponents(JRootPane root) {
		setTitlePane(root, null);
	}

	/**
	 * The title pane of a decorated window; none by default.
	 */
	protected JComponent createTitlePane(JRootPane root) {
		return null;
	}

	/**
	 * The layout of the root pane; {@code null} keeps the root pane's own.
	 */
	protected LayoutManager createLayoutManager() {
		return null;
	}

	/**
	 * The handler that moves and resizes the window; none by default.
	 */
	protected MouseInputListener createMouseHandler(JRootPane root) {
		return null;
	}

	public JRootPane getRootPane() {
		return rootPane;
	}

	public Window getWindow() {
		return window;
	}

	/**
	 * The title pane, laid out above the content.
	 */
	public JComponent getTopComponent() {
		return titlePane;
	}

	/**
	 * The content pane, if it is a {@code JComponent}.
	 */
	public JComponent getContentComponent() {
		// Null before the UI is installed.
		Container content = rootPane == null ? null : rootPane.getContentPane();
		return content instanceof JComponent ? (JComponent) content : null;
	}

	/**
	 * The size a window is not resized below: the minimum size of its title pane.
	 */
	public Dimension getMinimumWindowSize() {
		// No title pane means no minimum size from this UI.
		return titlePane == null ? null : titlePane.getMinimumSize();
	}

	/**
	 * Whether the window's own minimum size limits resizing instead of the content's.
	 */
	public boolean isWindowMinimumSizeUsed() {
		return false;
	}

	/**
	 * Whether only the bottom inset of the root pane adds to the minimum window size.
	 */
	public boolean isBottomInsetOnly() {
		return false;
	}

	/**
	 * Whether the title pane covers the top border of the root pane.
	 */
	public boolean isHeaderOverlapping() {
		return false;
	}
}
