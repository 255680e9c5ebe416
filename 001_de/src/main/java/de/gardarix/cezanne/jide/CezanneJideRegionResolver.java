/*
 * Maps JIDE components to style regions through an ordered chain of type tests, where the first
 * match wins. Components that match none of the tests fall through to the inherited resolver built
 * on the defaults registry. Several distinct tests share a region: both arrow-button tests and the
 * tabbed-pane button all give ARROW_BUTTON.
 */
package de.gardarix.cezanne.jide;

import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.DelegatingRegionResolver;
import de.gardarix.cezanne.RegionRegistry;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JComponent;

@CodeGroup("cezanne-jide")
public class CezanneJideRegionResolver extends DelegatingRegionResolver {

  /**
   * The registry backs the fallback lookup in the superclass.
   */
  public CezanneJideRegionResolver(RegionRegistry defaults) {
    super(defaults);
  }

  /**
   * Because of the order, a component that passes two tests gets the region of the earlier one.
   * Reordering can therefore change results.
   */
  @Override
  public CezanneRegion findByComponent(JComponent component) {
    if (CezanneCoreJideUtil.isAbstractJideComboBox(component)) {
      return CezanneSwingRegions.COMBO_BOX;
    }
    if (CezanneCoreJideUtil.isJideComboBoxEditor(component)) {
      return JideStyleKeys.COMBO_BOX_EDITOR;
	}
    if (CezanneCoreJideUtil.isJideComboBoxPopup(component)) {
      return JideStyleKeys.COMBO_BOX_POPUP;
	}

    // Checked before the general command-bar test, so a component that passes both gets MENU_BAR
    // rather than TOOL_BAR.
    if (CezanneCoreJideUtil.isCommandMenuBar(component)) {
      return CezanneSwingRegions.MENU_BAR;
    }
    if (CezanneCoreJideUtil.isCommandBar(component)) {
      return CezanneSwingRegions.TOOL_BAR;
    }
    if (CezanneCoreJideUtil.isCommandBarArrowButton(component)) {
      return CezanneSwingRegions.ARROW_BUTTON;
    }
    if (CezanneCoreJideUtil.isJideArrowButton(component)) {
      return CezanneSwingRegions.ARROW_BUTTON;
    }
    if (CezanneCoreJideUtil.isJideButton(component)) {
      return JideStyleKeys.BUTTON;
    }
    // These utility checks take a Component, hence the cast.
    if (CezanneCoreJideUtil.isJideSplitButton((Component) component)) {
      return JideStyleKeys.SPLIT_BUTTON;
    }
    if (CezanneCoreJideUtil.isCollapsiblePane(component)) {
      return CezanneVersatileRegions.COLLAPSIBLE_PANE;
    }
    if (CezanneCoreJideUtil.isJideTabbedPane((Component) component)) {
      return CezanneSwingRegions.TABBED_PANE;
	}
    if (CezanneCoreJideUtil.isJideTabbedPaneButton((Component) component)) {
      return CezanneSwingRegions.ARROW_BUTTON;
	}
    if (CezanneCoreJideUtil.isDockableFrame((Component) component)) {
      return CezanneVersatileRegions.DOCKABLE_FRAME;
	}
    if (CezanneCoreJideUtil.isFrameTitleBar(component)) {
      return CezanneVersatileRegions.FRAME_TITLE_BAR;
    }
    if (CezanneCoreJideUtil.isSidePane(component)) {
      return CezanneVersatileRegions.SIDE_PANE;
    }

    if (CezanneCoreJideUtil.isJideSplitPane(component)) {
      return CezanneSwingRegions.SPLIT_PANE;
    }
    if (CezanneCoreJideUtil.isJideSplitPaneDivider(component)) {
      return CezanneSwingRegions.SPLIT_PANE_DIVIDER;
    }
    // Reached only when no JIDE test matched.
    return super.findByComponent(component);
  }

}
