package com.dlsc.flexgantt.swing.util;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * This class provides some colors relevant for JGantt and contains some utility
 * methods.
 */
public class ColorUtil {

   /** Default alpha value for the <code>makeTransparent()</code> methods. */
   private static int defaultAlpha = 200;

   /**
    * Color used to paint the foreground of a selected element in a control that
    * can receive focus.
    */
   private static Color focusForeground;

   /**
    * Color used to paint the background of a selected element in a control that
    * can receive focus.
    */
   private static Color focusBackground;

   /**
    * Color used to paint the foreground of a selected element in a control that
    * cannot receive focus.
    */
   private static Color selectionForeground;

   /**
    * Color used to paint the background of a selected element in a control that
    * cannot receive focus.
    */
   private static Color selectionBackground;

   /** Color used to paint a grid element. */
   private static Color gridColor;

   /** Color used to paint the border of a focused element. */
   private static Color focusBorderColor;

   static {
      // The look and feel may not define these keys, so null results fall back to blue and white
      // below.
      selectionForeground = UIManager.getColor("Table.selectionForeground");
      selectionBackground = UIManager.getColor("Table.selectionBackground");

      gridColor = Color.GRAY;

      if (selectionBackground == null) {
         selectionBackground = Color.BLUE;
      }
      if (selectionForeground == null) {
         selectionForeground = Color.WHITE;
      }
      // The focus colors start as the selection colors, and each pair can then be set separately.
      focusForeground = selectionForeground;
      focusBackground = selectionBackground;

      focusBorderColor = focusBackground;
      // Outside Mac OS X the focus border is plain blue; on Mac it follows the focus background.
      // This throws if the "os.name" property is not set.
      if (!System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
         focusBorderColor = Color.BLUE;
      }
   }

   private ColorUtil() {
   }

   /**
    * Returns a new transparent version of the provided color. The alpha value
    * is given by the value of <code>getDefaultAlpha()</code>.
    * 
    * @param color
    *           the source color
    * @return the transparent version of the provided color
    */
   static public Color makeTransparent(Color color) {
      // This overload rejects null explicitly, while the two-argument overload relies on the Color
      // constructor and dereferencing.
      if (color == null) {
         throw new IllegalArgumentException("color can not be NULL");
      }
      return new Color(color.getRed(), color.getGreen(), color.getBlue(),
            defaultAlpha);
   }

   /**
    * Returns a new transparent version of the provided color.
    * 
    * @param color
    *           the source color
    * @param alpha
    *           the alpha value for the new color
    * @return the transparent version of the provided color
    */
   static public Color makeTransparent(Color color, int alpha) {
      // Alpha is not checked here; the Color constructor rejects values outside 0 to 255.
      return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
   }

   /**
    * Returns the alpha value used for e.g. painting the selection rectangle.
    * Default is 200.
    * 
    * @return default alpha value
    */
   public static int getDefaultAlpha() {
      return defaultAlpha;
   }

   /**
    * Sets the default alpha value used for e.g. painting the selection
    * rectangle. Default is 200.
    * 
    * @param alpha
    *           the new default alpha value
    */
   public static void setDefaultAlpha(int alpha) {
      // This check keeps later makeTransparent(Color) calls from failing in the Color constructor.
      if (alpha < 0 || alpha > 255) {
         throw new IllegalArgumentException(
               "the alpha value must be in the range of [0, 255] but was "
                     + alpha);
      }
      defaultAlpha = alpha;
   }

   /**
    * Returns the color used to paint the foreground of a selected element in a
    * control that can receive focus.
    * 
    * @return color focused foreground color
    */
   static public Color getFocusForeground() {
      return focusForeground;
   }

   /**
    * Sets the color used to paint the foreground of a selected element in a
    * control that can receive focus.
    * 
    * @param color
    *           the new focus foreground color
    */
   public static void setFocusForeground(Color color) {
      if (color == null) {
         throw new IllegalArgumentException(
               "focus foreground color can not be NULL");
      }
      focusForeground = color;
   }

   /**
    * Returns the color used to paint the background of a selected element in a
    * control that can receive focus.
    * 
    * @return the focus background color
    */
   static public Color getFocusBackground() {
      return focusBackground;
   }

   /**
    * Sets the color used to paint the background of a selected element in a
    * control that can receive focus.
    * 
    * @param color
    *           the new focus background color
    */
   public static void setFocusBackground(Color color) {
      if (color == null) {
         throw new IllegalArgumentException(
               "focus background color can not be NULL");
      }
      focusBackground = color;
   }

   /**
    * Returns the color used to paint the foreground of a selected element in a
    * control that cannot receive focus.
    * 
    * @return the selection foreground color
    */
   static public Color getSelectionForeground() {
      return selectionForeground;
   }

   /**
    * Sets the color used to paint the foreground of a selected element in a
    * control that cannot receive focus.
    * 
    * @param color
    *           the new selection foreground color
    */
   public static void setSelectionForeground(Color color) {
      if (color == null) {
         throw new IllegalArgumentException(
               "selection foreground color can not be NULL");
      }
      selectionForeground = color;
   }

   /**
    * Returns the color used to paint the background of a selected element in a
    * control that cannot receive focus.
    * 
    * @return the selection background color
    */
   static public Color getSelectionBackground() {
      return selectionBackground;
   }

   /**
    * Sets the color used to paint the background of a selected element in a
    * control that cannot receive focus.
    * 
    * @param color
    *           the new selection background color
    */
   public static void setSelectionBackground(Color color) {
      if (color == null) {
         throw new IllegalArgumentException(
               "selection background color can not be NULL");
      }
      selectionBackground = color;
   }

   /**
    * Returns the color used to paint grid elements.
    * 
    * @return the default grid color
    */
   static public Color getGridColor() {
      return gridColor;
   }

   /**
    * Sets the color used to paint grid elements.
    * 
    * @param color
    *           the new grid color
    */
   public static void setGridColor(Color color) {
      if (color == null) {
         throw new IllegalArgumentException("grid color can not be NULL");
      }
      gridColor = color;
   }

   /**
    * Returns the color which is used to paint the border of a focused element.
    * 
    * @return the focus border color
    */
   static public Color getFocusBorderColor() {
      return focusBorderColor;
   }

   /**
    * Sets the color which is used to paint the border of a focused element.
    * 
    * @param color
    *           the new focus border color
    */
   public static void setFocusBorderColor(Color color) {
      // Unlike the other setters, this one accepts null.
      focusBorderColor = color;
   }
}
