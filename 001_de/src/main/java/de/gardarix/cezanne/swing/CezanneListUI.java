/*
 * Swing delegate for JList that paints cells through a CezanneListRendererPane and lets a
 * CezanneListService restyle each renderer component before it is painted. installUI creates the
 * context first; installDefaults then swaps in the renderer pane, reads the shrink client
 * property, runs a style update and installs a styled or default renderer. installStyle reads the
 * list service, the compact flag and the fixed cell height from the style, so listService is set
 * once a style update has run. A client property named by CLIENT_PROPERTY narrows each painted
 * cell to about its renderer's preferred width, and property changes keep that flag and the style
 * current.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.list.CezanneListCellRenderer;
import de.gardarix.cezanne.swing.list.CezanneListRendererPane;
import de.gardarix.cezanne.swing.list.CezanneListService;
import de.gardarix.cezanne.swing.properties.CezannePropertiesList;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicListUI;

@CodeGroup("cezanne-core")
@ReflectionTarget
public class CezanneListUI extends BasicListUI
	implements CezanneUI<JList>, CezannePropertiesList, PropertyChangeListener {
	
	protected CezanneContext<JList> context;
	/**
	 * compactRenderer is read in installStyle and used only when createCellRenderer builds a new
	 * renderer; shrinkToPreferred mirrors the client property read in updateShrinkFlag.
	 */
	protected boolean compactRenderer, shrinkToPreferred;
	/**
	 * Set from the style in installStyle; paintCell dereferences it for every painted cell.
	 */
	protected CezanneListService listService;
	
	private static final String CLIENT_PROPERTY;
	
	static {
		// Name of the client property whose Boolean.TRUE value turns on shrink mode.
		CLIENT_PROPERTY = decode("");
	}
	
	// XOR-decodes an embedded string literal
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			// The XOR key depends only on the character position modulo 5.
			switch (index % 5) {
				case 0:
					key = 9;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 101;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneListUI();
	}
	
	@Override
	public void installUI(JComponent c) {
		// Created before super.installUI, because installDefaults and installListeners use it.
		context = CezanneUtil.createContext(this, (JList) c);
		super.installUI(c);
	}
	
	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		context.dispose();
		context = null;
	}
	
	@Override
	protected void installDefaults() {
		// Any existing renderer pane is detached before the Cezanne pane replaces it, so only one
		// pane is a child of the list.
		if (rendererPane != null) {
			list.remove(rendererPane);
		}
		rendererPane = new CezanneListRendererPane(this);
		list.add(rendererPane);
		
		updateShrinkFlag();
		
		context.updateStyle();
		
		// The renderer is created after updateStyle because createCellRenderer depends on
		// compactRenderer, which installStyle sets; a renderer the application supplied that is
		// not a UIResource is kept.
		if (list.getCellRenderer() == null || list.getCellRenderer() instanceof UIResource) {
			list.setCellRenderer(createCellRenderer());
		}
	}
	
	@Override
	protected void uninstallDefaults() {
		super.uninstallDefaults();
		getContext().updateBorder();
	}
	
	@Override
	protected void installListeners() {
		super.installListeners();
		getJComponent().addPropertyChangeListener(this);
	}
	
	@Override
	protected void uninstallListeners() {
		getJComponent().removePropertyChangeListener(this);
		super.uninstallListeners();
	}
	
	@Override
	public void installStyle(CezanneContext<JList> context, boolean fullLoad) {
		listService = LIST_SERVICE.get(context);
		context.uninstall();
		
		compactRenderer = COMPACT_RENDERER.get(context);
		
		Integer fixedCellHeight = FIXED_CELL_HEIGHT.get(context);
		// Without a styled height, the list's current fixed cell height is left unchanged.
		if (fixedCellHeight != null) {
			list.setFixedCellHeight(fixedCellHeight);
		}
		
		// A full load skips this because the base installUI installs the keyboard actions itself
		// after installDefaults.
		if (!fullLoad) {
			uninstallKeyboardActions();
			installKeyboardActions();
		}
	}
	
	@UnclarifiedRequirement
	@Override
	public JList getJComponent() {
		return context.getComponent();
	}
	
	@Override
	public CezanneContext<JList> getContext() {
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
		getContext().refresh().paintBackground(g, true, false);
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, false, false);
	}
	
	@Override
	public void paint(CezanneContext<JList> context, Graphics g) {
		context.uninstall();
		// The base paint then draws the rows through paintCell below.
		super.paint(g, context.getComponent());
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Checked before the style test, so the shrink flag is current if the same event also
		// triggers a style update.
		if (CLIENT_PROPERTY.equals(evt.getPropertyName())) {
			updateShrinkFlag();
		}
		
		if (CezanneUtil.isStyleChange(evt)) {
			context.updateStyle();
		}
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
	
	protected void updateShrinkFlag() {
		// Only Boolean.TRUE enables shrinking; null, false or any other value disables it.
		shrinkToPreferred = Boolean.TRUE.equals(getJComponent().getClientProperty(CLIENT_PROPERTY));
	}
	
	@Override
	protected void paintCell(Graphics g, int row, Rectangle rowBounds,
	                         ListCellRenderer cellRenderer, ListModel dataModel, ListSelectionModel selModel,
	                         int leadIndex) {
		Object value = dataModel.getElementAt(row);
		// Focus is shown only on the lead row, and only while the list itself has focus.
		boolean cellHasFocus = list.hasFocus() && (row == leadIndex);
		boolean isSelected = selModel.isSelectedIndex(row);
		
		Component rendererComponent =
			cellRenderer.getListCellRendererComponent(list, value, row, isSelected, cellHasFocus);
		
		// Each renderer component is added to the pane once; later rows find it already parented
		// there.
		if (rendererComponent.getParent() != rendererPane) {
			rendererPane.add(rendererComponent);
		}
		
		int cx = rowBounds.x;
		int cy = rowBounds.y;
		int cw = rowBounds.width;
		int ch = rowBounds.height;
		
		if (shrinkToPreferred) {
			// Example: a 200 px row with a renderer preferring 120 px is painted 124 px wide,
			// while a renderer wider than the row keeps the row width.
			cw = Math.min(cw, rendererComponent.getPreferredSize().width + 4);
			if (!getJComponent().getComponentOrientation().isLeftToRight()) {
				// In right-to-left lists the narrowed cell moves to the right edge; with the
				// numbers above, x grows by 76.
				cx += (rowBounds.width - cw);
			}
		}
		
		// The service styles the component after the renderer has configured it and before it is
		// painted, so its settings override the renderer's.
		listService.styleRenderComponent(this, rendererComponent, row);
		
		rendererPane.paintComponent(g, rendererComponent, list, cx, cy, cw, ch, true);
	}
	
	@PrivateAPI
	public boolean isCellFocused(int row) {
		// Unlike paintCell, this tests isFocusOwner and reads the lead index from the list itself
		// rather than taking it as an argument.
		JList list = getJComponent();
		if (!list.isFocusOwner()) {
			return false;
		}
		int lead = list.getLeadSelectionIndex();
		// A lead index past the end of the model counts as no lead, so no row is reported as
		// focused.
		if (lead >= list.getModel().getSize()) {
			lead = -1;
		}
		return (lead == row);
	}
	
	public CezanneListService getListService() {
		return this.listService;
	}
	
	protected ListCellRenderer createCellRenderer() {
		// STYLED_RENDERER chooses between the Cezanne renderer, configured with compactRenderer,
		// and a plain DefaultListCellRenderer.
		if (STYLED_RENDERER.get(getContext())) {
			return new CezanneListCellRenderer(compactRenderer);
		} else {
			return new DefaultListCellRenderer();
		}
	}
	
	@Override
	protected void updateLayoutState() {
		try {
			super.updateLayoutState();
		} catch(Exception ex) {
			// ignore silently
		}
	}
}
