package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon decorator class that displays the wrapped icon with additional padding.
 * Requires that all attribute values are retrieved by direct field access ({@code getXXX()}
 * is not used), so attributes can be modified by whoever holds a reference.
 * <p>In a PaddedIcon, the non-host icon area is transparent.
 */
@CodeGroup("cezanne-core")
public class PaddedIcon implements Icon {
  protected Icon icon;
  /** Padding in pixels. */
  public int top, bottom, right, left;


  public PaddedIcon(Icon icon, int top, int left, int bottom, int right) {
    if (icon == null) throw new NullPointerException(nullMessage);
    this.icon = icon;
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }


  @Override
  public int getIconHeight() {
    return icon.getIconHeight() + top + bottom;
  }


  @Override
  public int getIconWidth() {
    return icon.getIconWidth() + left + right;
  }


  @Override
  public void paintIcon(Component comp, Graphics g, int x, int y) {
    icon.paintIcon(comp, g, x + left, y + top);
  }


  private static final String nullMessage;

  static {
    char[] tmpCharArray = "".toCharArray();
    for (int i = 0, l = tmpCharArray.length; i < l; i++) tmpCharArray[i] ^= (i % 5 == 0) ? 110 : ((i % 5 == 1) ? 81 : ((i % 5 == 2) ? 71 : ((i % 5 == 3) ? 26 : 20)));
    nullMessage = new String(tmpCharArray).intern();
  }
}
