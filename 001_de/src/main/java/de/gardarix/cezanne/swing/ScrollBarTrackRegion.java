/*
 * Binds a scroll bar UI to the SCROLL_BAR_TRACK region; its static toggle flag is read and written
 * by ScrollBarThumbRegion.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.properties.CezannePropertiesScrollBarTrack;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JScrollBar;

@CodeGroup("cezanne-core")
public class ScrollBarTrackRegion
  extends CezanneRegionHolder<CezanneScrollBarUI, JScrollBar>
  implements CezannePropertiesScrollBarTrack {

  public static boolean toggle = false;

  public ScrollBarTrackRegion(CezanneScrollBarUI ui) {
    super(ui, CezanneSwingRegions.SCROLL_BAR_TRACK);
  }
}
