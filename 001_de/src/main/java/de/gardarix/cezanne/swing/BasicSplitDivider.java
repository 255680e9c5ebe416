package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSplitPaneDivider;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Basic implementation for use with {@link CezanneSplitPaneUI}. Instances of
 * this class support optional arrow buttons at the outsides of the split
 * pane. These arrow buttons are instances of {@link CezanneArrowButton}
 * which use the CEZANNE UI for {@link javax.swing.JButton}'s.
 * 
 */
@CodeGroup("cezanne-core")
public class BasicSplitDivider extends SplitDivider implements CezannePropertiesSplitPaneDivider {
  /** Standard SUID. */
  private static final long serialVersionUID = 1L;

  /** Mouse hover flag. */
  protected boolean hovered;

  /** Mouse pressed flag. */
  protected boolean pressed;

  /**
   * Constructor.
   * 
   * @param ui The ui instance that should be the composee of the new
   *          {@link javax.swing.plaf.basic.BasicSplitPaneDivider}. Must not be null.
   */
  public BasicSplitDivider(BaseSplitPaneUI ui) {
    super(ui);
    setLayout(new OneTouchLayout());
    addMouseListener(createMouseListener());
  }

  /**
   * Methods that creates a {@link java.awt.event.MouseListener} to register. This
   * implementation returns an instance of {@link DividerMouseHandler}.
   * 
   * @return The mouse listener instance to use; never null.
   */
  protected MouseListener createMouseListener() {
    return new DividerMouseHandler();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    super.propertyChange(evt);
    if (evt.getSource() == splitPane) {
      if (evt.getPropertyName() == lookupKeys[0]) {
        // update arrow directions
        if (decreaseButton instanceof CezanneArrowButton) {
          ((CezanneArrowButton) decreaseButton).setDirection(getArrowDirection(true));
        }
        if (increaseButton instanceof CezanneArrowButton) {
          ((CezanneArrowButton) increaseButton).setDirection(getArrowDirection(false));
        }
      }
      if (CezanneUtil.isClientPropertiesTagChange(evt) || lookupKeys[0].equals(evt.getPropertyName())) {
        String tag = CezanneUtil.getClientPropertiesTag(splitPane);
        if (decreaseButton != null) {
          CezanneUtil.setClientPropertiesTag(decreaseButton, tag);
          // refresh the button style after its tag changed
          if (decreaseButton.getUI() instanceof CezanneArrowButtonUI)
            ((CezanneArrowButtonUI) decreaseButton.getUI()).refreshStyle();
        }
        if (increaseButton != null) {
          CezanneUtil.setClientPropertiesTag(increaseButton, tag);
          // refresh the button style after its tag changed
          if (increaseButton.getUI() instanceof CezanneArrowButtonUI)
            ((CezanneArrowButtonUI) increaseButton.getUI()).refreshStyle();
        }
      }
    }
  }

