/*
 * While the user resizes a decorated window, the root pane's content is replaced with a still
 * image, so the drag does not repaint the live content. The first resizeWindow call of a drag
 * shows the overlay, and snapshotActive keeps later drag events from adding more. mouseReleased
 * removes the overlay before the base class validates the window and resets its drag state. The
 * overlay is a component in its own layer of the layered pane. It paints a VolatileImage of the
 * content over the content's background colour. No overlay is made when snapshots are disabled,
 * when dynamic layout is active, or when the layered pane has no size.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.VolatileImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

@CodeGroup(value = "cezanne-core")
public class SnapshotWindowMouseHandler extends WindowDecorationMouseHandler {

  /**
   * True from the first resize drag event until the mouse is released; it makes showSnapshot run
   * once per drag and hideSnapshot run only if a drag happened.
   */
  protected boolean snapshotActive;

  /**
   * Defaults to true; showSnapshot and hideSnapshot both return early when it is false.
   */
  protected boolean snapshotEnabled = true;

  public SnapshotWindowMouseHandler(CezanneRootPaneUI rootPaneUI) {
    super(rootPaneUI);
  }

  @Override
  protected void resizeWindow(MouseEvent e) {
    if (!snapshotActive) {
      showSnapshot();
      snapshotActive = true;
    }
    super.resizeWindow(e);
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (snapshotActive) {
      hideSnapshot();
      snapshotActive = false;
    }
    super.mouseReleased(e);
  }

  protected void showSnapshot() {
    if (!snapshotEnabled)
      return;
    // With dynamic layout the toolkit lays out the window continuously while it is resized, so no
    // frozen image is used.
    if (Toolkit.getDefaultToolkit().isDynamicLayoutActive())
      return;

    JRootPane rootPane = getRootPane();
    if (rootPane == null)
      return;

    JLayeredPane layeredPane = rootPane.getLayeredPane();
    if (layeredPane == null)
      return;

    // nothing to show for an empty layered pane.
    if (layeredPane.getWidth() <= 0 || layeredPane.getHeight() <= 0)
      return;

    // deactivate content
    new SnapshotOverlay(rootPane);

  }

  protected void hideSnapshot() {
    if (!snapshotEnabled)
      return;

    JRootPane rootPane = getRootPane();
    if (rootPane == null)
      return;

    JLayeredPane layeredPane = rootPane.getLayeredPane();
    if (layeredPane == null)
      return;

    // Overlays are found by their layer, not kept in a field, so removal works even if the
    // constructor returned early and attached nothing.
    SnapshotOverlay.removeSnapshots(rootPane);
  }

  /**
   * The constructor does all the work of capturing the content and attaching the overlay; detach
   * undoes it.
   */
  protected static class SnapshotOverlay extends JComponent {

    private static final long serialVersionUID = 1L;

    /**
     * A layer of -1000 lies above JLayeredPane.FRAME_CONTENT_LAYER (-30000), where JRootPane keeps
     * the content pane, and below DEFAULT_LAYER (0). removeSnapshots uses it to find overlays.
     */
    protected static final Integer SNAPSHOT_LAYER = new Integer(-1000);

    protected VolatileImage snapshot;

    /**
     * Any early return leaves the overlay unattached, and the real content stays in place.
     */
    public SnapshotOverlay(JRootPane rootPane) {

      JLayeredPane lp = rootPane.getLayeredPane();
      if (lp == null)
        return;

      Container content = rootPane.getContentPane();
      if (content == null)
        return;

      if (!content.isVisible())
        return;

      // The background colour fills both the captured image and the overlay itself.
      Color bg = content.getBackground();

      // Content with zero width or height gets no image, but the overlay is still attached and
      // shows only the background colour.
      if (content.getWidth() > 0 && content.getHeight() > 0) {

        snapshot = createSnapshot(content);
        if (snapshot == null)
          return;

        // The image is filled with the background first, so parts the content does not paint are
        // not left undefined.
        Graphics g = snapshot.getGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, snapshot.getWidth(null), snapshot.getHeight(null));
        // If painting fails, the trace is printed, the image is released and the constructor
        // returns before adding the overlay, so the window keeps its live content.
        try {
          content.paint(g);
        }
        catch (RuntimeException re) {
          // painting the content failed
          re.printStackTrace();
          snapshot.flush();
          snapshot = null;
          return;

        }
        finally {
          g.dispose();
        }
      }

      setOpaque(true);
      setBackground(bg);
      // When the root pane uses CezanneRootPaneLayout, the overlay takes the content's place in
      // the layout. The real content is moved to (-32768, -32768), far outside the visible area.
      lp.add(this, SNAPSHOT_LAYER);
      LayoutManager rm = rootPane.getLayout();
      if (rm instanceof CezanneRootPaneLayout) {
        ((CezanneRootPaneLayout) rm).setContent(this);

        content.setLocation(Short.MIN_VALUE, Short.MIN_VALUE);
      }

      rootPane.revalidate();
    }

    /**
     * The image has the content's size and matches its graphics configuration, so it can be drawn
     * at the origin without scaling.
     */
    protected VolatileImage createSnapshot(Container content) {
      GraphicsConfiguration gc = content.getGraphicsConfiguration();
      return gc.createCompatibleVolatileImage(content.getWidth(), content
          .getHeight());
    }

    public static void removeSnapshots(JRootPane rootPane) {
      JLayeredPane jlp = rootPane.getLayeredPane();
      Component[] snapshots = jlp.getComponentsInLayer(SNAPSHOT_LAYER);
      for (Component component : snapshots) {
        if (component instanceof SnapshotOverlay)
          ((SnapshotOverlay) component).detach();
        if (DebugSwitches.mode != 0)
          break;
      }
    }

    /**
     * Works only when the overlay still sits in a layered pane inside a root pane; otherwise
     * nothing changes. It restores the layout's content, revalidates, and then releases the image.
     */
    protected void detach() {
      Component parent = getParent();
      if (!(parent instanceof JLayeredPane))
        return;
      JLayeredPane jlp = (JLayeredPane) parent;

      parent = parent.getParent();
      if (!(parent instanceof JRootPane))
        return;
      JRootPane rootPane = (JRootPane) parent;

      jlp.remove(this);
      LayoutManager rm = rootPane.getLayout();
      if (rm instanceof CezanneRootPaneLayout) {
        ((CezanneRootPaneLayout) rm).resetContent();
      }
      rootPane.revalidate();

      if (snapshot != null) {
        snapshot.flush();
        snapshot = null;
      }
    }

    /**
     * The background is filled across the whole overlay, so any area larger than the captured
     * image shows the content colour.
     */
    @Override
    public void paint(Graphics g) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      g.drawImage(snapshot, 0, 0, null);
    }
  }

}
