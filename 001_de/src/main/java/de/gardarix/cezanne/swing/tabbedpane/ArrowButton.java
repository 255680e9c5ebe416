package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * The box at one end of the tab area of a {@link CezanneTabbedPaneUI} holding the previous and next scroll buttons;
 * its UI is a {@link CezanneTabbedPaneControlBoxUI}. The buttons are shown only while the tabs scroll.
 */
@CodeGroup("cezanne-core")
public class ArrowButton extends JComponent implements UIResource {

	private static final long serialVersionUID = 1L;

	private static final String UI_CLASS_ID = "TabbedPaneControlBoxUI";

	public static int controlFlag;

	protected CezanneTabbedPaneUI tabbedPaneUI;

	protected boolean scrolling;

	public ArrowButton(CezanneTabbedPaneUI tabbedPaneUI) {
		this.tabbedPaneUI = tabbedPaneUI;
		updateUI();
	}

	@Override
	public void updateUI() {
		// This always installs the control box UI, whatever the UIManager maps the class ID to.
		setUI(CezanneTabbedPaneControlBoxUI.createUI(this));
	}

	@Override
	public String getUIClassID() {
		return UI_CLASS_ID;
	}

	protected CezanneTabbedPaneControlBoxUI getControlBoxUI() {
		// The ui field is read directly. If some other UI was set, this gives null and the callers
		// skip their update.
		ComponentUI ui = this.ui;
		return ui instanceof CezanneTabbedPaneControlBoxUI ? (CezanneTabbedPaneControlBoxUI) ui : null;
	}

	public CezanneTabbedPaneUI getTabbedPaneUI() {
		return tabbedPaneUI;
	}

	/**
	 * Where the box is aligned within the space the layout gives it.
	 */
	public CezanneDirection getAlignment() {
		CezanneTabbedPaneControlBoxUI ui = getControlBoxUI();
		CezanneDirection direction = ui == null ? null : ui.getDirection();
		// This falls back to CENTER when there is no control box UI or it gives no direction.
		return direction == null ? CezanneDirection.CENTER : direction;
	}

	/**
	 * How far the box reaches over the tabs.
	 */
	public int getDepth() {
		return 0;
	}

	/**
	 * Shows the scroll buttons while the tabs scroll.
	 */
	public void setScrolling(boolean scrolling) {
		// The flag is kept even without a control box UI, so areArrowsVisible still reports it.
		this.scrolling = scrolling;
		CezanneTabbedPaneControlBoxUI ui = getControlBoxUI();
		if (ui != null) {
			ui.setButtonsVisible(scrolling);
		}
	}

	public boolean areArrowsVisible() {
		return scrolling;
	}

	public void setBackwardEnabled(boolean enabled) {
		CezanneTabbedPaneControlBoxUI ui = getControlBoxUI();
		if (ui != null) {
			ui.setPreviousEnabled(enabled);
		}
	}

	public void setForwardEnabled(boolean enabled) {
		CezanneTabbedPaneControlBoxUI ui = getControlBoxUI();
		if (ui != null) {
			ui.setNextEnabled(enabled);
		}
	}

	/**
	 * The space the box takes along the tab run: nothing while the tabs do not scroll, unless asked for the space it
	 * takes when they do.
	 */
	public int getRequiredSpace(boolean whenScrolling, boolean horizontal) {
		// With a preferred size of 40x20, horizontal gives 40 and vertical gives 20. Both give 0
		// while not scrolling, unless whenScrolling is true.
		if (!whenScrolling && !scrolling) {
			return 0;
		}
		Dimension size = getPreferredSize();
		return horizontal ? size.width : size.height;
	}

	public int getRequiredSize(boolean whenScrolling, boolean horizontal) {
		return getRequiredSpace(whenScrolling, horizontal);
	}

	/**
	 * The smallest length along the tab run the box can be given.
	 */
	public int getMinimumExtent() {
		Dimension size = getMinimumSize();
		int placement = tabbedPaneUI.getTabPlacement();
		// With tabs placed left or right the run is vertical, so the height counts. Otherwise the
		// width counts.
		return placement == SwingConstants.LEFT || placement == SwingConstants.RIGHT ? size.height : size.width;
	}

	/**
	 * The length along the run the tabs are shifted by while the box is shown.
	 */
	public int getScrollOffset() {
		// Nothing is shifted while the tabs do not scroll.
		if (!scrolling) {
			return 0;
		}
		Dimension size = getPreferredSize();
		int placement = tabbedPaneUI.getTabPlacement();
		return placement == SwingConstants.LEFT || placement == SwingConstants.RIGHT ? size.height : size.width;
	}
}
