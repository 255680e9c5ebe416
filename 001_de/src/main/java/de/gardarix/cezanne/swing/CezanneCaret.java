/*
 * A caret for Swing text components that can hide itself when focus is lost, and that lets the
 * installed text UI reshape the geometry the caret scrolls to and remembers. adjustVisibility and
 * setMagicCaretPosition both ask getAdjuster for the component's TextUI. When that UI implements
 * CaretAdjustingUI, the rectangle or point is translated before DefaultCaret handles it.
 * Implementing UIResource marks the caret as one installed by the look and feel, so Swing replaces
 * it when the UI changes.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.SwingConstants;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.UIResource;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

@CodeGroup(value = "cezanne-core")
public class CezanneCaret extends DefaultCaret implements UIResource {

  private static final long serialVersionUID = 1L;

  /**
   * Set by the constructor and setHideOnFocusLost; focusLost reads it to decide whether to hide
   * the caret at once.
   */
  protected boolean hideOnFocusLost;

  public CezanneCaret(boolean hideOnFocusLost) {
    super();
    setHideOnFocusLost(hideOnFocusLost);
  }

  public void setHideOnFocusLost(boolean hideOnFocusLost) {
    this.hideOnFocusLost = hideOnFocusLost;
  }

  @Override
  public void focusLost(FocusEvent e) {
    // The caret is hidden before any of DefaultCaret's own focus-lost handling runs.
    if (hideOnFocusLost) {
      setVisible(false);
      if (TextFocusRepaintListener.count == 0)
        return;
    }
    super.focusLost(e);
  }

  public int getAdjustmentMode() {
    return SwingConstants.TOP;
  }

  @Override
  protected void adjustVisibility(Rectangle r) {
    int oldTracing = TextFocusRepaintListener.count;

    CaretAdjustingUI<?> ui = getAdjuster();
    // Without an adjusting UI the rectangle passes to DefaultCaret unchanged.
    if (ui != null)
      r = ui.translateRectangle(this, r);

    super.adjustVisibility(r);

    if (CezanneProperty.tracing)
      TextFocusRepaintListener.count = oldTracing + 1;
  }

  @Override
  public void setMagicCaretPosition(Point p) {
    int oldTracing = TextFocusRepaintListener.count;

    CaretAdjustingUI<?> ui = getAdjuster();
    // As in adjustVisibility, the point is translated only when the UI implements
    // CaretAdjustingUI.
    if (ui != null)
      p = ui.translatePoint(this, p);

    super.setMagicCaretPosition(p);

    if (oldTracing != 0)
      CezanneProperty.tracing = !CezanneProperty.tracing;
  }

  /**
   * Returns null when the caret is not installed on a component or the component's UI does not
   * implement CaretAdjustingUI; callers then use their value unchanged.
   */
  protected CaretAdjustingUI<?> getAdjuster() {
    JTextComponent tui = getComponent();
    if (tui != null) {
      TextUI ui = tui.getUI();
      if (ui instanceof CaretAdjustingUI<?>)
        return (CaretAdjustingUI<?>) ui;
    }
    return null;
  }

}
