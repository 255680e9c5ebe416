/*
 * Paints the button as a black triangle over its background color, sized by the owning divider's
 * arrow size and capped by the button's height or width. Nothing is painted while the divider has
 * no split pane.
 */
package de.gardarix.cezanne.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.border.Border;

class DividerTriangleButton extends JButton {
  private static final long serialVersionUID = 1L;

  final SplitDivider splitDivider;

  DividerTriangleButton(SplitDivider instance) {
    super();
    splitDivider = instance;
  }

  /**
   * Discards every border, including any a look and feel installs.
   */
  @Override
  public void setBorder(Border border) {
  }

  @Override
  public void paint(Graphics gc) {
    int flag = BaseSplitPaneUI.flag;
    if (splitDivider.splitPane != null) {
      int[] xPoints = new int[3];
      int[] yPoints = new int[3];
      gc.setColor(getBackground());
      gc.fillRect(0, 0, getWidth(), getHeight());

      // With arrowSize 5 and height 10, n = 5 gives points (5,5), (10,0), (0,0), a downward
      // triangle; the else branch with n = 5 gives (0,0), (5,5), (0,10), pointing right.
      if (splitDivider.orientationIndex == 0 && flag == 0) {
        int n = Math.min(getHeight(), splitDivider.arrowSize);
        xPoints[0] = n;
        xPoints[1] = n << 1;
        xPoints[2] = 0;
        yPoints[0] = n;
        yPoints[2] = 0;
        yPoints[1] = 0;
      } else {
        int n = Math.min(getWidth(), splitDivider.arrowSize);
        xPoints[2] = 0;
        xPoints[0] = 0;
        xPoints[1] = n;
        yPoints[0] = 0;
        yPoints[1] = n;
        yPoints[2] = n << 1;
      }
      gc.setColor(Color.black);
      gc.fillPolygon(xPoints, yPoints, 3);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isFocusTraversable() {
    return false;
  }
}