  /**
   * Helper method that gets the {@link CezanneSplitPaneUI} instance from the
   * splitPane of this divider.
   * 
   * @return The UI instance; never null.
   */
  protected CezanneSplitPaneUI getSplitPaneUI() {
    return (CezanneSplitPaneUI) splitPaneUI;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void paint(Graphics g) {
    int flag = BaseSplitPaneUI.flag;
    Graphics g2 = g.create();
    CezanneSplitPaneUI ui = getSplitPaneUI();

    /* Paint the divider first, then its child components on top. */
    getSplitPaneUI().getDividerHandler().paint(
        g2, 0, 0, getWidth(), getHeight(), (ui.getDragLocation() == -1) || ui.isPaintingWhileDragging());

    for (int c = 0; c < getComponentCount(); c++) {
      Component child = getComponent(c);
      Rectangle r = child.getBounds();
      Graphics g3 = g2.create(r.x, r.y, r.width, r.height);
      child.paint(g3);
      g3.dispose();
      if (flag != 0)
        return;
      if (flag != 0)
        break;
    }

    g2.dispose();
  }

  /**
   * Method that determines the direction the arrow should point to, based on
   * the divider settings.
   * 
   * @param left Indicating that the left button (or top, depending on
   *          orientation) will be retrieved.
   * @return The direction of the arrow.
   */
  protected CezanneDirection getArrowDirection(boolean left) {
    if (left) {
      if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
        return CezanneDirection.WEST;
      return CezanneDirection.NORTH;
    } else {
      if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
        return CezanneDirection.EAST;
      return CezanneDirection.SOUTH;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected JButton createDecreaseButton() {
    return createArrowButton(getArrowDirection(true));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected JButton createIncreaseButton() {
    return createArrowButton(getArrowDirection(false));
  }

  /**
   * Create a {@link CezanneArrowButton} with properly set look and behavior.
   * 
   * @param direction The initial direction of the button.
   * @return A {@link CezanneArrowButton} instance; never null.
   */
  protected JButton createArrowButton(CezanneDirection direction) {
    CezanneArrowButton b = new CezanneArrowButton(direction);
    b.setName(lookupKeys[1]);
    int s = getSplitPaneUI().getDividerHandler().getArrowWidth();

    b.setPreferredSize(new Dimension(s, s));
    b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    b.setFocusPainted(false);
    b.setBorderPainted(false);
    b.setRequestFocusEnabled(false);

    CezanneUtil.setClientPropertiesTag(b, CezanneUtil
        .getClientPropertiesTag(splitPane));

    return b;
  }

  /**
   * Accessor the hover state of the mouse cursor.
   * 
   * @return True, if the mouse cursor hovers over this split divider.
   */
  public boolean isHovered() {
    return hovered;
  }

  /**
   * Set the hover state of the mouse cursor, triggering repaint.
   * 
   * @param h The new hover state.
   */
  protected void setHovered(boolean h) {
    if (hovered == h)
      return;
    hovered = h;
    repaint();
  }

  /**
   * Accessor the pressed state of the mouse cursor.
   * 
   * @return True, if the mouse is pressed on this divider.
   */
  public boolean isPressed() {
    return pressed;
  }

  /**
   * Set the pressed state of the mouse cursor, triggering repaint.
   * 
   * @param p The new pressed state.
   */
  protected void setPressed(boolean p) {
    if (pressed == p)
      return;
    pressed = p;
    repaint();
  }

  /**
   * Accessor to the optional decrease button.
   * 
   * @return The decrease button instance. May be null.
   */
  protected JButton getDecreaseButton() {
    return decreaseButton;
  }

  /**
   * Accessor to the optional increase button.
   * 
   * @return The increase button instance. May be null.
   */
  protected JButton getIncreaseButton() {
    return increaseButton;
  }

  /**
   * Accessor to the split pane instance this divider is part of.
   * 
   * @return The split pane instance.
   */
  protected JSplitPane getSplitPane() {
    return splitPane;
  }

  /**
   * Accessor for the index of the divider orientation.
   * 
   * @return The orientation index of this divider.
   */
  protected int getOrientationIndex() {
    return orientationIndex;
  }

  /**
   * Handler class that repaints the divider if the user hovers of the divider,
   * clicks on the divider buttons, or drags the divider itself.
   */
  protected class DividerMouseHandler extends MouseAdapter {
    /**
     * {@inheritDoc}<br>
     * Handles the mouse entering this divider. The divider becomes hot,
     * indicated by {@link BasicSplitDivider#setHovered(boolean)} to {@code true},
     * unless the left mouse button is pressed.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
      // ignore event while button-1 is pressed (e.g. DnD)
      if (SwingUtilities.isLeftMouseButton(e))
        return;
      setHovered(true);
    }

    /**
     * {@inheritDoc}<br>
     * Handles the mouse leaving the region of this divider. The divider will
     * {@link BasicSplitDivider#setHovered(boolean) lose its hover state}.
     */
    @Override
    public void mouseExited(MouseEvent e) {
      setHovered(false);
    }

    /**
     * {@inheritDoc}<br>
     * Handler that indicates the start of pressing mouse button inside this
     * divider area; the divider will
     * {@link BasicSplitDivider#setPressed(boolean) set to pressed} and delegates to
     * super method.
     */
    @Override
    public void mousePressed(MouseEvent e) {
      // press button
      setPressed(true);
      super.mousePressed(e);
    }

    /**
     * {@inheritDoc}<br>
     * Handles the release of the mouse button; the divider will
     * {@link BasicSplitDivider#setPressed(boolean) lose its pressed state} and
     * {@link BasicSplitDivider#setHovered(boolean) set its hover state} to {@code true}
     * if the mouse position is inside this split divider.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
      BasicSplitDivider d = BasicSplitDivider.this;
      Point p = SwingUtilities.convertPoint(d, e.getPoint(), getSplitPaneUI()
          .getSplitPaneComponent());
      Rectangle r = new Rectangle();
      CezanneSplitPaneUI ui = d.getSplitPaneUI();
      r.x = ui.getDragLocation();
      r.y = 0;
      r.width = d.getWidth();
      r.height = d.getHeight();
      // if mouse release inside the splitter, hover
      d.setHovered(r.contains(p));
      // release button
      d.setPressed(false);
    }
  }

  private static final String[] lookupKeys = new String[2];
  static {
    lookupKeys[0] = decode("");
    lookupKeys[1] = decode("");
  }

  /**
   * Reverses the XOR masking of the given string literal.
   * 
   * @param s The masked literal.
   * @return The interned plain string.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 36;
          break;
        case 1:
          key = 123;
          break;
        case 2:
          key = 43;
          break;
        case 3:
          key = 58;
          break;
        default:
          key = 19;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
