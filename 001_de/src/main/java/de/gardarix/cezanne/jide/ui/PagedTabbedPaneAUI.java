package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.util.integrated.CodeGroup;

/**
 * The attached UI of a {@link JideTabbedPane} that shows its tabs page by page
 * (scroll tab layout); chosen by {@link CezanneJideTabbedPaneUI}.
 */
@CodeGroup("cezanne-jide-common")
public class PagedTabbedPaneAUI extends CezanneJideTabbedPaneAUI {

  /**
   * Adds nothing of its own; the pane goes unchanged to the superclass, which does all the work.
   */
  public PagedTabbedPaneAUI(JideTabbedPane jComponent) {
    super(jComponent);
  }

}
