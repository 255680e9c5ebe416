/*
 * Text pane delegate that builds on CezanneEditorPaneUI and copies the component's foreground
 * color and font into the document style named by STRINGS[0]. The copy is made once in installUI
 * and again whenever propertyChange sees one of the relevant property names. The document must be
 * a StyledDocument. If it has no such style, both setters do nothing.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesTextPane;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * User interface of a {@link JTextPane} styled by cezanne.
 * 
 */
@ReflectionTarget
@CodeGroup(value = { "cezanne-core" })
public class CezanneTextPaneUI extends CezanneEditorPaneUI implements CezannePropertiesTextPane {
	
	// Property names compared in propertyChange plus the name of the document style edited by the
	// setters, all decoded once when the class loads.
	private static final String[] STRINGS = { decode(""), decode(""), decode(""), decode("") };
	
	/**
	 * Restores an encoded string by XOR with a repeating five-value key.
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			final int key;
			switch (index % 5) {
				case 0:
					key = 71;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 104;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	@ReflectionTarget
	public static ComponentUI createUI(final JComponent c) {
		return new CezanneTextPaneUI();
	}
	
	@Override
	public void installUI(final JComponent c) {
		// The superclass installs first, so the document and context exist before the style is
		// filled from the component.
		super.installUI(c);
		setForegroundColor(c.getForeground());
		applyFont(c.getFont());
		getContext().refresh().reset();
	}
	
	@Override
	@SuppressWarnings("PMD.LiteralsFirstInComparisons")
	protected void propertyChange(final PropertyChangeEvent evt) {
		// The editor pane handling runs first; at most one branch below applies, and each branch
		// returns.
		super.propertyChange(evt);
		
		final String propertyName = evt.getPropertyName();
		
		if (STRINGS[3].equals(propertyName)) {
			setForegroundColor((Color) evt.getNewValue());
			return;
		}
		
		if (STRINGS[2].equals(propertyName)) {
			applyFont((Font) evt.getNewValue());
			return;
		}
		
		// For this property both values are read back from the component instead of the event, so
		// color and font are synced together.
		if (STRINGS[1].equals(propertyName)) {
			final JComponent component = getJComponent();
			setForegroundColor(component.getForeground());
			applyFont(component.getFont());
			return;
		}
	}
	
	protected void setForegroundColor(final Color color) {
		final StyledDocument styledDocument = (StyledDocument) getJComponent().getDocument();
		final Style style = styledDocument.getStyle(STRINGS[0]);
		if (style == null ) {
			return;
		}
		// A null color removes the foreground attribute, so the style no longer sets its own
		// color.
		if (color == null) {
			style.removeAttribute(StyleConstants.Foreground);
			return;
		}
		StyleConstants.setForeground(style, color);
	}
	
	protected void applyFont(final Font font) {
		final StyledDocument styledDocument = (StyledDocument) getJComponent().getDocument();
		final Style style = styledDocument.getStyle(STRINGS[0]);
		if (style == null ) {
			return;
		}
		// A null font removes all four font attributes; otherwise, for example, a bold 14-point
		// Serif font sets family Serif, size 14, bold true and italic false.
		if (font == null) {
			style.removeAttribute(StyleConstants.FontFamily);
			style.removeAttribute(StyleConstants.FontSize);
			style.removeAttribute(StyleConstants.Bold);
			style.removeAttribute(StyleConstants.Italic);
			return;
		}
		StyleConstants.setFontFamily(style, font.getName());
		StyleConstants.setFontSize(style, font.getSize());
		StyleConstants.setBold(style, font.isBold());
		StyleConstants.setItalic(style, font.isItalic());
	}
	
}
