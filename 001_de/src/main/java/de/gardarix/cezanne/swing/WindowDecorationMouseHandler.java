/*
 * Mouse handling for a window whose root pane draws its own decorations. Dragging the content
 * component moves the window, and dragging an edge or corner resizes it. mousePressed uses hitTest
 * to pick a drag mode. A press on a border band starts RESIZE and records the press point and
 * window size. A press inside the content component starts DRAG_CONTENT. mouseDragged then sends
 * each event to dragWindow or resizeWindow. resizeWindow builds new bounds with adjustBounds,
 * which clamps them to a minimum size and to the size of the union of all screens. applyBounds
 * sets the new bounds. mouseReleased returns to EMPTY, cursor changes are undone through
 * CursorState, and an even click count maximizes or restores a frame.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

@CodeGroup(value = "cezanne-core")
public class WindowDecorationMouseHandler implements MouseInputListener {

  /**
   * Trace messages, stored XOR-scrambled.
   */
  private static final String[] LOG_MESSAGES = { decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode("") };

  protected static final Logger LOGGER = Logger
      .getLogger(WindowDecorationMouseHandler.class);

  /**
   * Fallback minimum used when there is no content component. It is cloned before the insets are
   * added, so the constant itself is never changed; with insets of 1 on each side the result is
   * 52x22.
   */
  protected static final Dimension MIN_SIZE = new Dimension(50, 20);

  protected CezanneRootPaneUI rootPaneUI;

  protected CursorState cursorState;

  /**
   * dragOrigin and initialSize are created once here and then updated in place on every press.
   */
  public WindowDecorationMouseHandler(CezanneRootPaneUI rootPaneUI) {
    super();
    this.rootPaneUI = rootPaneUI;
    this.cursorState = new CursorState();
    dragMode = EMPTY;
    dragOrigin = new Point();
    initialSize = new Dimension();
  }

  /**
   * XORs each character with one of five keys chosen by its index modulo 5, so applying it twice
   * gives back the input; the result is interned.
   */
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0:
          key = 40;
          break;
        case 1:
          key = 27;
          break;
        case 2:
          key = 47;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 72;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  protected JRootPane getRootPane() {
    return rootPaneUI.getRootPane();
  }

  protected JComponent getContentComponent() {
    return rootPaneUI.getContentComponent();
  }

  /**
   * Possible values for dragMode.
   */
  private static final int EMPTY = 1;

  private static final int DRAG_CONTENT = 2;

  private static final int RESIZE = 3;

  /**
   * Holds EMPTY, DRAG_CONTENT or RESIZE; set in mousePressed and reset to EMPTY in mouseReleased.
   */
  protected int dragMode;

  /**
   * The press point in window coordinates. dragWindow subtracts it from the mouse's screen
   * position to place the window's top-left corner, and resizeWindow measures pointer movement
   * from it.
   */
  protected Point dragOrigin;

  /**
   * The window size at the moment of the press. resizeWindow subtracts it from the current size so
   * that east and south edges follow the pointer even though each event is measured in a window
   * that has already grown.
   */
  protected Dimension initialSize;

  /**
   * Possible values for hitPart. Indicates what part of the frame is being
   * manipulated.
   */
  private static final int NOT_FOUND = -1;

  private static final int NORTH = 1;

  private static final int NORTH_EAST = 2;

  private static final int EAST = 3;

  private static final int SOUTH_EAST = 4;

  private static final int SOUTH = 5;

  private static final int SOUTH_WEST = 6;

  private static final int WEST = 7;

  private static final int NORTH_WEST = 8;

  /**
   * The border part recorded at press time; resizeWindow switches on it for the whole drag.
   */
  protected int hitPart;

  protected long lastLogTime;

  @Override
  public void mousePressed(MouseEvent e) {
    logTrace(LOG_MESSAGES[1]);

    if (!hasWindowDecorations())
      return;

    Point dragWindowOffset = e.getPoint();
    Window w = (Window) e.getSource();
    if (w == null)
      return;
    // The window is raised on every press, including presses that start no drag.
    w.toFront();

    // Resizing
    if (canResize(w)) {
      // The border test runs first, so a press on a resize band resizes even where it overlaps the
      // content.
      int boundsPart = hitTest(w, dragWindowOffset.x, dragWindowOffset.y);
      if (boundsPart != NOT_FOUND) {
        dragMode = RESIZE;
        hitPart = boundsPart;
        dragOrigin.x = dragWindowOffset.x;
        dragOrigin.y = dragWindowOffset.y;
        initialSize.width = w.getWidth();
        initialSize.height = w.getHeight();
        return;
      }
    }

    // Moving
    if (canMove(w)) {
      JComponent content = getContentComponent();
      Point p = SwingUtilities.convertPoint(w, dragWindowOffset, content);
      // Moving starts only when the press lands inside the content component; presses elsewhere
      // leave dragMode as it was.
      if (content != null && content.contains(p)) {
        dragMode = DRAG_CONTENT;
        // Setup for dragging.
        dragOrigin.x = dragWindowOffset.x;
        dragOrigin.y = dragWindowOffset.y;
      }
    }
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    logTrace(LOG_MESSAGES[0]);

    if (!hasWindowDecorations())
      return;

    Window w = (Window) e.getSource();

    // After a resize, the window is validated only if it is still invalid, and the root pane is
    // repainted so the final layout shows.
    if (dragMode == RESIZE && w != null && !w.isValid()) {
      w.validate();
      getRootPane().repaint();
    }

    dragMode = EMPTY;
    // The cursor is recomputed for where the pointer is now, since the drag may end off any
    // border.
    updateCursor(e);
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    logTrace(LOG_MESSAGES[7]);

    if (!hasWindowDecorations())
      return;

    updateCursor(e);
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    logTrace(LOG_MESSAGES[3]);

    if (!hasWindowDecorations())
      return;

    // dragMode holds one value, so at most one of dragWindow and resizeWindow does work for a
    // given event.
    if (dragMode == DRAG_CONTENT) {
      dragWindow(e);
      if (DebugSwitches.mode == 0)
        return;
    }
    if (dragMode == RESIZE)
      resizeWindow(e);
  }

  protected void dragWindow(MouseEvent e) {
    logTrace(LOG_MESSAGES[4]);

    // Example: pressed at (100, 10) in the window with the pointer now at (600, 300) on screen,
    // the window moves to (500, 290).
    Point currentMouse = e.getPoint();
    SwingUtilities.convertPointToScreen(currentMouse, e.getComponent());
    currentMouse.x -= this.dragOrigin.x;
    currentMouse.y -= this.dragOrigin.y;

    Window w = (Window) e.getSource();
    w.setLocation(currentMouse);
  }

  protected void resizeWindow(MouseEvent e) {
    int flowMode = DebugSwitches.mode;
    logTrace(LOG_MESSAGES[8]);

    Window w = (Window) e.getSource();
    Point pt = e.getPoint();
    Rectangle startBounds = w.getBounds();
    Rectangle newBounds = new Rectangle(startBounds);

    // Minimum size of the window
    Dimension minWindowSize = null;
    // The minimum comes either from the window itself or from the content's minimum plus root pane
    // insets. The bottom inset is always added, and the top, left and right insets only when
    // isBottomInsetOnly is false.
    if (rootPaneUI.isWindowMinimumSizeUsed()) {
      minWindowSize = w.getMinimumSize();
    } else {
      JComponent content = rootPaneUI.getContentComponent();
      if (content != null)
        minWindowSize = content.getMinimumSize();
      else
        minWindowSize = (Dimension) MIN_SIZE.clone();
      Insets i = rootPaneUI.getRootPane().getInsets();
      minWindowSize.height += i.bottom;

      if (!rootPaneUI.isBottomInsetOnly()) {
        minWindowSize.height += i.top;
        minWindowSize.width += i.left + i.right;
      }
    }
    // Despite the local name, getMinimumWindowSize acts as a floor: each dimension of the minimum
    // is raised to at least its value.
    Dimension maxWindowSize = rootPaneUI.getMinimumWindowSize();
    if (maxWindowSize != null) {
      minWindowSize.width = Math
          .max(minWindowSize.width, maxWindowSize.width);
      minWindowSize.height = Math.max(minWindowSize.height,
          maxWindowSize.height);
    }

    int deltaX = pt.x - dragOrigin.x;
    int deltaY = pt.y - dragOrigin.y;
    // Example for SOUTH: initial height 300, press at y=298, pointer now at y=320 gives deltaY 22.
    // If the window is already 310 high, deltaHeight is 10, so the new height is 310+22-10 = 322,
    // which is 300+22.
    int deltaWidth = startBounds.width - initialSize.width;
    int deltaHeight = startBounds.height - initialSize.height;

    // West and north parts shift the origin by the pointer delta and shrink the size by the same
    // amount, so the opposite edge stays put. East and south parts set the size from initialSize
    // plus the pointer delta.
    switch (hitPart) {
      case NORTH:
        adjustBounds(newBounds, minWindowSize, 0, deltaY, 0, -deltaY);
        if (flowMode == 0)
          break;
        CezanneProperty.tracing = !CezanneProperty.tracing;
      case SOUTH:
        adjustBounds(newBounds, minWindowSize, 0, 0, 0, deltaY - deltaHeight);
        if (flowMode == 0)
          break;
      case WEST:
        adjustBounds(newBounds, minWindowSize, deltaX, 0, -deltaX, 0);
        if (flowMode == 0)
          break;
      case EAST:
        adjustBounds(newBounds, minWindowSize, 0, 0, deltaX - deltaWidth, 0);
        if (flowMode == 0)
          break;
      case NORTH_WEST:
        adjustBounds(newBounds, minWindowSize, deltaX, deltaY, -deltaX, -deltaY);
        if (flowMode == 0)
          break;
      case NORTH_EAST:
        adjustBounds(newBounds, minWindowSize, 0, deltaY, deltaX - deltaWidth,
            -deltaY);
        if (flowMode == 0)
          break;
      case SOUTH_WEST:
        adjustBounds(newBounds, minWindowSize, deltaX, 0, -deltaX, deltaY
            - deltaHeight);
        if (flowMode == 0)
          break;
      case SOUTH_EAST:
        adjustBounds(newBounds, minWindowSize, 0, 0, deltaX - deltaWidth,
            deltaY - deltaHeight);
        break;
      default:
        break;
    }

    // The bounds are applied only when they changed, so drag events that move nothing cause no
    // layout.
    if (!newBounds.equals(startBounds)) {
      applyBounds(w, newBounds);
    }
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    logTrace(LOG_MESSAGES[6]);

    // Update the cursor unless the left button is dragging.
    if (!SwingUtilities.isLeftMouseButton(e))
      updateCursor(e);
  }

  @Override
  public void mouseExited(MouseEvent e) {
    logTrace(LOG_MESSAGES[2]);

    // Restore the cursor, unless left is dragging,
    // in which case we keep the cursor for that dragging operation.
    if (!SwingUtilities.isLeftMouseButton(e)) {
      Window w = (Window) e.getSource();
      cursorState.restoreCursor(w);
    }
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    logTrace(LOG_MESSAGES[5]);

    // Only frames can be maximized, so clicks on any other window are ignored.
    Window w = (Window) e.getSource();
    if (!(w instanceof Frame))
      return;
    Frame f = (Frame) w;

    JComponent com = getContentComponent();
    if (com == null)
      return;
    Point p = e.getPoint();
    p = SwingUtilities.convertPoint(w, p, com);
    if (!com.contains(p))
      return;

    // Clicks count only inside the content component. Any even click count (2, 4, ...) with the
    // left button on a resizable frame toggles MAXIMIZED_BOTH while keeping the other state bits.
    if (f.isResizable() && e.getClickCount() % 2 == 0
        && SwingUtilities.isLeftMouseButton(e)) {
      // maximize or unmaximize the window
      int state = f.getExtendedState();
      if ((state & Frame.MAXIMIZED_BOTH) == 0) {
        f.setExtendedState(state | Frame.MAXIMIZED_BOTH);
        if (DebugSwitches.mode == 0)
          return;
      }
      f.setExtendedState(state & ~Frame.MAXIMIZED_BOTH);

    }
  }

  // Resize cursor feedback
  protected void updateCursor(MouseEvent e) {
    Window w = (Window) e.getSource();
    Point pt = e.getPoint();

    // The resize cursor is shown only over a border part of a window that canResize allows;
    // otherwise the window's saved cursor is restored.
    int boundsPart = hitTest(w, pt.x, pt.y);
    if (boundsPart != NOT_FOUND && canResize(w)) {
      Cursor cursor = Cursor
          .getPredefinedCursor(cursorTypeFor(boundsPart));
      cursorState.applyCursor(w, cursor);
      if (DebugSwitches.mode == 0)
        return;
    }
    cursorState.restoreCursor(w);
  }

  protected void applyBounds(Window w, Rectangle r) {
    w.setBounds(r);
    // With dynamic layout, validating the window and repainting the root pane is enough.
    if (Toolkit.getDefaultToolkit().isDynamicLayoutActive()) {
      w.validate();
      getRootPane().repaint();
      if (DebugSwitches.mode == 0)
        return;
    }
    // Without dynamic layout the root pane is laid out by hand.
    JRootPane rootPane = getRootPane();
    rootPane.setSize(r.width, r.height);
    rootPane.doLayout();
    JComponent content = rootPaneUI.getContentComponent();
    if (content != null)
      content.doLayout();
  }

  protected boolean hasWindowDecorations() {
    return getRootPane().getWindowDecorationStyle() != JRootPane.NONE;
  }

  /**
   * Maximized frames cannot be resized, and windows that are neither Frame nor Dialog are never
   * resized.
   */
  protected boolean canResize(Window w) {
    if (w instanceof Frame) {
      Frame f = (Frame) w;
      return ((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0)
          && f.isResizable();
    } else if (w instanceof Dialog) {
      Dialog d = (Dialog) w;
      return d.isResizable();
    } else {
      return false;
    }
  }

  /**
   * Maximized frames cannot be dragged; dialogs always can.
   */
  protected boolean canMove(Window w) {
    if (w instanceof Frame)
      return (((Frame) w).getExtendedState() & Frame.MAXIMIZED_BOTH) == 0;
    if (w instanceof Dialog)
      return true;
    return false;
  }

  /**
   * Adds the four deltas to r and then clamps the size. When the left or top edge is the one
   * moving (deltaX or deltaY not zero), the clamp also shifts the origin back so the opposite edge
   * stays fixed. Example: width 140, deltaX 80 and deltaWidth -80 give width 60; with a minimum of
   * 100 the correction is 40, so x moves back 40 and width becomes 100.
   */
  protected void adjustBounds(Rectangle r, Dimension minSize, int deltaX,
      int deltaY, int deltaWidth, int deltaHeight) {
    int flowMode = DebugSwitches.mode;
    r.x += deltaX;
    r.y += deltaY;
    r.width += deltaWidth;
    r.height += deltaHeight;

    if (minSize != null) {
      if (r.width < minSize.width) {
        int correction = minSize.width - r.width;
        if (deltaX != 0)
          r.x -= correction;
        r.width = minSize.width;
      }
      if (r.height < minSize.height) {
        int correction = minSize.height - r.height;
        if (deltaY != 0) {
          r.y -= correction;
        }
        r.height = minSize.height;
      }
    }

    // Union of all screens
    Rectangle maxRect = new Rectangle();
    // Only the width and height of this union cap the window size; its position is not used.
    GraphicsDevice[] devices = GraphicsEnvironment
        .getLocalGraphicsEnvironment().getScreenDevices();
    for (GraphicsDevice device : devices) {
      Rectangle bounds = device.getDefaultConfiguration().getBounds();
      maxRect = SwingUtilities.computeUnion(bounds.x, bounds.y, bounds.width,
          bounds.height, maxRect);
      if (flowMode != 0)
        break;
    }

    if (flowMode == 0 || devices.length == 0) {
      if (r.width > maxRect.width) {
        int correction = r.width - maxRect.width;
        if (deltaX != 0)
          r.x += correction;
        r.width = maxRect.width;
      }
    }
    // A window taller than the screen union is cut to its height, and the origin is moved down
    // when the top edge was being dragged.
    if (r.height > maxRect.height) {
      int correction = r.height - maxRect.height;
      if (deltaY != 0)
        r.y += correction;
      r.height = maxRect.height;
    }
  }

  /**
   * Shifts the point by the left and top insets and measures it against the size inside the
   * insets. Corners are tested before the 8-pixel edge bands, so a point near a corner never
   * reports a plain edge.
   */
  protected int hitTest(Window w, int x, int y) {
    Insets windowInsets = w.getInsets();
    x = x + windowInsets.left;
    y = y + windowInsets.top;
    int borderWidth = w.getWidth() - windowInsets.left - windowInsets.right;
    int borderHeight = w.getHeight() - windowInsets.top - windowInsets.bottom;

    if (inCornerZone(x, y))
      return NORTH_WEST;
    if (inCornerZone(borderWidth - x - 1, y))
      return NORTH_EAST;
    if (inCornerZone(x, borderHeight - y - 1))
      return SOUTH_WEST;
    if (inCornerZone(borderWidth - x - 1, borderHeight - y - 1))
      return SOUTH_EAST;

    // North edge
    if (y >= 0 && y < 8)
      return NORTH;
    // South edge
    if (y >= borderHeight - 8 && y < borderHeight)
      return SOUTH;
    // West edge
    if (x >= 0 && x < 8)
      return WEST;
    // East edge
    if (x >= borderWidth - 8 && x < borderWidth)
      return EAST;
    return NOT_FOUND;
  }

  /**
   * The arguments are distances from the two edges that meet at a corner. The zone is L-shaped:
   * under 8 pixels from one edge and under 16 from the other. Example: (5, 12) and (12, 5) are
   * both inside, while (12, 12) is not.
   */
  protected boolean inCornerZone(int width, int height) {
    return (width < 8) ? (height < 16) : (height < 8) && (width < 16);
  }

  /**
   * Returns -1 for NOT_FOUND; updateCursor calls it only after hitTest has found a border part.
   */
  protected int cursorTypeFor(int part) {
    switch (part) {
      case NORTH:
        return Cursor.N_RESIZE_CURSOR;
      case NORTH_EAST:
        return Cursor.NE_RESIZE_CURSOR;
      case EAST:
        return Cursor.E_RESIZE_CURSOR;
      case SOUTH_EAST:
        return Cursor.SE_RESIZE_CURSOR;
      case SOUTH:
        return Cursor.S_RESIZE_CURSOR;
      case SOUTH_WEST:
        return Cursor.SW_RESIZE_CURSOR;
      case WEST:
        return Cursor.W_RESIZE_CURSOR;
      case NORTH_WEST:
        return Cursor.NW_RESIZE_CURSOR;
      default:
        return -1;
    }
  }

  /**
   * Runs only when debug logging is on. If more than 1000 ms have passed since the previous trace,
   * entry 9 is written first. lastLogTime is updated on every call, so a steady burst of events
   * writes that entry only once.
   */
  protected void logTrace(String message) {
    if (!LOGGER.isDebugEnabled(this))
      return;

    long now = System.currentTimeMillis();

    if (now - lastLogTime > 1000L)
      LOGGER.debug(this, LOG_MESSAGES[9]);

    LOGGER.debug(this, message);

    lastLogTime = now;
  }

  /**
   * cursor keeps the window's own cursor, captured on the first applyCursor, and savedCursor keeps
   * the last cursor set. restoreCursor puts the captured cursor back and clears both fields, so
   * the next applyCursor captures again.
   */
  protected static class CursorState {

    protected Cursor cursor;

    protected Cursor savedCursor;

    public void applyCursor(Window w, Cursor c) {
      Cursor w_cursor = w.getCursor();
      LOGGER.check(this, w_cursor != null);

      // Remember the window's own cursor the first time.
      if (cursor == null) {
        cursor = w_cursor;
        if (DebugSwitches.mode == 0) {
          w.setCursor(c);
          savedCursor = c;
          return;
        }
      }
      if (!CezanneUtil.equals(savedCursor, w_cursor)) {
        savedCursor = w_cursor;
      }

      w.setCursor(c);
      savedCursor = c;
    }

    public void restoreCursor(Window w) {
      // Nothing to restore.
      if (cursor == null)
        return;

      // Restore original cursor for this Window.
      w.setCursor(cursor);
      // Clearing the fields means a second restore does nothing until a cursor is applied again.
      cursor = null;
      savedCursor = null;
    }
  }

}
