/*
 * Resolves its native color by asking the context for the color registered under the usage given
 * by the subclass key.
 */
package de.gardarix.cezanne.color;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;

/**
 * Use the {@link CezanneContext} to retrieve additional framework provided colors.
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneColorContext extends CezanneColor {

  private static final long serialVersionUID = 1L;

  protected ColorUsage usage3;

  @Override
  protected void setUsageKey(final String value) {
    // The value is upper-cased before ColorUsage.valueOf; an unknown name throws
    // IllegalArgumentException.
    this.usage3 = ColorUsage.valueOf(value.toUpperCase());
  }

  @Override
  protected Color resolveNative(final CezanneContext<?> context) {
    // Without a context or a usage this returns null, so resolution moves on to the linked colors.
    return context == null || this.usage3 == null ? null : context.getColor(this.usage3);
  }

}
