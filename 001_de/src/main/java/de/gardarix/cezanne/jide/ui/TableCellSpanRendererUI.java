package de.gardarix.cezanne.jide.ui;

import com.jidesoft.grid.ContextSensitiveTable;

import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.CezanneRegionView;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTableHeaderCell;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The Class TableCellSpanRendererUI.
 */
@CodeGroup(value="cezanne-jide-grids")
public class TableCellSpanRendererUI extends CezanneJideTableCellSpanUI {

	/**
	 * Create table span delegate.
	 * 
	 * @return the table span delegate ui
	 */
	protected TableSpanDelegateUI createTableDelegate() {
		return new TableSpanDelegateUI();
	}
	
	/**
	 * Gets the delegate.
	 * 
	 * @return the delegate
	 */
	public TableSpanDelegateUI getDelegate() {
		return (TableSpanDelegateUI) delegate;
	}
	
	/**
	 * Paint. Wraps the default renderer to track the selection state.
	 * 
	 * @param g
	 *            the graphic context
	 * @param c
	 *            the component
	 * {@inheritDoc}
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		ContextSensitiveTable table = (ContextSensitiveTable) c;
		
		TableCellRenderer objectRenderer = table.getDefaultRenderer(Object.class);
		
		if (!(objectRenderer instanceof RendererWrapper)) {
			table.setCellRendererManagerEnabled(false);
			table.setDefaultRenderer(Object.class, new RendererWrapper(objectRenderer));
		}
		
		super.paint(g, c);
	}

	/**
	 * Creates the delegate.
	 * 
	 * @return the cell span delegate
	 * {@inheritDoc}
	 */
	@Override
	protected CellSpanDelegate createDelegate() {
		return createTableDelegate();
	}

	/** Class TableSpanDelegateUI. */
	public static class TableSpanDelegateUI extends CellSpanDelegate implements CezanneRegionView {
		
		/** The header part. */
		protected TableHeaderCellPart headerPart;

		/** Style binding and property name used by this delegate. */
		private static final String[] KEYS = { decode(""), decode("") };

		/**
		 * Decodes a string literal stored in encoded form.
		 * 
		 * @param encoded
		 *            the encoded text
		 * @return the decoded text
		 */
		private static String decode(String encoded) {
			int[] key = { 57, 55, 120, 20, 106 };
			char[] chars = encoded.toCharArray();
			int i = 0;
			do {
				chars[i] ^= key[i % 5];
				i++;
			} while (i < chars.length);
			return new String(chars).intern();
		}

		/**
		 * Gets the jComponent.
		 * 
		 * @return the JComponent
		 */
		@Override
		public ContextSensitiveTable getJComponent() {
			return (ContextSensitiveTable) super.getJComponent();
		}
		
		/**
		 * Install ui.
		 * 
		 * @param c
		 *            the c
		 * {@inheritDoc}
		 */
		@Override
		public void installUI(JComponent c) {
			super.installUI(c);
			headerPart = new TableHeaderCellPart(this);
			headerPart.refreshStyle();
		}

		/**
		 * Uninstall ui.
		 * 
		 * @param c
		 *            the c
		 * {@inheritDoc}
		 */
		@Override
		public void uninstallUI(JComponent c) {
			super.uninstallUI(c);
			headerPart.disposeContext();
			headerPart = null;
		}
		
		/**
		 * Gets the tag.
		 * 
		 * @return the tag
		 * {@inheritDoc}
		 */
		@Override
		public String getTag() {
			return CezanneUtil.getClientPropertiesTag(getJComponent());
		}
		
		/**
		 * Gets the bounds.
		 * 
		 * @return the bounds
		 */
		@Override
		public Rectangle getBounds() {
			JTable table = getJComponent();
			return new Rectangle(table.getSize());
		}

		/**
		 * Gets the style binding.
		 * 
		 * @return the style binding
		 */
		@Override
		public String getStyleBinding() {
			return KEYS[0];
		}

		/**
		 * Property change.
		 * 
		 * @param evt
		 *            the evt
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String propertyName = evt.getPropertyName();
			
			if (CezanneStrings.isEqual(KEYS[1], propertyName)) {
				JTable table = getJComponent();
				if (table.getSelectionForeground() == null || table.getSelectionForeground() instanceof UIResource) {
					table.setSelectionForeground(tableRegion.getColorForUsage(ColorUsage.SELECTION_FOREGROUND));
				}
			}
			
			super.propertyChange(evt);
		}
		
		/**
		 * Gets the header part.
		 * 
		 * @return the header part
		 */
		public TableHeaderCellPart getHeaderPart() {
			return headerPart;
		}
		
	}

	// Parts

	/** Class TableHeaderCellPart. */
	public static class TableHeaderCellPart extends CezanneRegionHolder<TableSpanDelegateUI, JTable> implements CezannePropertiesTableHeaderCell {

		/** Style bindings used by this part. */
		private static final String[] KEYS = { decode(""), decode("") };

		/**
		 * Decodes a string literal stored in encoded form.
		 * 
		 * @param encoded
		 *            the encoded text
		 * @return the decoded text
		 */
		private static String decode(String encoded) {
			int[] key = { 51, 65, 110, 23, 42 };
			char[] chars = encoded.toCharArray();
			int i = 0;
			do {
				chars[i] ^= key[i % 5];
				i++;
			} while (i < chars.length);
			return new String(chars).intern();
		}
		
		/**
		 * Instantiates a new table header cell part.
		 * 
		 * @param tableUI
		 *            the table ui
		 */
		public TableHeaderCellPart(TableSpanDelegateUI tableUI) {
			super(tableUI, CezanneSwingRegions.TABLE_HEADER_CELL);
			setStyleBinding(KEYS[1]);
		}

		/**
		 * Gets the region state.
		 * 
		 * @return the int
		 * {@inheritDoc}
		 */
		@Override
		public int getRegionState() {
			if (!getJComponent().isEnabled()) {
				// disabled
				return 1;
			}
			int cezanneState = 0;
			if (RendererWrapper.selected) {
				cezanneState |= 0x10;
			}
			return cezanneState;
		}

		/**
		 * Paint cell.
		 * 
		 * @param g
		 *            the graphic context
		 * @param x
		 *            the x
		 * @param y
		 *            the y
		 * @param w
		 *            the width
		 * @param h
		 *            the height
		 */
		public void paintCell(Graphics g, int x, int y, int w, int h) {
			setBounds(x, y, w, h);
			super.paintRegion(g);
		}
		
		/**
		 * Gets the custom style binding value.
		 * 
		 * @return the custom style binding value
		 * {@inheritDoc}
		 */
		@Override
		public String getCustomStyleBindingValue() {
			return KEYS[0];
		}
		
	}

	// Renderer
	
	/**
	 * The Class RendererWrapper.
	 */
	protected static class RendererWrapper extends DefaultTableCellRenderer {
		
		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = 1L;
		
		/** The delegate. */
		protected TableCellRenderer delegate;
		
		/** The selected state of the last rendered cell. */
		protected static boolean selected;
		
		/**
		 * Instantiates a new renderer wrapper.
		 * 
		 * @param delegate
		 *            the renderer
		 */
		public RendererWrapper(TableCellRenderer delegate) {
			this.delegate = delegate;
		}

		/**
		 * Gets table cell renderer component.
		 * 
		 * @param table
		 *            the table
		 * @param value
		 *            the value
		 * @param isSelected
		 *            the is selected
		 * @param hasFocus
		 *            the has focus
		 * @param row
		 *            the row
		 * @param column
		 *            the column
		 * @return the table cell renderer component
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			selected = isSelected;
			return delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}
}
