package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

@CodeGroup("cezanne-core")
public class CezanneScaler implements Serializable
{
	/**
	 * Serialisierungskennzeichen.
	 */
	private static final long serialVersionUID = 1L;

	/** Logger der Klasse */
	protected static final Logger LOG = Logger.getLogger(CezanneScaler.class);

	/**
	 * Look and Feel;
	 */
	protected transient CezanneLookAndFeel lookAndFeel;

	protected float scale = 1.0f;

	/**
	 * Faktor der Skalierung, der bei <code>zoomIn()</code> bzw. <code>zoomOut()</code> auf den Skalierungswert angewandt wird.
	 */
	protected float scaleStep = 1.1f;

	// CHECKSTYLE JAVADOC VARIABLE: OFF
	public static int updateCount = 0;


	// CHECKSTYLE JAVADOC VARIABLE: ON
	/**
	 * Dekodiert eine verschlüsselt abgelegte Zeichenkette.
	 * 
	 * @param encoded
	 *            Kodierte Zeichenkette
	 * @return Dekodierte Zeichenkette
	 */
	private static String decode(final String encoded)
	{
		final char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			final int mask;
			switch(i % 5)
			{
				case 0:
					mask = 41;
					break;
				case 1:
					mask = 75;
					break;
				case 2:
					mask = 107;
					break;
				case 3:
					mask = 51;
					break;
				default:
					mask = 97;
					break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}


	/**
	 * Setzt das Look-and-Feel
	 * 
	 * @param newLookAndFeel
	 *            Look and Feel
	 */
	public void setLookAndFeel(final CezanneLookAndFeel newLookAndFeel)
	{
		this.lookAndFeel = newLookAndFeel;
	}


	/**
	 * Derzeit ohne Funktion.
	 */
	public void reset()
	{
	}

	public float getScale()
	{
		return scale;
	}

	public boolean isScaled()
	{
		return scale != 1.0f;
	}


	public void zoomIn()
	{
		setScale(scale * scaleStep);
	}


	public void zoomOut()
	{
		setScale(scale / scaleStep);
	}

	/**
	 * Setzt die Skalierung. Ein Wert von 1.0f wird als keine Skalierung interpretiert.
	 * 
	 * @param newScale
	 */
	public void setScale(final float newScale)
	{
		if(newScale < 0.1f || newScale > 10.0f)
		{
			return;
		}

		float theScale = newScale;
		if(Math.abs(1.0f - theScale) < 0.01)
		{
			theScale = 1.0f;
		}

		final float oldScale = scale;
		scale = theScale;
		rescale(oldScale, scale);
	}


	/**
	 * Führt die eigentliche Änderung des Skalierungsfaktors durch.
	 * 
	 * @param oldScale
	 * @param newScale
	 */
	protected void rescale(final float oldScale, final float newScale)
	{
		if(LOG.isDebugEnabled(this))
		{
			LOG.debug(this, decode("") + scale); //$NON-NLS-1$
		}

		// Alle Window-Objekte rekursiv durchsuchen und die CezanneUI-UIs auf
		// Skalierungs√§nderungen anpassen
		final Window[] frames = Window.getWindows();
		for(final Window frame : frames)
		{
			rescaleComponent(frame, oldScale, newScale);
			if(updateCount != 0)
			{
				break;
			}
		}
		if(CezanneProperty.tracing)
		{
			updateCount++;
		}
	}


	/**
	 * Aktualisiert den UI-Delegator der Komponente, deren UI sich geändert hat, und führt diesen Prozess innerhalb der Komponentenhierarchie auch für alle Kindobjekte durch, falls diese ebenso mit
	 * Cezanne-UIs ausgestattet sind.
	 * 
	 * @param component
	 */
	protected void rescaleComponent(final Component component, final float oldScale, final float newScale)
	{
		if(component instanceof Window)
		{
		}

		if(component instanceof JInternalFrame)
		{
			// Laufende JInternalFrames zusätzlich in Position und Größe
			// umrechnen. Die Pane erledigt dies sonst nicht
			final Rectangle bounds = component.getBounds();
			bounds.x = Math.round(bounds.x / oldScale * newScale);
			bounds.y = Math.round(bounds.y / oldScale * newScale);
			bounds.width = Math.round(bounds.width / oldScale * newScale);
			bounds.height = Math.round(bounds.height / oldScale * newScale);
			component.setBounds(bounds);
		}
		if(component instanceof JComponent)
		{
			final JComponent jc = (JComponent)component;

			// Nur Komponenten mit Cezanne-UI aktualisieren
			final CezanneUI cezUI = (CezanneUI)CezanneUtil.getCezanneUI(jc);
			if(cezUI != null)
			{
				jc.updateUI();
			}

			final JPopupMenu popup = jc.getComponentPopupMenu();
			if(popup != null)
			{
				if(popup.isVisible() && popup.getInvoker() == jc)
				{
					rescaleComponent(popup, oldScale, newScale);
				}
			}
		}

		Component[] kids = null;

		if(component instanceof JMenu)
		{
			kids = ((JMenu)component).getMenuComponents();
		}
		else if(component instanceof Container)
		{
			kids = ((Container)component).getComponents();
		}
		if(kids != null)
		{
			for(final Component kid : kids)
			{
				rescaleComponent(kid, oldScale, newScale);
				if(updateCount != 0)
				{
					return;
				}
			}
		}
		component.invalidate();
		component.validate();
		component.repaint();
	}


	/**
	 * Skaliert einen Integer-Wert.
	 * 
	 * @param value
	 */
	public int scaleValue(final int value)
	{
		if(!isScaled())
		{
			return value;
		}
		return Math.round(value * scale);
	}


	/**
	 * Entskaliert einen Integer-Wert.
	 * 
	 * @param value
	 */
	public int unscaleValue(final int value)
	{
		if(!isScaled())
		{
			return value;
		}
		return Math.round(value / scale);
	}


	/**
	 * Skaliert einen Integer-Wert.
	 * 
	 * @param value
	 */
	public Integer scaleInteger(final Integer value)
	{
		if(value == null)
		{
			return null;
		}
		if(!isScaled())
		{
			return value;
		}
		return Integer.valueOf(Math.round(value.intValue() * scale));
	}


	/**
	 * Skaliert einen Punkt.
	 * 
	 * @param point
	 */
	public Point scalePoint(final Point point)
	{
		if(point == null)
		{
			return null;
		}
		if(!isScaled())
		{
			return point;
		}
		final Point newPoint = new Point(point);
		newPoint.x = Math.round(newPoint.x * scale);
		newPoint.y = Math.round(newPoint.y * scale);
		return newPoint;
	}


	/**
	 * Skaliert einen Dimension
	 * 
	 * @param dimension
	 */
	public Dimension scaleDimension(final Dimension dimension)
	{
		if(dimension == null)
		{
			return null;
		}
		if(!isScaled())
		{
			return dimension;
		}
		final Dimension newDimension = (Dimension)dimension.clone();
		newDimension.width = Math.round(newDimension.width * scale);
		newDimension.height = Math.round(newDimension.height * scale);
		return newDimension;
	}


	/**
	 * Skaliert einen Insets.
	 * 
	 * @param insets
	 */
	public Insets scaleInsets(final Insets insets)
	{
		if(insets == null)
		{
			return null;
		}
		if(!isScaled())
		{
			return insets;
		}
		final Insets newInsets = (Insets)insets.clone();
		newInsets.top = Math.round(newInsets.top * scale);
		newInsets.left = Math.round(newInsets.left * scale);
		newInsets.bottom = Math.round(newInsets.bottom * scale);
		newInsets.right = Math.round(newInsets.right * scale);
		return newInsets;
	}


	/**
	 * Skaliert eine Schriftart.
	 * 
	 * @param font
	 *            Zu skalierende Schriftart.
	 * @return Skalierte Schriftart.
	 */
	public Font scaleFont(final Font font)
	{
		if(font == null)
		{
			return null;
		}
		if(!isScaled())
		{
			return font;
		}

		Font result = font.deriveFont(font.getSize2D() * scale);

		// Bei UIResource-Objekten nachziehen...
		if(font instanceof UIResource)
		{
			result = new FontUIResource(result);
		}

		return result;
	}

}
