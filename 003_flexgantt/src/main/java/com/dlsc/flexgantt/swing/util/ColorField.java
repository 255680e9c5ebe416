package com.dlsc.flexgantt.swing.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A control used to display a color.
 */
public class ColorField extends JPanel {

   /** Name for the <code>color</code> property. */
   public static final String PROPERTY_COLOR = "color";

   /** Current color. */
   private Color color = Color.WHITE;

   /** Creates a colour field showing the given color. */
   public ColorField(Color c) {
      // The setter is used so a property change is fired even during construction.
      setColor(c);
      setPreferredSize(new Dimension(32, 16));
      setOpaque(true);
   }

   /** Creates a colour field with a default color white. */
   public ColorField() {
      this(Color.WHITE);
   }

   /**
    * Sets the current colors.
    * 
    * @param c
    *           color
    */
   public void setColor(Color c) {
      Color oldColor = color;
      color = c;
      firePropertyChange(PROPERTY_COLOR, oldColor, color);
      repaint();
   }

   /**
    * Returns current color.
    * 
    * @return current color.
    */
   public Color getColor() {
      return color;
   }

   // overwritten methods

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      int w = getWidth();
      int h = getHeight();

      g.setColor(color);
      // The swatch is inset by 3 pixels on each side; on the default 32x16 size this gives a 26x10
      // rectangle.
      g.fillRect(3, 3, w - 6, h - 6);

      g.setColor(getForeground());
      g.drawRect(3, 3, w - 6, h - 6);
   }
}
