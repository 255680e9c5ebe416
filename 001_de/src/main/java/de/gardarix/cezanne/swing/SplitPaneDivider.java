package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.JSplitPane;

@CodeGroup("cezanne-core")
public class SplitPaneDivider extends Canvas
{
  private static final long serialVersionUID = 1L;

  protected CezanneSplitPaneUI splitPaneUI;

  public SplitPaneDivider(CezanneSplitPaneUI splitPaneUI)
  {
    this.splitPaneUI = splitPaneUI;
  }

  public void addNotify()
  {
    // A horizontal split gets the east-west resize cursor, any other the north-south one. The
    // cursor is set before the native peer is created.
    setCursor(splitPaneUI.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR) : Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
    super.addNotify();
  }

  public void paint(Graphics g)
  {
    // The whole canvas area is painted by the split pane's divider handler, starting at the local
    // origin.
    splitPaneUI.getDividerHandler().paint(g, 0, 0, getWidth(), getHeight(), true);
  }
}
