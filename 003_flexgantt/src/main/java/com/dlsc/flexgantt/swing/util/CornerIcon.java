/*
 * Paints a 7x8-pixel grip made of nine dots derived from light gray.
 */
package com.dlsc.flexgantt.swing.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class CornerIcon implements Icon {
   private Color metalGridLine = Color.LIGHT_GRAY;

   public CornerIcon() {
   }

   @Override
   public int getIconHeight() {
      return 8;
   }

   @Override
   public int getIconWidth() {
      return 7;
   }

   @Override
   public void paintIcon(Component c, Graphics g, int x, int y) {
      // Each dot is a one-pixel line: a darker pixel above a brighter one, in columns 0, 3 and 6.
      // Rows 0/1, 3/4 and 6/7 give three rows of raised dots within the 7x8 size.
      g.setColor(metalGridLine.darker());
      g.drawLine(x + 0, y + 0, x + 0, y + 0);
      g.drawLine(x + 3, y + 0, x + 3, y + 0);
      g.drawLine(x + 6, y + 0, x + 6, y + 0);

      g.setColor(metalGridLine.brighter());
      g.drawLine(x + 0, y + 1, x + 0, y + 1);
      g.drawLine(x + 3, y + 1, x + 3, y + 1);
      g.drawLine(x + 6, y + 1, x + 6, y + 1);

      g.setColor(metalGridLine.darker());
      g.drawLine(x + 0, y + 3, x + 0, y + 3);
      g.drawLine(x + 3, y + 3, x + 3, y + 3);
      g.drawLine(x + 6, y + 3, x + 6, y + 3);

      g.setColor(metalGridLine.brighter());
      g.drawLine(x + 0, y + 4, x + 0, y + 4);
      g.drawLine(x + 3, y + 4, x + 3, y + 4);
      g.drawLine(x + 6, y + 4, x + 6, y + 4);

      g.setColor(metalGridLine.darker());
      g.drawLine(x + 0, y + 6, x + 0, y + 6);
      g.drawLine(x + 3, y + 6, x + 3, y + 6);
      g.drawLine(x + 6, y + 6, x + 6, y + 6);

      g.setColor(metalGridLine.brighter());
      g.drawLine(x + 0, y + 7, x + 0, y + 7);
      g.drawLine(x + 3, y + 7, x + 3, y + 7);
      g.drawLine(x + 6, y + 7, x + 6, y + 7);
   }
}
