package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Listener, der die Hover-Eigenschaft einer Komponente an- bzw. abschaltet.
 * 
 */
@CodeGroup("cezanne-core")
public class HoverListener extends MouseAdapter
{
	/**
	 * Instance of HoverListener
	 */
	public static final HoverListener INSTANCE = new HoverListener();

	/**
	 * Schaltet den Hover-Status ein, wenn die Komponente Zeichenflaeche betreten wird.
	 * 
	 * @see MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(final MouseEvent e)
	{
		// CHECKSTYLE OFF: MagicNumber
		// Nicht umschalten, solange die linke Maustaste gedrückt ist (BUTTON1_DOWN_MASK)
		if((e.getModifiersEx() & 0x0400) != 0)
		{
			return;
		}
		setHovered(e, true);
	}

	/**
	 * Schaltet den Hover-Status aus, wenn die Komponente Zeichenflaeche verlassen wird.
	 * 
	 * @see MouseAdapter#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(final MouseEvent e)
	{
		setHovered(e, false);
	}

	/**
	 * Setzt den Hoverstatus der Komponente.
	 * 
	 * @param e
	 *            MouseEvent, aus dem die Komponente ermittelt werden kann
	 * @param h
	 *            Status des Hoverings
	 */
	protected void setHovered(final MouseEvent e, final boolean h)
	{
		final Component comp = e.getComponent();
		if(comp instanceof JComponent)
		{
			final ComponentUI ui = CezanneUtil.getComponentUI((JComponent)comp);
			if(ui instanceof HoverableUI)
			{
				((HoverableUI)ui).setRollover(h);
			}
		}
	}
}
