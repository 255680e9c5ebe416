/*
 * Renders list cells as a DefaultListCellRenderer that also keeps its own styling state in step
 * with the cell. Each call clears the state through CezanneState, sets it from selection, focus
 * and the list's enabled flag only for a selected or focused cell, lets the default renderer fill
 * in the rest and returns this same instance; paint clears the state again after drawing.
 */
package de.gardarix.cezanne.swing.list;

import de.gardarix.cezanne.CezanneCellComponent;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

@CodeGroup("cezanne-core")
public class CezanneListCellRenderer extends DefaultListCellRenderer.UIResource implements CezanneCellComponent {
	private static final long serialVersionUID = 1L;

	/**
	 * When true, every cell is rendered with a cleared state, even if it is selected or focused.
	 */
	protected boolean selectionOnly;
	private static final String rendererName;

	// decodes the renderer name, one character per pass
	static {
		final char[] chars = "".toCharArray();
		final int length = chars.length;
		int index = 0;
		int limit = length;
		final char[] buffer = chars;
		int state;
		if (length <= 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] target = buffer;
				int position = index;
				while (true) {
					final char c = target[position];
					int key;
					switch (index % 5) {
						case 0:
							key = 23;
							break;
						case 1:
							key = 40;
							break;
						case 2:
							key = 15;
							break;
						case 3:
							key = 67;
							break;
						default:
							key = 113;
							break;
					}
					target[position] = (char) (c ^ key);
					index++;
					if (limit != 0) {
						break;
					}
					target = buffer;
					position = limit;
				}
				state = 1;
				continue;
			}
			if (limit <= index) {
				// Interning gives every renderer instance the same canonical name string.
				final String s = new String(buffer).intern();
				rendererName = s;
				break;
			}
			state = 0;
		}
	}
	
	public CezanneListCellRenderer(final boolean selectionOnly) {
		this.selectionOnly = selectionOnly;
		// Starts with the no-focus border; the superclass call in getListCellRendererComponent
		// then picks the border for each cell.
		setBorder(noFocusBorder);
		setName(rendererName);
	}

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		final int tmpCount = CezanneListService.renderCount;
		// Clearing first keeps a state set for the previous cell from carrying into this one.
		CezanneState.resetComponent(this);

		if (!selectionOnly && (isSelected || cellHasFocus)) {
			CezanneState.setComponentState(this, isSelected, cellHasFocus, list.isEnabled());

			if (tmpCount != 0) {
				CezanneProperty.tracing = !CezanneProperty.tracing;
				CezanneState.resetComponent(this);
			}
		} else {
			CezanneState.resetComponent(this);
		}

		// Runs after the state is set, so the default renderer applies text, colors and border on
		// top of it; returning this reuses one component for all cells.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		return this;
	}
	
	/**
	 * The list calls this to paint the renderers. This is overridden in order to
	 * reset the state on the renderer.
	 * 
	 * @param g
	 *            the <code>Graphics</code> object to paint with
	 */
	@Override
	public void paint(final Graphics g) {
		super.paint(g);
		CezanneState.resetComponent(this);
	}
}
