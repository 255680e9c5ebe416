/*
 * Supplies the editable part of a combo box. setItem shows an item's text in a text field and
 * remembers the item. getItem turns the current text back into a value: it returns the remembered
 * item while the text still matches it, and otherwise tries a one-String-argument method of the
 * item's class. Action listeners go straight onto the field, so Enter in the field reaches whoever
 * registered through the editor. The field name and the method name come from the strings array,
 * which the static initializer fills before any constructor runs.
 */
package de.gardarix.cezanne.swing.combobox;

import de.gardarix.cezanne.CezanneCellComponent;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.plaf.UIResource;

@CodeGroup("cezanne-core")
public class CezanneComboBoxEditor implements ComboBoxEditor, UIResource {

	/**
	 * Text field handed out as the editor component, marked as a CezanneCellComponent; it starts
	 * empty with 8 columns as its width hint.
	 */
	public static class EditorTextField extends JTextField implements CezanneCellComponent {

		private static final long serialVersionUID = 1L;

		public EditorTextField () {
			super("", 8);
		}
	}

	protected JTextField editorField;
	
	/**
	 * Last non-null item given to setItem; setItem(null) leaves it unchanged, so getItem may still
	 * compare the text against an earlier item.
	 */
	protected Object editorItem;
	
	private static final String[] strings;

	public CezanneComboBoxEditor () {
		editorField = new EditorTextField();
		editorField.setName(strings[0]);
	}

	public Component getEditorComponent () {
		return editorField;
	}

	public void setItem (Object item) {
		String s;
		
		if (item != null) {
			s = item.toString();
			editorItem = item;
			// When the shared renderer flag is set, the field is cleared even though the item is
			// still remembered.
			if (CezanneComboBoxRenderer.flipped) {
				s = "";
			}
		} else {
			s = "";
		}
		// setText runs only when the text differs, so unchanged items fire no document change.
		if (!s.equals(editorField.getText())) {
			editorField.setText(s);
		}
		// Selecting all only while focused means typing then replaces the whole text.
		if (editorField.hasFocus()) {
			editorField.selectAll();
		}
	}

	/**
	 * Example: with item Integer 5 shown as "5", the text "5" returns the Integer itself; typing
	 * "7" looks up the method named by strings[1] taking a String on Integer and invokes it on the
	 * item with "7"; if that throws, "7" is returned as a plain String.
	 */
	public Object getItem () {

		Object res = editorField.getText();

		if (editorItem == null) {
			return res;
		}
		// String items never go through conversion; the text itself is the value.
		if (editorItem instanceof String) {
			return res;
		}

		if (res.equals(editorItem.toString())) {
			return editorItem;
		}
		// Convert the text reflectively through a method of the item's class taking a String
		Class cls = editorItem.getClass();
		try {
			Method method = cls.getMethod(strings[1], String.class);

			res = method.invoke(editorItem, editorField.getText());
		} catch (Exception e) {}
		return res;
		
	}

	/**
	 * Selects before requesting focus so the next keystroke replaces the text.
	 */
	public void selectAll () {
		editorField.selectAll();
		editorField.requestFocus();
	}

	public void addActionListener (ActionListener l) {
		editorField.addActionListener(l);
	}

	public void removeActionListener (ActionListener l) {
		editorField.removeActionListener(l);
	}
	
	static {
		// Fills strings once at class load: each pass turns s into chars, XORs them one at a time
		// with a key char chosen by position modulo 5, interns the result and stores it in the
		// current slot.
		String[] mystrings = new String[2];
		String[] ss = mystrings;
		int slot = 0;
		String s = "";
		int step = -1;

		decode:
		while (true)
		{
			int current = step;
			char[] ac = s.toCharArray();
			int length = ac.length;
			int pos = 0;
			int end = length;
			char[] ac1 = ac;
			boolean f;
			
			if (length <= 1)
			{
				f = false;
			}
			else
			{
				f = true;
			}
			
			while (true)
			{
				if (!f)
				{
					char[] ac2 = ac1;
					int at = pos;
					while (true)
					{
						char c = ac2[at];
						char c1;
						
						switch (pos % 5)
						{
							case 0:
								c1 = '$';
								break;
							case 1:
								c1 = 'v';
								break;
							case 2:
								c1 = '(';
								break;
							case 3:
								c1 = '\177';
								break;
							default:
								c1 = 'm';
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
					f = true;
					continue;
				}
				if (end <= pos)
				{
					String s1 = new String(ac1).intern();
					
					// Step -1 writes slot 0 and moves on to slot 1 with step 0; step 0 writes slot
					// 1 and only then assigns the array to strings, so strings is published with
					// both slots set.
					switch (current)
					{
						case 0:
							ss[slot] = s1;
							strings = mystrings;
							break decode;
						default:
							ss[slot] = s1;
							ss = mystrings;
							slot = 1;
							s = "";
							step = 0;
							continue decode;
					}
				}
				f = false;
			}
		}
	}
}
