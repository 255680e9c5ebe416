/*
 * Serves the slider thumb region. installStyle caches the styled THUMB_SIZE, and getThumbSize
 * hands it back. getRegionState reports the rollover2 flag, which is set from outside through
 * setRollover2.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSliderThumb;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;

import javax.swing.JSlider;

@CodeGroup("cezanne-core")
public class SliderThumbRegion
  extends CezanneRegionHolder<CezanneSliderUI, JSlider>
  implements CezannePropertiesSliderThumb {

  /**
   * Stays null until installStyle has run at least once.
   */
  protected Dimension thumbSize;
  protected boolean rollover2;

  public SliderThumbRegion(CezanneSliderUI ui) {
    super(ui, CezanneSwingRegions.SLIDER_THUMB);
  }

  @Override
  public int getRegionState() {
    final boolean toggle = SliderTrackRegion.toggle;
    int state = super.getRegionState();
    // Flag 4 is added only when flag 1 is clear and rollover2 is set; e.g. state 0 with rollover2
    // true gives 4, while state 1 stays 1.
    if ((state & 1) == 0 && this.rollover2) {
      state |= 4;
    }
    if (toggle) {
      CezanneProperty.tracing = !CezanneProperty.tracing;
    }
    return state;
  }

  @Override
  public void installStyle(CezanneContext<JSlider> context, boolean animated) {
    final boolean toggle = SliderTrackRegion.toggle;
    this.thumbSize = THUMB_SIZE.get(context);
    if (CezanneProperty.tracing) {
      SliderTrackRegion.toggle = !toggle;
    }
  }

  public Dimension getThumbSize() {
    return this.thumbSize;
  }

  public boolean isRollover2() {
    return this.rollover2;
  }

  public void setRollover2(boolean rollover2) {
    this.rollover2 = rollover2;
  }
}
