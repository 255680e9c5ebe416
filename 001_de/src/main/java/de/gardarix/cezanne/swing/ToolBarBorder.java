/*
 * Adds a grip icon to a tool bar's themed border while the bar is floatable and GRIP_ICON resolves
 * to an icon. getBorderInsets widens the base insets on the grip's side by the icon size.
 * paintBorder draws the icon just inside the base insets on that same side, filling the space
 * reserved for it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.swing.properties.CezannePropertiesToolBar;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JToolBar;

@CodeGroup("cezanne-core")
public class ToolBarBorder extends CezanneBorder {

  private static final long serialVersionUID = 1L;

  public ToolBarBorder(CezanneContext<JToolBar> context) {
    super(context);
  }

  protected Icon getGripIcon() {
    return CezannePropertiesToolBar.GRIP_ICON.get(this.context);
  }

  @Override
  public Insets getBorderInsets(Component component, Insets insets) {
    Insets borderInsets = super.getBorderInsets(component, insets);
    final JToolBar bar = (JToolBar) component;
    if (!bar.isFloatable()) {
      return borderInsets;
    }
    final Icon icon = this.getGripIcon();
    if (icon == null) {
      return borderInsets;
    }
    // Horizontal bars keep the grip at the leading edge, left for left-to-right and right
    // otherwise; vertical bars keep it on top and reserve the icon height instead.
    if (bar.getOrientation() == JToolBar.HORIZONTAL) {
      if (bar.getComponentOrientation().isLeftToRight()) {
        borderInsets.left += icon.getIconWidth();
      } else {
        borderInsets.right += icon.getIconWidth();
      }
    } else {
      borderInsets.top += icon.getIconHeight();
    }
    return borderInsets;
  }

  @Override
  public void paintBorder(Component component, Graphics g, int x, int y,
          int width, int height) {
    super.paintBorder(component, g, x, y, width, height);
    JToolBar bar = (JToolBar) component;
    if (!bar.isFloatable()) {
      return;
    }
    final Icon icon = this.getGripIcon();
    if (icon != null) {
      int ix = 0;
      int iy = 0;
      final Insets borderInsets = super.getBorderInsets(component, new Insets(0, 0, 0, 0));
      if (bar.getOrientation() == JToolBar.HORIZONTAL) {
        // Centered across the bar; e.g. a height of 30 and an icon height of 10 give iy = 10.
        iy = (component.getHeight() - icon.getIconHeight()) / 2;
        if (bar.getComponentOrientation().isLeftToRight()) {
          ix = borderInsets.left;
        } else {
          // E.g. width 200, right inset 4 and icon width 8 give ix = 188, so the icon's right edge
          // meets the inset.
          ix = ((bar.getWidth() - borderInsets.right) - icon.getIconWidth());
        }
      } else {
        iy = borderInsets.top;
        ix = (component.getWidth() - icon.getIconWidth()) / 2;
      }
      icon.paintIcon(bar, g, ix, iy);
    }
  }
}
