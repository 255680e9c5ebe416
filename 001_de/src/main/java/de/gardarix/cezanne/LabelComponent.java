/*
 * Paints a string as a bold 15-point label, with half-transparent black text on a half-transparent
 * white background, centered in this component. The JLabel is never added as a child. It is sized
 * once at construction and painted by hand in paint. Its font family is set up in the static
 * initializer.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A component that paints a string in a fixed font on a semi-transparent,
 * centered label.
 */
@CodeGroup("cezanne-core")
public class LabelComponent extends JComponent {
	private static final long serialVersionUID = 1L;
	protected JLabel label;
	private static final String fontFamily;
	
	public LabelComponent(String str) {
		int depth = TraceState.depth;
		label = new JLabel(str);
		// An explicit BasicLabelUI keeps the label's painting independent of the installed look
		// and feel's label delegate.
		label.setUI(new BasicLabelUI());
		label.setFont(new Font(LabelComponent.fontFamily, Font.BOLD, 15));
		label.setOpaque(true);
		label.setBackground(new Color(0x80FFFFFF, true));
		label.setForeground(new Color(0x80000000, true));
		label.setBorder(new EmptyBorder(10, 10, 10, 10));
		// The label has no parent to lay it out, so its size is fixed here. paint centers using
		// this size.
		label.setSize(label.getPreferredSize());
		if (CezanneProperty.tracing) {
			depth++;
			TraceState.depth = depth;
		}
	}
	
	@Override
	public void paint(Graphics g) {
		// A copy keeps the translation from leaking into the caller's Graphics. For example, a
		// 200x100 component with an 80x40 label draws it at (60,30).
		g = g.create();
		g.translate((getWidth() - label.getWidth()) / 2,
				(getHeight() - label.getHeight()) / 2);
		label.update(g);
		g.dispose();
	}
	
	static {
		char[] cArray = "".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 79;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 127;
				break;
			default:
				key = 20;
				break;
			}
			cArray[i] = (char) (cArray[i] ^ key);
			i++;
		} while (i < cArray.length);
		fontFamily = new String(cArray).intern();
	}	
}
