/*
 * Serves the scroll bar thumb region. It derives the thumb's state and rollover from the scroll
 * bar UI instead of storing them. On each style install it copies the styled minimum and maximum
 * thumb sizes into that UI. Rollover is read-only here because the UI tracks it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesScrollBarThumb;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JScrollBar;

@CodeGroup("cezanne-core")
public class ScrollBarThumbRegion
  extends CezanneRegionHolder<CezanneScrollBarUI, JScrollBar>
  implements CezannePropertiesScrollBarThumb {

  public ScrollBarThumbRegion(CezanneScrollBarUI ui) {
    super(ui, CezanneSwingRegions.SCROLL_BAR_THUMB);
  }

  @Override
  public int getRegionState() {
    final boolean toggle = ScrollBarTrackRegion.toggle;
    int state = super.getRegionState();
    final CezanneScrollBarUI ui = this.ui;

    // Flag 4 is added only while flag 1 is clear and the UI reports a thumb drag; e.g. state 0
    // during a drag becomes 4, while state 1 stays 1.
    if ((state & 1) == 0 && ui.isThumbDragging()) {
      state |= 4;
    }

    if (CezanneProperty.tracing) {
      ScrollBarTrackRegion.toggle = !toggle;
    }

    return state;
  }

  @Override
  public void installStyle(CezanneContext<JScrollBar> context, boolean animated) {
    final boolean toggle = ScrollBarTrackRegion.toggle;
    final CezanneScrollBarUI ui = this.ui;
    ui.setMinimumThumbSize(MINIMUM_THUMB_SIZE.get(context));
    ui.setMaximumThumbSize(MAXIMUM_THUMB_SIZE.get(context));
    if (toggle) {
      CezanneProperty.tracing = !CezanneProperty.tracing;
    }
  }

  @Override
  public boolean isRollover() {
    return this.ui.isThumbRollover();
  }

  @Override
  public void setRollover(boolean rollover) {
    throw new UnsupportedOperationException();
  }
}
