/*
 * Supplies the Swing UI for a JViewport. installUI creates a context bound to the viewport, puts
 * in an RtlViewportLayout when the viewport has no layout or exactly ViewportLayout, and registers
 * itself as a property listener. After that, style-related property changes re-apply the style
 * through the context. Painting always refreshes the context before painting the background.
 * uninstallUI works in reverse: it updates the border, restores the saved layout, removes the
 * listener and disposes the context last. The context is created first and disposed last because
 * getJComponent reads the viewport from it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesViewport;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.ViewportLayout;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ViewportUI;

/**
 * Implementation of JViewport UI
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneViewportUI extends ViewportUI implements CezanneUI<JViewport>, CezannePropertiesViewport, PropertyChangeListener
{
  /**
   * Set in installUI and set to null in uninstallUI; getJComponent and all painting go through it,
   * so those methods need an installed UI.
   */
  protected CezanneContext<JViewport> context;
  /**
   * Layout the viewport had before RtlViewportLayout replaced it; null if the viewport had none.
   */
  protected LayoutManager savedLayout;

  /**
   * Each call returns a new instance, so each viewport gets its own context and saved layout.
   */
  @ReflectionTarget
  public static ComponentUI createUI(JComponent c)
  {
    return new CezanneViewportUI();
  }

  @Override
  public void installUI(JComponent c)
  {
    // Must come first: installViewportLayout and installListeners reach the viewport through this
    // context.
    this.context = CezanneUtil.createContext(this, (JViewport)c);
    installViewportLayout();
    installListeners();
  }

  @Override
  public void uninstallUI(JComponent c)
  {
    uninstallViewportLayout();
    uninstallListeners();
    context.dispose();
    context = null;
  }

  protected void installViewportLayout()
  {
    // only replace a missing or default viewport layout; the previous one is restored on uninstall
    if (getJComponent().getLayout() == null || getJComponent().getLayout().getClass() == ViewportLayout.class)
    {
      // The exact-class test leaves subclasses of ViewportLayout and custom layouts in place. When
      // there was no layout, null is saved and later restored.
      savedLayout = getJComponent().getLayout();
      getJComponent().setLayout(new RtlViewportLayout());
    }

    // Runs even when the existing layout was kept.
    context.updateStyle();
  }

  protected void uninstallViewportLayout()
  {
    // Runs while the context is still set; uninstallUI disposes it only afterwards.
    getContext().updateBorder();

    // restore the layout saved on install if our own layout is still in place
    if (getJComponent().getLayout() instanceof RtlViewportLayout)
    {
      getJComponent().setLayout(savedLayout);
    }
    // Cleared in every case, so a later install never restores a stale layout.
    savedLayout = null;
  }

  protected void installListeners()
  {
    // Removed again in uninstallListeners; both use this same instance.
    getJComponent().addPropertyChangeListener(this);
  }

  protected void uninstallListeners()
  {
    getJComponent().removePropertyChangeListener(this);
  }

  /* (non-Javadoc)
   * @see de.gardarix.cezanne.CezanneUI#installStyle(de.gardarix.cezanne.CezanneContext, boolean)
   */
  public void installStyle(CezanneContext<JViewport> context, boolean dynamic)
  {
    // nothing to do
  }

  /* (non-Javadoc)
   * @see de.gardarix.cezanne.CezanneUI#getJComponent()
   */
  @UnclarifiedRequirement
  public JViewport getJComponent()
  {
    return this.context.getComponent();
  }

  /* (non-Javadoc)
   * @see de.gardarix.cezanne.CezanneUI#getContext()
   */
  public CezanneContext<JViewport> getContext()
  {
    return this.context;
  }

  /* (non-Javadoc)
   * @see de.gardarix.cezanne.CezanneUI#getRegionState()
   */
  public int getRegionState()
  {
    return CezanneState.getComponentState(this);
  }

  /* (non-Javadoc)
   * @see de.gardarix.cezanne.CezanneUI#getRegionDirection()
   */
  public CezanneDirection getRegionDirection()
  {
    // The viewport reports no region direction.
    return null;
  }

  @Override
  public void update(Graphics g, JComponent c)
  {
    // update passes true as the first flag and paint passes false; otherwise both take the same
    // path.
    getContext().refresh().paintBackground(g, true, false);
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    getContext().refresh().paintBackground(g, false, false);
  }

  /* (non-Javadoc)
   * @see de.gardarix.cezanne.CezanneUI#paint(de.gardarix.cezanne.CezanneContext, java.awt.Graphics)
   */
  public void paint(CezanneContext<JViewport> context, Graphics g)
  {
    // nothing to do
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Only style-related properties trigger a restyle; all other changes are ignored.
    if (CezanneUtil.isStyleProperty(evt))
    {
      context.updateStyle();
    }
  }

  public boolean isRollover()
  {
    return false;
  }

  @Override
  public boolean contains(JComponent c, int x, int y)
  {
    // Hit testing is answered by the context, not by ComponentUI's default check.
    return getContext().containsPoint(x, y);
  }

  @Override
  public String getCustomStyleBindingValue()
  {
    return null;
  }
}
