package com.dlsc.emirates.swing;

import com.dlsc.emirates.swing.components.AnimatedSplitPane;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.swing.StatusBar;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import net.miginfocom.swing.MigLayout;

/**
 * Defines a content panel to be used as main panel for the {@link Workbench}.
 */
public abstract class AbstractContentPanel extends JPanel implements IProgressMonitor {

	private Workbench workbench;
	private Header header;
	private AnimatedSplitPane splitPane;
	private View view;
	private StatusBar statusBar;

	public AbstractContentPanel(final Workbench workbench, final View view) {
		this.workbench = workbench;
		this.view = view;

		// Single column, components stacked top to bottom; only the third row (the split pane)
		// grows, so toolbar, header and status bar keep their preferred heights.
		setLayout(new MigLayout("insets 0 0 0 0, wrap 1, gap 0", "[grow]", "[][][grow][]"));

		// These factory methods run inside the superclass constructor, so subclass overrides
		// execute before the subclass's own fields are initialised.
		final JComponent content = createContent();
		final JComponent drawer = createDrawer();
		statusBar = createStatusBar();
		final JComponent toolBar = createToolBar();
		// createHeader assigns the header field as a side effect; activate() and getHeader()
		// depend on it, so an override must still set it or call super.
		final JComponent header = createHeader();

		splitPane = new AnimatedSplitPane();
		splitPane.setTopComponent(content);
		splitPane.setBottomComponent(drawer);

		// Minimum and preferred heights are both fixed at 32 pixels so the layout cannot squeeze
		// the status bar; the width of 10 is left for the grow constraint to stretch.
		statusBar.setMinimumSize(new Dimension(10, 32));
		statusBar.setPreferredSize(new Dimension(10, 32));

		add(toolBar, "grow");
		add(header, "grow");
		add(splitPane, "grow");
		add(statusBar, "grow");

		// Initially, the drawer is closed.
		splitPane.closeWithoutAnimation();
	}

	public StatusBar getStatusBar() {
		return statusBar;
	}

	public View getView() {
		return view;
	}

	public Workbench getWorkbench() {
		return workbench;
	}

	/**
	 * Activates the header of this content panel.
	 */
	public void activate() {
		// Throws NullPointerException if an overridden createHeader returned a component without
		// setting the header field.
		this.header.activate();
	}

	public Header getHeader() {
		return header;
	}

	protected JComponent createHeader() {
		this.header = new Header(workbench, view, this);
		return header;
	}

	protected JComponent createToolBar() {
		final JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);

		BizLafControl.get().setStyle(toolBar, ":bizlaf:RibbonLike");

		AbstractAction exitAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				if (JOptionPane.showConfirmDialog(AbstractContentPanel.this, "Really quit?", "Exit",
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					// Ends the whole JVM, not only this panel, and only after the user answers
					// Yes.
					System.exit(0);
				}
			}

		};

		// getResource returns null if exit.png is missing next to this class, and the ImageIcon
		// constructor then fails.
		exitAction.putValue(AbstractAction.LARGE_ICON_KEY,
				new ImageIcon(AbstractContentPanel.class.getResource("exit.png")));
		exitAction.putValue(AbstractAction.NAME, "Exit");

		final JButton exitButton = new JButton(exitAction);
		exitButton.setFocusPainted(false);
		exitButton.setBorderPainted(false);

		toolBar.add(exitButton);

		return toolBar;
	}

	protected JComponent createContent() {
		final JLabel label = new JLabel("Content Missing!!!!");
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setHorizontalAlignment(JLabel.CENTER);

		return label;
	}

	protected StatusBar createStatusBar() {
		final StatusBar statusBar = new StatusBar();
		BizLafControl.get().setStyle(statusBar, ":bizlaf:FooterBar");

		// Hide the resize icon in the status bar.
		statusBar.getResizeIconLabel().setVisible(false);

		return statusBar;
	}

	protected JComponent createDrawer() {
		return new JLabel("Not implemented, yet!");
	}

	protected JLabel createFooterLabel(final String text) {
		final JLabel footerLabel = new JLabel(text);
		makeFooterLabel(footerLabel);
		return footerLabel;
	}

	protected void makeFooterLabel(final JLabel label) {
		BizLafControl.get().setStyle(label, ":bizlaf:Shadowed");
		label.setForeground(Color.WHITE);
	}

	public AnimatedSplitPane getSplitPane() {
		return splitPane;
	}

	public void setSearchText(String text) {
		// Can be implemented by subclasses.
	}

	/**
	 * The progress monitor methods do nothing here; isCanceled always reports false, so callers
	 * never see a cancellation unless a subclass overrides it.
	 */
	@Override
	public void beginTask(String name, int totalWork) {
		// Can be implemented by subclasses.
	}

	@Override
	public void done() {
		// Can be implemented by subclasses.
	}

	@Override
	public void internalWorked(double work) {
		// Can be implemented by subclasses.
	}

	@Override
	public boolean isCanceled() {
		// Can be implemented by subclasses.
		return false;
	}

	@Override
	public void setCanceled(boolean value) {
		// Can be implemented by subclasses.
	}

	@Override
	public void setTaskName(String name) {
		// Can be implemented by subclasses.
	}

	@Override
	public void subTask(String name) {
		// Can be implemented by subclasses.
	}

	@Override
	public void worked(int work) {
		// Can be implemented by subclasses.
	}

	/**
	 * Exports the data of this view.
	 * 
	 * @param withOriginalData whether all data should be exported
	 * @throws Exception
	 */
	public void export(boolean withOriginalData) throws Exception {
		// Can be implemented by subclasses.
	}
}
