/*
 * Holds a fixed color, taken from the constructor or parsed from the subclass key. When a theme
 * filter is reachable through the context's look and feel, the color is run through it. The
 * resulting filter context is created once and then cached in filterContext.
 */
package de.gardarix.cezanne.color;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.theme.filter.CezanneFilterContext;
import de.gardarix.cezanne.theme.filter.CezanneThemeFilter;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneColorRegular extends CezanneColor {

  protected Color color2;

  protected CezanneFilterContext<? extends Color> filterContext;

  public CezanneColorRegular() {
  }

  public CezanneColorRegular(final Color color) {
    this.color2 = color;
  }

  @Override
  protected void setUsageKey(final String value) {
    // Replaces the fixed color with the color parsed from the text.
    this.color2 = ColorParser.parse(value);
  }

  @Override
  protected Color resolveNative(final CezanneContext<?> context) {
    // The filter context is created only on a call whose context leads to a theme filter. Later
    // calls reuse it whatever context they pass, and without a filter the unfiltered color2 is
    // returned.
    if (this.filterContext == null) {
      final CezanneLookAndFeel laf = context == null ? null : context.getLookAndFeel();
      final CezanneThemeFilter themeFilter = laf == null ? null : laf.getThemeFilter();
      if (themeFilter != null) {
        // The filter receives color2 and the usage as they stand at this first creation.
        this.filterContext = themeFilter.createContext(this.color2, getUsage(), null);
      }
    }
    if (this.filterContext != null) {
      return this.filterContext.getFiltered();
    }
    return this.color2;
  }

}
