/*
 * Styles and paints the body of a collapsible pane by deferring to the UI delegate of its parent
 * pane, which it looks up through CezanneUtil.getParentUI on every query. When no such delegate
 * exists, each query falls back: null for the style binding and direction, the base state for the
 * region state, and false for content filling. Painting happens only when the pane's content area
 * is filled.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.pane.CollapsiblePane;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePaneBody;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * CezanneJideCollapsiblePaneBodyUI - UI delegate for the body of a collapsible pane.
 */
@CodeGroup ("cezanne-jide-components")
public class CezanneJideCollapsiblePaneBodyUI extends CezannePanelUI implements CezannePropertiesCollapsiblePaneBody {

	/** Returns the corresponding UI delegate. null if not available. */
	protected CezanneJideCollapsiblePaneAUI getCollapsiblePaneUI() {

		CezanneUI ui = CezanneUtil.getParentUI(this);

		// instanceof is also false for a null parent UI, so a missing parent yields null here as
		// well.
		if (!(ui instanceof CezanneJideCollapsiblePaneAUI)) {
			return(null);
		}

		return((CezanneJideCollapsiblePaneAUI) ui);
	}

	/** @see de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePaneBody#getCustomStyleBindingValue() */
	@Override
	public String getCustomStyleBindingValue() {

		CezanneJideCollapsiblePaneAUI delegate = getCollapsiblePaneUI();
		if (delegate == null) {
			return(null);
		}

		return(delegate.getCustomStyleBindingValue());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRegionState() {

		// Pane flags are ORed onto the base state; e.g. a focused, emphasized pane with a visible
		// title bar gives result | 8 | 0x40, that is result | 0x48.
		int result = super.getRegionState();

		CezanneJideCollapsiblePaneAUI delegate = getCollapsiblePaneUI();
		if (delegate == null) {
			return(result);
		}

		CollapsiblePane c = delegate.getJComponent();
		if (c == null) {
			return(result);
		}

		if (c.isFocusOwner()) {
			result |= 8;
		}

		// This bit is set when the title bar is hidden, not when it is shown.
		if (!c.isShowTitleBar()) {
			result |= 0x20;
		}

		if (c.isEmphasized()) {
			result |= 0x40;
		}

		return(result);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CezanneDirection getRegionDirection() {

		CezanneJideCollapsiblePaneAUI delegate = getCollapsiblePaneUI();
		if (delegate == null) {
			return(null);
		}

		return(delegate.getRegionDirection());
	}

	/** @see de.gardarix.cezanne.swing.CezannePanelUI#paint(java.awt.Graphics, javax.swing.JComponent) */
	@Override
	public void paint(final Graphics g, final JComponent c) {

		// With no parent delegate or an unfilled content area, nothing is painted at all.
		if (this.isContentFilled()) {
			super.paint(g, c);
		}
	}

	/** @see de.gardarix.cezanne.swing.CezannePanelUI#update(java.awt.Graphics, javax.swing.JComponent) */
	@Override
	public void update(final Graphics g, final JComponent c) {

		// The same guard as in paint, so neither entry point draws an unfilled body.
		if (this.isContentFilled()) {
			super.update(g, c);
		}
	}

	/**
	 * Returns true if the content area of the corresponding pane is filled.
	 * @return Whether the content area is filled.
	 */
	protected boolean isContentFilled() {

		CezanneJideCollapsiblePaneAUI delegate = getCollapsiblePaneUI();
		if (delegate == null) {
			return(false);
		}

		CollapsiblePane c = delegate.getJComponent();
		if (c == null) {
			return(false);
		}

		return(c.isContentAreaFilled());
	}
}
