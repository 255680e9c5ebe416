package com.dlsc.flexgantt.swing.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.Border;

/**
 * Draws 1-pixel lines on a chosen subset of sides; the insets are 1 on each enabled side and 0
 * elsewhere.
 */
public class CustomizableLineBorder implements Border {

   /** Total width of this border. */
   private final Insets insets = new Insets(0, 0, 0, 0);

   /** <code>true</code> if there should be a top line. */
   private boolean top;

   /** <code>true</code> if there should be a bottom line. */
   private boolean bottom;

   /** <code>true</code> if there should be a left line. */
   private boolean left;

   /** <code>true</code> if there should be a right line. */
   private boolean right;

   /** Color of the border or <code>null</code>. */
   private Color color;

   /** Stroke to use. */
   private Stroke stroke = new BasicStroke();

   /**
    * Creates a new border with customizable four lines.
    * 
    * @param top
    *           <code>true</code> if there should be a top line
    * @param left
    *           <code>true</code> if there should be a left line
    * @param bottom
    *           <code>true</code> if there should be a bottom line
    * @param right
    *           <code>true</code> if there should be a right line
    * @param color
    *           color to use - set to <code>null</code> to derive the color
    *           from the component's background
    * @param stroke
    *           stroke used to draw the lines
    */
   public CustomizableLineBorder(boolean top, boolean left, boolean bottom,
         boolean right, Color color, Stroke stroke) {
      // The stroke is not checked; a wider stroke still reserves only 1 pixel of inset per side.
      this.stroke = stroke;

      this.top = top;
      this.left = left;
      this.bottom = bottom;
      this.right = right;

      if (top == true) {
         insets.top = 1;
      }
      if (left == true) {
         insets.left = 1;
      }
      if (bottom == true) {
         insets.bottom = 1;
      }
      if (right == true) {
         insets.right = 1;
      }
      this.color = color;
   }

   /**
    * Creates a new border with customizable four lines.
    * 
    * @param top
    *           <code>true</code> if there should be a top line
    * @param left
    *           <code>true</code> if there should be a left line
    * @param bottom
    *           <code>true</code> if there should be a bottom line
    * @param right
    *           <code>true</code> if there should be a right line
    * @param color
    *           color to use - set to <code>null</code> to derive the color
    *           from the component's background
    */
   public CustomizableLineBorder(boolean top, boolean left, boolean bottom,
         boolean right, Color color) {
      this(top, left, bottom, right, color, new BasicStroke());
   }

   /**
    * Creates a new border with customizable four lines using colors derived
    * from the component's background.
    * 
    * @param top
    *           <code>true</code> if there should be a top line
    * @param left
    *           <code>true</code> if there should be a left line
    * @param bottom
    *           <code>true</code> if there should be a bottom line
    * @param right
    *           <code>true</code> if there should be a right line
    */
   public CustomizableLineBorder(boolean top, boolean left, boolean bottom,
         boolean right) {
      this(top, left, bottom, right, null);
   }

   /**
    * Creates a new border with all four lines using colors derived from the
    * component's background.
    */
   public CustomizableLineBorder() {
      this(true, true, true, true);
   }

   @Override
   public Insets getBorderInsets(Component c) {
      // The shared instance is returned, not a copy.
      return insets;
   }

   @Override
   public boolean isBorderOpaque() {
      return true;
   }

   @Override
   public void paintBorder(Component c, Graphics g, int x, int y, int width,
         int height) {

      // This assumes a Graphics2D, which Swing paints with in practice.
      Graphics2D g2d = (Graphics2D) g;
      g2d.setStroke(stroke);

      if (top == true) {
         if (color != null) {
            g2d.setColor(color);
         } else {
            // With no fixed color, top and left lines are brighter and bottom and right lines
            // darker, giving a raised look.
            g2d.setColor(c.getBackground().brighter());
         }
         // The -1 keeps the line on the last pixel inside the given bounds; for width 100 the line
         // ends at x+99.
         g2d.drawLine(x, y, x + width - 1, y);
      }

      if (left == true) {
         if (color != null) {
            g2d.setColor(color);
         } else {
            g2d.setColor(c.getBackground().brighter());
         }
         g2d.drawLine(x, y, x, y + height - 1);
      }

      if (bottom == true) {
         if (color != null) {
            g2d.setColor(color);
         } else {
            g2d.setColor(c.getBackground().darker());
         }
         g2d.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
      }

      if (right == true) {
         if (color != null) {
            g2d.setColor(color);
         } else {
            g2d.setColor(c.getBackground().darker());
         }
         g2d.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
      }
   }
}
