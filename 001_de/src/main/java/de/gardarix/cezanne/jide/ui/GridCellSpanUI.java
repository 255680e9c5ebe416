package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.UIDefaultsLookup;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.beans.PropertyChangeEvent;

import javax.swing.JTable;

/**
 * The Class GridCellSpanUI.
 */
@CodeGroup(value="cezanne-jide-grids")
public class GridCellSpanUI extends CezanneJideTableCellSpanUI {
	
	/**
	 * Creates the delegate2.
	 * 
	 * @return the grid color state
	 */
	protected GridColorState createDelegate2() {
		return new GridColorState();
	}
	
	/**
	 * Creates the delegate.
	 * 
	 * @return the grid color state
	 */
	@Override
	protected CellSpanDelegate createDelegate() {
		return createDelegate2();
	}

	/**
	 * Cezanne JIDE Table Span Delegate.
	 */
	public static class GridColorState extends CellSpanDelegate {

		/** The grid color applied. */
		protected boolean gridColorApplied;

		/** Keys looked up by this delegate. */
		private static final String[] KEYS = { decode(""), decode("") };

		/**
		 * Decodes a string literal stored in encoded form.
		 * 
		 * @param encoded
		 *            the encoded text
		 * @return the decoded text
		 */
		private static String decode(String encoded) {
			int[] key = { 124, 51, 61, 61, 103 };
			char[] chars = encoded.toCharArray();
			int i = 0;
			do {
				chars[i] ^= key[i % 5];
				i++;
			} while (i < chars.length);
			return new String(chars).intern();
		}
		
		/**
		 * Property change. Applies the style once when the grid color is the default one.
		 * 
		 * @param evt
		 *            the evt
		 * {@inheritDoc}
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			super.propertyChange(evt);
			
			String propertyName = evt.getPropertyName();
			
			if (!gridColorApplied && KEYS[1].equals(propertyName)) {
				CezanneContext<JTable> context = getContext();
				JTable table = context.getComponent();
				
				Color gridColor = table.getGridColor();
				Color newGridColor = UIDefaultsLookup.getColor(KEYS[0]);

				if (gridColor == newGridColor) {
					gridColorApplied = true;
					applyStyle(context);
				}
			}
		}
	}
}
