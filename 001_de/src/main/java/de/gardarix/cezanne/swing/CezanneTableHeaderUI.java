/*
 * Connects a JTableHeader to the Cezanne styling. On install it creates a context and a header
 * cell UI. It swaps the basic renderer pane for one that lets the style's table header service
 * style each renderer component before painting. It also installs a HeaderCellRenderer unless the
 * application set its own default renderer. Painting draws the styled cell region of each visible
 * column first and then the renderers over it. A style change re-fetches the service and refreshes
 * the cell UI.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTableHeader;
import de.gardarix.cezanne.swing.tableheader.CezanneTableHeaderCellUI;
import de.gardarix.cezanne.swing.tableheader.CezanneTableHeaderService;
import de.gardarix.cezanne.swing.tableheader.HeaderCellRenderer;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Implementation of JTableHeader UI. The cell regions are painted by a {@link CezanneTableHeaderCellUI} below the
 * renderer components, which the table header service of the style styles before they are painted.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneTableHeaderUI extends BasicTableHeaderUI implements CezanneUI<JTableHeader>,
		CezannePropertiesTableHeader, PropertyChangeListener {

	protected IconProperty ascendingIconProperty = new IconProperty("ascendingIcon");

	protected IconProperty descendingIconProperty = new IconProperty("descendingIcon");

	/**
	 * Styling context of the header; null before installUI and after uninstallUI.
	 */
	protected CezanneContext<JTableHeader> headerContext;

	protected CezanneTableHeaderCellUI cellUI;

	/**
	 * Taken from the style on every style update; while null, renderer components are painted
	 * unstyled.
	 */
	protected CezanneTableHeaderService headerService;

	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneTableHeaderUI();
	}

	@Override
	public void installUI(JComponent c) {
		// The context is created before super.installUI, so it exists for the basic install steps
		// and for getContext.
		installContext((JTableHeader) c);
		super.installUI(c);
		// The basic installUI has already created and added its renderer pane; it is replaced so
		// every renderer passes through the styling pane.
		c.remove(rendererPane);
		rendererPane = new StylingRendererPane();
		c.add(rendererPane);
		TableCellRenderer renderer = header.getDefaultRenderer();
		// An application's own renderer is kept; only a missing renderer or one from the look and
		// feel (a UIResource) is replaced.
		if (renderer == null || renderer instanceof UIResource) {
			header.setDefaultRenderer(new HeaderCellRenderer(this));
		}
		cellUI = new CezanneTableHeaderCellUI(this);
		updateStyle();
	}

	@Override
	public void uninstallUI(JComponent c) {
		// The basic uninstall runs first while the cell UI and context still exist.
		super.uninstallUI(c);
		cellUI.disposeContext();
		cellUI = null;
		headerContext.updateBorder();
		headerContext.dispose();
		headerContext = null;
	}

	public void installContext(JTableHeader component) {
		headerContext = CezanneUtil.createContext(this, component);
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		header.addPropertyChangeListener(this);
	}

	@Override
	protected void uninstallListeners() {
		header.removePropertyChangeListener(this);
		super.uninstallListeners();
	}

	protected void updateStyle() {
		headerContext.updateStyle();
		headerService = TABLE_HEADER_SERVICE.get(headerContext);
		// cellUI is null until installUI creates it after super.installUI, hence the check.
		if (cellUI != null) {
			cellUI.refreshStyle();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (CezanneUtil.isStyleChange(event)) {
			updateStyle();
		}
	}

	/**
	 * Whether the default renderer takes borders other than the Cezanne ones.
	 */
	public boolean isBorderOverrideAllowed() {
		return false;
	}

	/**
	 * Whether the selection and focus state given to the default renderer is ignored.
	 */
	public boolean isCellStateIgnored() {
		return false;
	}

	/**
	 * The view index of the column in the header's column model; -1 if it is not there.
	 */
	public int getViewIndex(TableColumn column) {
		// Linear search by identity over the current column order, so the result is the view index
		// after any column moves.
		TableColumnModel model = header.getColumnModel();
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (model.getColumn(i) == column) {
				return i;
			}
		}
		return -1;
	}

	public int getRolloverIndex() {
		return getRolloverColumn();
	}

	@Override
	protected void rolloverColumnUpdated(int oldColumn, int newColumn) {
		// Each column is repainted only while it is a valid index; -1 (no rollover) and columns
		// already removed from the model are skipped.
		if (oldColumn >= 0 && oldColumn < header.getColumnModel().getColumnCount()) {
			header.repaint(header.getHeaderRect(oldColumn));
		}
		if (newColumn >= 0 && newColumn < header.getColumnModel().getColumnCount()) {
			header.repaint(header.getHeaderRect(newColumn));
		}
	}

	@Override
	public void update(Graphics g, JComponent c) {
		// Refreshes the context and paints its background before the cells.
		paintBackground(getContext().refresh(), g);
		paint(g, c);
	}

	protected void paintBackground(CezanneContext<JTableHeader> context, Graphics graphics) {
		context.paintBackground(graphics, true, false);
	}

	/**
	 * Paints the cell region of every visible column, then the renderer components.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		// A null clip paints every column. Cell regions go first, so the renderers painted by
		// super.paint lie on top of them.
		Rectangle clip = g.getClipBounds();
		int count = header.getColumnModel().getColumnCount();
		for (int i = 0; i < count; i++) {
			Rectangle r = header.getHeaderRect(i);
			if (clip == null || r.intersects(clip)) {
				cellUI.paint(g, r.x, r.y, r.width, r.height, i);
			}
		}
		super.paint(g, c);
	}

	@Override
	public void installStyle(CezanneContext<JTableHeader> context, boolean refresh) {
	}

	@Override
	@UnclarifiedRequirement
	public JTableHeader getJComponent() {
		return headerContext.getComponent();
	}

	@Override
	public CezanneContext<JTableHeader> getContext() {
		return headerContext;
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
	public void paint(CezanneContext<JTableHeader> context, Graphics g) {
	}

	@Override
	public boolean isRollover() {
		return getRolloverColumn() != -1;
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
	 * Hands each renderer component to the table header service before it is painted at its column.
	 */
	protected class StylingRendererPane extends CellRendererPane {

		private static final long serialVersionUID = 1L;

		@Override
		public void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h, boolean shouldValidate) {
			// Only renderers painted for this header are styled. The column is found from the
			// cell's top-left point, and -1, e.g. a point past the last column, skips styling.
			if (headerService != null && p == header) {
				int column = header.columnAtPoint(new Point(x, y));
				if (column >= 0) {
					headerService.styleRenderComponent(CezanneTableHeaderUI.this, c, column);
				}
			}
			super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
		}
	}
}
