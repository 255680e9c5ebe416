/*
 * Connects a JTable to the Cezanne styling through a context and the style's table service. The
 * basic renderer pane is swapped for one that lets the service style each renderer component at
 * its row and column before painting. An editor component is styled when the table reports a
 * change of its cell editor. A style change updates the context and re-fetches the service.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTable;
import de.gardarix.cezanne.swing.table.CezanneTableService;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Implementation of JTable UI; the table service of the style styles the cell renderer components before they are
 * painted and the cell editor components when they are installed.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneTableUI extends BasicTableUI implements CezanneUI<JTable>, CezannePropertiesTable,
		PropertyChangeListener {

	/**
	 * Styling context of the table; null before installUI and after uninstallUI.
	 */
	protected CezanneContext<JTable> context;

	protected CezanneTableService tableService;

	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneTableUI();
	}

	@Override
	public void installUI(JComponent c) {
		// The context exists before super.installUI so the basic install steps can reach it
		// through getContext.
		context = CezanneUtil.createContext(this, (JTable) c);
		super.installUI(c);
		// Replaces the renderer pane the basic installUI created and added.
		c.remove(rendererPane);
		rendererPane = new StylingRendererPane();
		c.add(rendererPane);
		updateStyle();
		// The listener is added last and removed first in uninstallUI, so no style event reaches a
		// missing context.
		c.addPropertyChangeListener(this);
	}

	@Override
	public void uninstallUI(JComponent c) {
		c.removePropertyChangeListener(this);
		super.uninstallUI(c);
		context.updateBorder();
		context.dispose();
		context = null;
	}

	protected void updateStyle() {
		context.updateStyle();
		// May be null; renderers and editors then stay unstyled.
		tableService = TABLE_SERVICE.get(context);
	}

	/**
	 * Whether the cell is the lead cell of the focused table.
	 */
	public boolean isCellFocused(int row, int column) {
		// Both the row and the column must be the lead of their selection models, and the table
		// must own the focus.
		return table.isFocusOwner() && row == table.getSelectionModel().getLeadSelectionIndex()
				&& column == table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (CezanneUtil.isStyleChange(evt)) {
			updateStyle();
		}
		// Only the cell editor property with a present editor component styles it; any other event
		// only reaches the style check above.
		Component editor = table.getEditorComponent();
		if (editor != null && "tableCellEditor".equals(evt.getPropertyName()) && tableService != null) {
			tableService.styleEditComponent(this, editor);
		}
	}

	@Override
	public void installStyle(CezanneContext<JTable> context, boolean refresh) {
	}

	@Override
	@UnclarifiedRequirement
	public JTable getJComponent() {
		return table;
	}

	@Override
	public CezanneContext<JTable> getContext() {
		return context;
	}

	@Override
	public int getRegionState() {
		return CezanneState.getComponentState(this);
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return null;
	}

	@Override
	public void update(Graphics g, JComponent c) {
		// Refreshes the context and paints its background before the table.
		getContext().refresh().paintBackground(g, true, false);
		paint(g, c);
	}

	@Override
	public void paint(CezanneContext<JTable> context, Graphics g) {
	}

	@Override
	public boolean isRollover() {
		return false;
	}

	@Override
	public boolean contains(JComponent c, int x, int y) {
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	/**
	 * Hands each renderer component to the table service before it is painted at its cell.
	 */
	protected class StylingRendererPane extends CellRendererPane {

		private static final long serialVersionUID = 1L;

		@Override
		public void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h, boolean shouldValidate) {
			// Styles only renderers painted for this table; row and column come from the cell's
			// top-left point, and a point outside every cell (-1) skips styling.
			if (tableService != null && p == table) {
				Point cell = new Point(x, y);
				int row = table.rowAtPoint(cell);
				int column = table.columnAtPoint(cell);
				if (row >= 0 && column >= 0) {
					tableService.styleRenderComponent(CezanneTableUI.this, c, row, column);
				}
			}
			super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
		}
	}
}
