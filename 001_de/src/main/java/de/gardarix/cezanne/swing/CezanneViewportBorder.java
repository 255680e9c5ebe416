/*
 * Wraps a Border supplied at construction and forwards insets, opacity and painting to it. A null
 * delegate acts as an empty, transparent border with zero insets that paints nothing. Hash code
 * and equality depend only on the delegate, so two wrappers around equal borders compare equal.
 * Implementing UIResource marks the border as set by the UI rather than by the application.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.HashCodeUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * Wrapper of a viewport border that delegates to another border.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneViewportBorder implements Border, UIResource
{
  /**
   * May be null; each method checks for null before delegating.
   */
  protected Border delegate;

  @PrivateAPI
  public CezanneViewportBorder(Border delegate)
  {
    this.delegate = delegate;
  }

  public Insets getBorderInsets(Component c)
  {
    // A new zero Insets is created on each call in the null case.
    return (delegate == null) ? new Insets(0, 0, 0, 0) : delegate.getBorderInsets(c);
  }

  public boolean isBorderOpaque()
  {
    return (delegate == null) ? false : delegate.isBorderOpaque();
  }

  public void paintBorder(Component component, Graphics graphics, int x, int y, int w, int h)
  {
    if (delegate != null)
    {
      delegate.paintBorder(component, graphics, x, y, w, h);
    }
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Seeding with this class ties the hash to the wrapper type before the delegate is mixed in.
    return HashCodeUtil.hash(HashCodeUtil.seed(CezanneViewportBorder.class), delegate);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    // instanceof also accepts subclasses, so a subclass instance with an equal delegate compares
    // equal.
    if (!(obj instanceof CezanneViewportBorder))
    {
      return false;
    }
    CezanneViewportBorder borderObj = (CezanneViewportBorder)obj;
    if (!CezanneUtil.equals(delegate, borderObj.delegate))
    {
      return false;
    }
    return true;
  }
}
