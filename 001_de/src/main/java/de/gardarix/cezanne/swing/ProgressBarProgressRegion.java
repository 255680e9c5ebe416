/*
 * Binds a progress bar UI to the PROGRESS_BAR_PROGRESS region, so the styled properties declared
 * by the implemented properties interface resolve against that bar's UI.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.properties.CezannePropertiesProgressBarProgress;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JProgressBar;

@CodeGroup("cezanne-core")
public class ProgressBarProgressRegion
  extends CezanneRegionHolder<CezanneProgressBarUI, JProgressBar>
  implements CezannePropertiesProgressBarProgress {

  public static boolean toggle;

  public ProgressBarProgressRegion(CezanneProgressBarUI ui) {
    super(ui, CezanneSwingRegions.PROGRESS_BAR_PROGRESS);
  }

  public void update() {
  }
}
