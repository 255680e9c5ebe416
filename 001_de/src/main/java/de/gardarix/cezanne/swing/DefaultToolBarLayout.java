package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.AxisLayout;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JToolBar;
import javax.swing.plaf.UIResource;

/**
 * Instances of this class represent a toolbar layout manager that delegates to
 * an {@link de.gardarix.cezanne.AxisLayout} created for a
 * {@link javax.swing.JToolBar}, choosing its axis from the toolbar
 * orientation.
 * 
 */
@CodeGroup("cezanne-core")
public class DefaultToolBarLayout implements LayoutManager2, Serializable, PropertyChangeListener, UIResource {

  /** Standard SUID; */
  private static final long serialVersionUID = 1L;

  public static int useAltLayout;

  /** A toolbar to manage the layout for. */
  protected JToolBar toolBar;

  /** The assigned toolbar layout. */
  protected LayoutManager layout;

  /**
   * Constructor.
   * 
   * @param toolbar The toolbar to manage the layout for; must not be null.
   */
  public DefaultToolBarLayout(JToolBar toolbar) {
    super();
    toolBar = toolbar;
    toolBar.addPropertyChangeListener(this);
    updateLayout();
  }

  /**
   * Update the layout assigned to this toolbar.
   */
  protected void updateLayout() {
    // axis constants of the AxisLayout
    if (toolBar.getOrientation() == JToolBar.VERTICAL) {
      layout = createLayout(3);
      if (useAltLayout != 0)
        ;
      else
        return;
    }
    layout = createLayout(2);
  }

  /**
   * Create a LayoutManager that manages the toolbars components.
   * 
   * @param axis The axis constants for the {@link de.gardarix.cezanne.AxisLayout}.
   * @return The layout manager instance to use.
   */
  protected LayoutManager createLayout(int axis) {
    return new AxisLayout(toolBar, axis);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removeLayoutComponent(Component comp) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Dimension preferredLayoutSize(Container target) {
    return layout.preferredLayoutSize(target);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Dimension minimumLayoutSize(Container target) {
    return layout.minimumLayoutSize(target);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Dimension maximumLayoutSize(Container target) {
    if (layout instanceof LayoutManager2)
      return ((LayoutManager2) layout).maximumLayoutSize(target);
    return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void layoutContainer(Container target) {
    layout.layoutContainer(target);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public float getLayoutAlignmentX(Container target) {
    if (layout instanceof LayoutManager2)
      return ((LayoutManager2) layout).getLayoutAlignmentX(target);
    return 0.5f;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public float getLayoutAlignmentY(Container target) {
    if (layout instanceof LayoutManager2)
      return ((LayoutManager2) layout).getLayoutAlignmentY(target);
    return 0.5f;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void invalidateLayout(Container target) {
    if (layout instanceof LayoutManager2)
      ((LayoutManager2) layout).invalidateLayout(target);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String p = evt.getPropertyName();
    if (propertyKey.equals(p))
      updateLayout();
  }

  private static final String propertyKey;
  static {
    // reverse the XOR masking of the literal
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 66;
          break;
        case 1:
          key = 113;
          break;
        case 2:
          key = 87;
          break;
        case 3:
          key = 102;
          break;
        default:
          key = 94;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    propertyKey = new String(chars).intern();
  }
}
