package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The divider of a split pane with a {@link BaseSplitPaneUI}. Its one-touch buttons are the decrease and increase
 * buttons its subclasses create; by default they are {@link DividerTriangleButton}s.
 */
@CodeGroup("cezanne-core")
public class SplitDivider extends BasicSplitPaneDivider {

	private static final long serialVersionUID = 1L;

	/** The split pane; kept here for the buttons of this package. */
	protected JSplitPane splitPane;

	/** The orientation of the split pane: {@code JSplitPane.VERTICAL_SPLIT} or {@code HORIZONTAL_SPLIT}. */
	protected int orientationIndex;

	/** The size of the triangles of the default one-touch buttons. */
	protected int arrowSize = ONE_TOUCH_SIZE;

	protected JButton decreaseButton;

	protected JButton increaseButton;

	public SplitDivider(BaseSplitPaneUI ui) {
		super(ui);
	}

	@Override
	public void setBasicSplitPaneUI(BasicSplitPaneUI newUI) {
		super.setBasicSplitPaneUI(newUI);
		// A null UI clears splitPane but keeps the last orientationIndex.
		splitPane = newUI == null ? null : newUI.getSplitPane();
		if (splitPane != null) {
			orientationIndex = splitPane.getOrientation();
		}
	}

	public void setSplitPaneUI(BaseSplitPaneUI ui) {
		setBasicSplitPaneUI(ui);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		// Copied after super, which updates orientation on an orientation change.
		orientationIndex = orientation;
	}

	@Override
	protected JButton createLeftOneTouchButton() {
		// Kept so getLeftButton can return it; null until the one-touch buttons are created.
		decreaseButton = createDecreaseButton();
		return decreaseButton;
	}

	@Override
	protected JButton createRightOneTouchButton() {
		increaseButton = createIncreaseButton();
		return increaseButton;
	}

	protected JButton createDecreaseButton() {
		return createTriangleButton();
	}

	protected JButton createIncreaseButton() {
		return createTriangleButton();
	}

	protected JButton createTriangleButton() {
		JButton b = new DividerTriangleButton(this);
		// At least ONE_TOUCH_SIZE square; it takes no focus on click, so the split pane's contents
		// keep it.
		b.setMinimumSize(new java.awt.Dimension(ONE_TOUCH_SIZE, ONE_TOUCH_SIZE));
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		b.setRequestFocusEnabled(false);
		return b;
	}

	public JButton getLeftButton() {
		return decreaseButton;
	}

	public JButton getRightButton() {
		return increaseButton;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * The distance of the one-touch buttons from the start of the divider.
	 */
	public int getOneTouchOffset() {
		return ONE_TOUCH_OFFSET;
	}

	@Override
	public boolean isMouseOver() {
		// Makes the protected method of BasicSplitPaneDivider public.
		return super.isMouseOver();
	}
}
