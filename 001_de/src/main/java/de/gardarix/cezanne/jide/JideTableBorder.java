/*
 * Provides a border that takes no space and paints nothing of its own. When the bordered component
 * lies under a JTable whose UI is a TableCellSpanRendererUI, it paints that UI's header cell part
 * over the border area.
 */
package de.gardarix.cezanne.jide;

import de.gardarix.cezanne.jide.ui.TableCellSpanRendererUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.TableUI;

@CodeGroup("cezanne-jide-grids")
public class JideTableBorder extends AbstractBorder {

  private static final long serialVersionUID = 1L;

  public JideTableBorder() {
    super();
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return getBorderInsets(c, new Insets(0, 0, 0, 0));
  }

  @Override
  public Insets getBorderInsets(Component c, Insets insets) {
    // The caller's Insets object has all four sides set to zero and is returned; the one-argument
    // form supplies a new object, so the border never takes any space.
    insets.right = 0;
    insets.bottom = 0;
    insets.left = 0;
    insets.top = 0;
    return insets;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    // The table is found through CezanneUtil.findAncestor, with 2 passed as the limit.
    JTable table = CezanneUtil.findAncestor(c, JTable.class, 2);
    if (table == null) {
      return;
    }
    TableUI ui = table.getUI();
    // With no table, another kind of table UI, or no header cell part, the method returns without
    // painting.
    if (!(ui instanceof TableCellSpanRendererUI)) {
      return;
    }
    TableCellSpanRendererUI crui = (TableCellSpanRendererUI)ui;
    TableCellSpanRendererUI.CellPart hcp = crui.getDelegate().getHeaderCellPart();
    if (hcp == null) {
      return;
    }
    // The whole border rectangle is passed to the header cell part, which does the actual drawing.
    hcp.paintCell(g, x, y, width, height);
  }

}
