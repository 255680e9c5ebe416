package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;

/**
 * Mouse handler that selects the pressed tab and keeps the hovered tab of the
 * tabbed pane ui up to date.
 */
@CodeGroup("cezanne-core")
public class TabMouseHandler extends MouseAdapter {

	protected JTabbedPane tabbedPane;

	protected CezanneTabbedPaneUI tabbedPaneUI;

	/**
	 * Instantiates a new tab mouse input handler.
	 * 
	 * @param tabbedPaneUI
	 *            the tabbed pane ui
	 */
	public TabMouseHandler(final CezanneTabbedPaneUI tabbedPaneUI) {
		this.tabbedPaneUI = tabbedPaneUI;
		tabbedPane = tabbedPaneUI.getTabbedPane();
	}

	@Override
	public void mouseEntered(final MouseEvent e) {
		tabbedPaneUI.updateHoveredTab(e.getX(), e.getY());
	}

	@Override
	public void mouseExited(final MouseEvent e) {
		tabbedPaneUI.setHoveredTab(-1);
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		if (!tabbedPane.isEnabled())
			return;
		final int tabIndex = tabbedPaneUI.tabForCoordinate(tabbedPane, e.getX(),
				e.getY());
		if (tabIndex >= 0 && tabbedPane.isEnabledAt(tabIndex)) {
			if (tabIndex != tabbedPane.getSelectedIndex()) {
				tabbedPane.setSelectedIndex(tabIndex);
			} else { // Clicking on selected tab gives focus.
				if (tabbedPane.isRequestFocusEnabled()) {
					tabbedPane.requestFocus();
				}
			}
		}
	}

}
