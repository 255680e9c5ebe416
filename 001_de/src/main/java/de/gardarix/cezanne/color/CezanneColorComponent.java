/*
 * Resolves its native color from the Swing component supplied by the context. It reads either the
 * background or the foreground, according to the usage given by the subclass key.
 */
package de.gardarix.cezanne.color;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Use a direct reference to a {@link JComponent} to get the color.
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneColorComponent extends CezanneColor {

  private static final long serialVersionUID = 1L;

  protected ColorUsage usage2;

  @Override
  protected void setUsageKey(final String value) {
    // The value is upper-cased before ColorUsage.valueOf, so names match regardless of case; an
    // unknown name throws IllegalArgumentException.
    this.usage2 = ColorUsage.valueOf(value.toUpperCase());
  }

  @Override
  protected Color resolveNative(final CezanneContext<?> context) {
    final JComponent component = context == null ? null : context.getComponent();
    if (component == null || this.usage2 == null) {
      return null;
    }
    // Usages other than BACKGROUND and FOREGROUND give null, which lets resolveColor fall back to
    // the linked colors.
    switch (this.usage2) {
      case BACKGROUND:
        return component.getBackground();
      case FOREGROUND:
        return component.getForeground();
    }
    return null;
  }

}
