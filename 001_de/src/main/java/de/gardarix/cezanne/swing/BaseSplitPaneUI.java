package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Base of the Cezanne split pane UI: the basic split pane UI with a {@link SplitDivider}, a placeholder divider shown
 * while dragging without continuous layout, and insets around the two children that subclasses may widen.
 */
@CodeGroup("cezanne-core")
public class BaseSplitPaneUI extends BasicSplitPaneUI {

	public static int debugPaint;

	public static int flag;

	public static int flipCount;

	/** The orientation of the split pane. */
	protected int orientation;

	/** The color the placeholder divider is painted in while dragging. */
	protected Color dividerColor;

	/** Whether a child being dragged past is heavyweight, so that the placeholder divider cannot be painted. */
	protected boolean draggingHW;

	/** The component this UI is installed on. */
	protected JComponent target;

	@Override
	public void installUI(JComponent c) {
		// Set before the basic install runs, so the hooks it calls into this UI already see the
		// component.
		target = c;
		super.installUI(c);
	}

	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		// Cleared only after the basic uninstall, so hooks called during it still see the
		// component.
		target = null;
	}

	@Override
	public void setOrientation(int orientation) {
		super.setOrientation(orientation);
		// Stored after the basic UI has switched, so getSplitOrientation always reports what the
		// basic layout uses.
		this.orientation = orientation;
	}

	public int getSplitOrientation() {
		return orientation;
	}

	public JSplitPane getSplitPaneComponent() {
		return splitPane;
	}

	public int getDividerSize() {
		return dividerSize;
	}

	public int getDividerLocation() {
		return getDividerLocation(splitPane);
	}

	/**
	 * Whether the divider is not shown.
	 */
	public boolean isDividerHidden() {
		// The divider is null before the UI is installed; that counts as hidden.
		return divider == null || !divider.isVisible();
	}

	/**
	 * The location the divider is dragged to; -1 while it is not dragged.
	 */
	public int getDragLocation() {
		return getLastDragLocation();
	}

	/**
	 * Whether the children are laid out, and so the divider painted in place, while the divider is dragged.
	 */
	public boolean isPaintingWhileDragging() {
		return isContinuousLayout();
	}

	/**
	 * 0 while the split pane has the keyboard focus (the divider can then be moved with the keys), -1 otherwise.
	 */
	public int getFocusIndex() {
		// Only two values are ever returned: 0 with focus, -1 without.
		return splitPane.hasFocus() ? 0 : -1;
	}

	/**
	 * Whether the divider is drawn mirrored; the basic layout keeps the left component on the left, so it is not.
	 */
	public boolean isMirrored() {
		return false;
	}

	/**
	 * The divider size is taken from the split pane whenever the layout is reset.
	 */
	@Override
	protected void resetLayoutManager() {
		// Read before the super call, because the layout manager it builds sizes the divider from
		// this field; a divider size changed on the split pane takes effect here.
		dividerSize = splitPane.getDividerSize();
		super.resetLayoutManager();
	}

	@Override
	protected void startDragging() {
		// Evaluated before the basic drag starts and reset in finishDraggingTo, so the flag holds
		// only for the length of one drag.
		draggingHW = isHeavyweight(splitPane.getLeftComponent()) || isHeavyweight(splitPane.getRightComponent());
		super.startDragging();
	}

	@Override
	protected void finishDraggingTo(int location) {
		super.finishDraggingTo(location);
		draggingHW = false;
	}

	protected boolean isHeavyweight(Component c) {
		// A missing child (null) counts as lightweight.
		return c != null && !c.isLightweight();
	}

	@Override
	public BasicSplitPaneDivider createDefaultDivider() {
		// Routed through createDivider so subclasses override one method that returns the
		// SplitDivider type.
		return createDivider();
	}

	public SplitDivider createDivider() {
		return new SplitDivider(this);
	}

	@Override
	protected Component createDefaultNonContinuousLayoutDivider() {
		return createPlaceholder();
	}

	/**
	 * The divider shown in place of the real one while it is dragged without continuous layout.
	 */
	protected Component createPlaceholder() {
		// Resolved once per UI; without the UI default the placeholder falls back to dark gray.
		if (dividerColor == null) {
			dividerColor = UIManager.getColor("SplitPaneDivider.draggingColor");
			if (dividerColor == null) {
				dividerColor = Color.darkGray;
			}
		}
		return new TbClosure(this);
	}

	protected Insets getLeftComponentInsets() {
		// A new zero Insets on each call, so callers may change the returned object.
		return new Insets(0, 0, 0, 0);
	}

	protected Insets getRightComponentInsets() {
		return new Insets(0, 0, 0, 0);
	}
}
