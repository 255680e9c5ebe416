package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

@CodeGroup("cezanne-core")
/**
 * A focus listener that calls repaint() on focus change events. On JTextComponents, this 
 * is sometimes useful in order to trigger drawing a border or other decoration.
 * 
 */
public class TextFocusRepaintListener implements FocusListener {

	protected JTextComponent textComponent;
	
	public TextFocusRepaintListener(JTextComponent textComponent) {
		this.textComponent = textComponent;
	}
	
	/**
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		if(textComponent != null) textComponent.repaint();
	}

	/**
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		if(textComponent != null) textComponent.repaint();
	}

	public static int count;
}
