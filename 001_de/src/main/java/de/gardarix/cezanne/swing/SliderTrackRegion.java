/*
 * Binds a slider UI to the SLIDER_TRACK region; its static toggle flag is read and written by
 * SliderThumbRegion.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSliderTrack;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JSlider;

@CodeGroup("cezanne-core")
public class SliderTrackRegion
  extends CezanneRegionHolder<CezanneSliderUI, JSlider>
  implements CezannePropertiesSliderTrack {

  public static boolean toggle;

  public SliderTrackRegion(CezanneSliderUI ui) {
    super(ui, CezanneSwingRegions.SLIDER_TRACK);
  }
}
