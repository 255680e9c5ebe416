/*
 * Paints combo box entries, and the value shown in the closed combo, with one reused JLabel.
 * getListCellRendererComponent names the label from the strings table, depending on whether it
 * paints a popup row or the index -1 display value. It then clears and re-applies Cezanne
 * component state, picks colours, and sets an icon or text. The public static flipped flag is read
 * here and in the editor and popup, and it changes branches in all three. Layout, repaint and most
 * property-change methods are emptied, since the label is only used to stamp cells.
 */
package de.gardarix.cezanne.swing.combobox;

import de.gardarix.cezanne.CezanneCellComponent;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.UIResource;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneComboBoxRenderer extends JLabel implements ListCellRenderer, UIResource, CezanneCellComponent {

	private static final long serialVersionUID = 1L;

	private static final String[] strings;

	/**
	 * True: selected cells take the list's selection colours. False: selection shows only through
	 * CezanneState.
	 */
	protected boolean useSelectionColors;
	
	/**
	 * Shared, unsynchronized switch read by the editor, renderer and popup;
	 * CezanneComboPopup.getPopupHeightForRowCount sets it to the inverse of the value it read when
	 * CezanneProperty.tracing is on.
	 */
	public static boolean flipped;

	public CezanneComboBoxRenderer (boolean useSelectionColors) {
		this.useSelectionColors = useSelectionColors;
		// A single space keeps the label's preferred height at one text line even before any cell
		// is rendered.
		setText(" ");
	}

	public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		boolean flip = flipped;

		// Index -1 is the value drawn inside the closed combo box rather than a popup row, and it
		// gets its own name unless flipped.
		if (index == -1) {
			setName(strings[4]);
			if (flip) setName(strings[3]);
		} else {
			setName(strings[3]);
		}
		// The same label serves every row, so state left by the previous cell is cleared first.
		CezanneState.resetComponent(this);
		// Selected with selection colours ends here with list selection colours. Selected without
		// them gets selected, focus and enabled state from CezanneState. Unselected gets plain
		// list colours.
		colors: {
			if (isSelected) {
				if (useSelectionColors){
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
					if (!flip) break colors;
				}
				CezanneState.setComponentState(this, isSelected, cellHasFocus, list.isEnabled());
				if (flip) {
					
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
		}
		setFont(list.getFont());
		// An Icon replaces the text and normally returns at once; when flipped, control falls
		// through and the text is set from the value's toString.
		if (value instanceof Icon) {
			setIcon((Icon)value);
			setText("");
			if (!flip) return this;
		} 
		String str1; 
		// Null and empty values become one space, so for example an empty-string item still yields
		// a row as tall as any text row.
		if (value == null) {
			str1 = " ";
		} else str1 = value.toString();
		
		if ("".equals(str1)) {
			str1 = " ";
		}
		setText(str1);
		return this;
	}

	/**
	 * Resetting after painting leaves no per-cell state on the shared label for the next use.
	 */
	public void paint (Graphics g) {
		super.paint(g);
		CezanneState.resetComponent(this);
	}

	/**
	 * Only the three property names in strings[0] to strings[2] are forwarded; other object-valued
	 * changes and every primitive overload below are dropped.
	 */
	protected void firePropertyChange (String s, Object old, Object nv) {
		if (strings[2].equals(s) || strings[1].equals(s) || strings[0].equals(s)) {
			super.firePropertyChange(s, old, nv);
		}
	}


	/**
	 * Empty overrides: the label is stamped onto the list by its caller, so layout and repaint
	 * requests would only cost time.
	 */
	public void validate () {}
	public void invalidate () {}
	public void repaint () {}
	public void revalidate () {}
	public void repaint (long tm, int x, int y, int width, int height) {}
	public void repaint (Rectangle r) {}
	public void firePropertyChange (String propertyName, byte oldValue, byte newValue) {}
	public void firePropertyChange (String propertyName, char oldValue, char newValue) {}
	public void firePropertyChange (String propertyName, short oldValue, short newValue) {}
	public void firePropertyChange (String propertyName, int oldValue, int newValue) {}
	public void firePropertyChange (String propertyName, long oldValue, long newValue) {}
	public void firePropertyChange (String propertyName, float oldValue, float newValue) {}
	public void firePropertyChange (String propertyName, double oldValue, double newValue) {}
	public void firePropertyChange (String propertyName, boolean oldValue, boolean newValue) {}
	
	static {
		// Fills the five-slot strings table at class load: each pass XORs the chars of s with a
		// key char chosen by position modulo 5, interns the result and stores it.
		String[] astring = new String[5];
		String[] mystrings = astring;
		int slot = 0;
		String s = "";
		int step = -1;

		decode:
		for (;;)
		{
			int current = step;
			char[] ac = s.toCharArray();
			int length = ac.length;
			int pos = 0;
			int end = length;
			char[] ac1 = ac;
			boolean flag;
			if (length <= 1)
			{
				flag = false;
			}
			else
			{
				flag = true;
			}

			for (;;)
			{
				if (!flag)
				{
					char[] ac2 = ac1;
					int at = pos;
					for (;;)
					{
						char c = ac2[at];
						char c1;
						switch (pos % 5)
						{
							case 0:
								c1 = '@';
								break;
							case 1:
								c1 = 'w';
								break;
							case 2:
								c1 = '3';
								break;
							case 3:
								c1 = '\005';
								break;
							default:
								c1 = '/';
								break;
						}
						ac2[at] = ((char) (c ^ c1));
						pos++;
						if (end != 0)
						{
							break;
						}
						ac2 = ac1;
						at = end;
					}
					flag = true;
					continue;
				}
				if (end <= pos)
				{
					String s1 = new String(ac1).intern();
					// Step -1 writes slot 0 and steps 0, 1 and 2 write slots 1 to 3. Step 3 writes
					// slot 4 and only then assigns the array to strings.
					switch (current)
					{
						case 0:
							mystrings[slot] = s1;
							mystrings = astring;
							slot = 2;
							s = "";
							step = 1;
							continue decode;
						case 1:
							mystrings[slot] = s1;
							mystrings = astring;
							slot = 3;
							s = "";
							step = 2;
							continue decode;
						case 2:
							mystrings[slot] = s1;
							mystrings = astring;
							slot = 4;
							s = "";
							step = 3;
							continue decode;
						case 3:
							mystrings[slot] = s1;
							strings = astring;
							break decode;
						default:
							mystrings[slot] = s1;
							mystrings = astring;
							slot = 1;
							s = "";
							step = 0;
							continue decode;
					}
				}
				flag = false;
			}
		}
	}
}
