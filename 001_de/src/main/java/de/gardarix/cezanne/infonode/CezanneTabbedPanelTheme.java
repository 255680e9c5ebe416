/*
 * Builds the InfoNode tabbed-panel and titled-tab property sets from four style regions: tab area,
 * tab, control box and content. The constructor creates each region and at once applies it with
 * update=false, which also sets one-time defaults. It then styles the five scroll and drop-down
 * buttons with a binding chosen from the tab orientation. Afterwards refreshChangedRegions
 * re-applies, with update=true, only those regions whose style changed. The two property objects
 * are mutated in place and handed to InfoNode through the getters.
 */
package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneTab;
import de.gardarix.cezanne.property.IntegerSettingProperty;
import de.gardarix.util.integrated.CodeGroup;

import net.infonode.tabbedpanel.TabAreaComponentsProperties;
import net.infonode.tabbedpanel.TabAreaProperties;
import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.TabbedPanelContentPanelProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;
import net.infonode.tabbedpanel.theme.TabbedPanelTitledTabTheme;
import net.infonode.tabbedpanel.titledtab.TitledTabBorderSizePolicy;
import net.infonode.tabbedpanel.titledtab.TitledTabProperties;
import net.infonode.tabbedpanel.titledtab.TitledTabStateProperties;

@CodeGroup("cezanne-infonode")
public class CezanneTabbedPanelTheme extends TabbedPanelTitledTabTheme {
  /**
   * Read for tab orientation and passed to every region holder, so it is assigned before any
   * createRegion call.
   */
  protected InfoNodeTabbedPanelUI ui;

  /**
   * Each holder supplies the style context for one part of the property sets.
   */
  protected CezanneRegionHolder<InfoNodeTabbedPanelUI, TabbedPanel> tabAreaRegion;
  protected CezanneRegionHolder<InfoNodeTabbedPanelUI, TabbedPanel> tabRegion;
  protected CezanneRegionHolder<InfoNodeTabbedPanelUI, TabbedPanel> controlBoxRegion;
  protected CezanneRegionHolder<InfoNodeTabbedPanelUI, TabbedPanel> contentRegion;

  /**
   * Created once in the constructor; the apply methods and the getters all work on these same
   * instances.
   */
  protected TabbedPanelProperties tabbedPanelProperties;
  protected TitledTabProperties titledTabProperties;

  public CezanneTabbedPanelTheme(InfoNodeTabbedPanelUI ui) {
    super();
    // Must come before the createRegion calls, which read ui.
    this.ui = ui;
    tabbedPanelProperties = new TabbedPanelProperties();
    tabbedPanelProperties.setShadowEnabled(false);
    titledTabProperties = new TitledTabProperties();
    titledTabProperties.setBorderSizePolicy(TitledTabBorderSizePolicy.INDIVIDUAL_SIZE);
    titledTabProperties.setHoverListener(TabbedPaneServiceRegistry.getHoverListener());
    titledTabProperties.setFocusMarkerEnabled(false);

    // Each region is created just before its apply method, because that method reads the region's
    // context.
    tabAreaRegion = createRegion(CezanneSwingRegions.TABBED_PANE_TAB_AREA, null);
    applyTabAreaTheme(false);
    tabRegion = createRegion(CezanneSwingRegions.TABBED_PANE_TAB, null);
    applyTabTheme(false);
    // Only the control box gets an extra binding; for horizontal tabs createRegion appends the
    // horizontal suffix to it.
    controlBoxRegion = createRegion(CezanneSwingRegions.TABBED_PANE_CONTROL_BOX, Constants.CONTROL_BOX_BINDING);
    applyTabAreaComponentsTheme(false);
    contentRegion = createRegion(CezanneSwingRegions.TABBED_PANE_CONTENT, null);
    applyContentPanelTheme(false);

    // One binding is chosen for all five buttons; the scroll buttons also get their direction, and
    // the drop-down button gets null.
    final String orientationBinding;
    if (this.ui.isHorizontalTabs()) {
      orientationBinding = Constants.HORIZONTAL_BUTTON_BINDING;
    } else {
      orientationBinding = Constants.VERTICAL_BUTTON_BINDING;
    }

    InfoNodeStateUtil.applyComponentTheme(tabbedPanelProperties.getButtonProperties().getScrollLeftButtonProperties(),
        CezanneDirection.WEST, Constants.SCROLL_BUTTON_STYLE, orientationBinding);
    InfoNodeStateUtil.applyComponentTheme(tabbedPanelProperties.getButtonProperties().getScrollRightButtonProperties(),
        CezanneDirection.EAST, Constants.SCROLL_BUTTON_STYLE, orientationBinding);
    InfoNodeStateUtil.applyComponentTheme(tabbedPanelProperties.getButtonProperties().getScrollUpButtonProperties(),
        CezanneDirection.NORTH, Constants.SCROLL_BUTTON_STYLE, orientationBinding);
    InfoNodeStateUtil.applyComponentTheme(tabbedPanelProperties.getButtonProperties().getScrollDownButtonProperties(),
        CezanneDirection.SOUTH, Constants.SCROLL_BUTTON_STYLE, orientationBinding);
    InfoNodeStateUtil.applyComponentTheme(
        tabbedPanelProperties.getButtonProperties().getTabDropDownListButtonProperties(), null,
        Constants.DROP_DOWN_BUTTON_STYLE, orientationBinding);
  }

  /**
   * With horizontal tabs the horizontal suffix is appended and null counts as empty, so a binding
   * is always set, e.g. the tab region (null) gets just the suffix. With vertical tabs a null
   * binding leaves the holder's binding unset.
   */
  protected CezanneRegionHolder<InfoNodeTabbedPanelUI, TabbedPanel> createRegion(CezanneRegion region,
      String orientationBinding) {
    final CezanneRegionHolder<InfoNodeTabbedPanelUI, TabbedPanel> regionHolder = new CezanneRegionHolder<InfoNodeTabbedPanelUI, TabbedPanel>(
        ui, region);
    if (this.ui.isHorizontalTabs()) {
      orientationBinding = (orientationBinding == null ? "" : orientationBinding) + Constants.HORIZONTAL_REGION_BINDING;
    }
    if (null != orientationBinding) {
      regionHolder.setStyleBinding(orientationBinding);
    }
    return regionHolder;
  }

  protected void applyTabAreaTheme(boolean update) {
    final TabAreaProperties tabAreaProperties = tabbedPanelProperties.getTabAreaProperties();
    InfoNodeStateUtil.applyComponentTheme(tabAreaProperties.getComponentProperties(),
        tabAreaProperties.getShapedPanelProperties(), update, tabAreaRegion.getContext());
  }

  /**
   * One context serves three tab states: the region state is set before each apply call, so
   * normal, disabled and highlighted properties are each read under their own state value.
   */
  protected void applyTabTheme(boolean update) {
    final CezanneContext tabContext = tabRegion.getContext();

    tabContext.setRegionState(0);
    final TitledTabStateProperties normalProperties = titledTabProperties.getNormalProperties();
    InfoNodeStateUtil.applyComponentTheme(normalProperties.getComponentProperties(),
        normalProperties.getShapedPanelProperties(), update, tabContext);

    tabContext.setRegionState(1);
    final TitledTabStateProperties disabledProperties = titledTabProperties.getDisabledProperties();
    InfoNodeStateUtil.applyComponentTheme(disabledProperties.getComponentProperties(),
        disabledProperties.getShapedPanelProperties(), update, tabContext);

    tabContext.setRegionState(16);
    final TitledTabStateProperties highlightedProperties = titledTabProperties.getHighlightedProperties();
    InfoNodeStateUtil.applyComponentTheme(highlightedProperties.getComponentProperties(),
        highlightedProperties.getShapedPanelProperties(), update, tabContext);

    // Resets the state so the icon gap and spacing below are read under the same state as the
    // normal properties.
    tabContext.setRegionState(0);

    // Gap and spacing are read only on update, so construction leaves them at InfoNode's defaults.
    // On the first pass only highlightedRaised is set, to 0.
    if (update) {
      final int iconTextGap = CezannePropertiesTabbedPaneTab.ICON_TEXT_GAP.get(tabContext);
      titledTabProperties.getNormalProperties().setIconTextGap(iconTextGap);

      // Depends on the tab area's orientation, which is a separate query from isHorizontalTabs.
      final IntegerSettingProperty spacingProperty = ui.isTabAreaHorizontal()
          ? CezannePropertiesTabbedPaneTab.HORIZONTAL_TAB_SPACING
          : CezannePropertiesTabbedPaneTab.VERTICAL_TAB_SPACING;
      final int tabSpacing = spacingProperty.get(tabContext);
      tabbedPanelProperties.setTabSpacing(tabSpacing);
    } else {
      titledTabProperties.setHighlightedRaised(0);
    }
  }

  protected void applyTabAreaComponentsTheme(boolean update) {
    final TabAreaComponentsProperties tabAreaComponentsProperties = tabbedPanelProperties
        .getTabAreaComponentsProperties();
    InfoNodeStateUtil.applyComponentTheme(tabAreaComponentsProperties.getComponentProperties(),
        tabAreaComponentsProperties.getShapedPanelProperties(), update, controlBoxRegion.getContext());
    // Stretching is switched on only once, at construction.
    if (!update) {
      final TabAreaComponentsProperties componentsProperties = tabbedPanelProperties.getTabAreaComponentsProperties();
      componentsProperties.setStretchEnabled(true);
    }
  }

  protected void applyContentPanelTheme(boolean update) {
    final TabbedPanelContentPanelProperties contentPanelProperties = tabbedPanelProperties.getContentPanelProperties();
    InfoNodeStateUtil.applyComponentTheme(contentPanelProperties.getComponentProperties(),
        contentPanelProperties.getShapedPanelProperties(), update, contentRegion.getContext());
  }

  /**
   * All four regions are checked in turn, and none depends on another's result. Only regions whose
   * updateStyle2 returns true are re-applied.
   */
  public void refreshChangedRegions() {
    if (tabAreaRegion.updateStyle2()) {
      applyTabAreaTheme(true);
    }
    if (tabRegion.updateStyle2()) {
      applyTabTheme(true);
    }
    if (controlBoxRegion.updateStyle2()) {
      applyTabAreaComponentsTheme(true);
    }
    if (contentRegion.updateStyle2()) {
      applyContentPanelTheme(true);
    }
  }

  @Override
  public String getName() {
    return Constants.THEME_NAME;
  }

  @Override
  public TabbedPanelProperties getTabbedPanelProperties() {
    return tabbedPanelProperties;
  }

  @Override
  public TitledTabProperties getTitledTabProperties() {
    return titledTabProperties;
  }

  /**
   * Every constant is decoded once, when this nested class is loaded.
   */
  private static final class Constants {

    static final String HORIZONTAL_REGION_BINDING = decode("");
    static final String VERTICAL_BUTTON_BINDING = decode("");
    static final String HORIZONTAL_BUTTON_BINDING = decode("");
    static final String SCROLL_BUTTON_STYLE = decode("");
    static final String CONTROL_BOX_BINDING = decode("");
    static final String DROP_DOWN_BUTTON_STYLE = decode("");
    static final String THEME_NAME = decode("");

    // strings are stored XOR-encoded with a five-step key
    private static String decode(String encoded) {
      // The mask repeats every five characters, e.g. index 7 gives 7 % 5 = 2 and mask 34. Because
      // XOR is its own inverse, the same key both encodes and decodes. Interning makes equal
      // results share one instance.
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        final int mask;
        switch (i % 5) {
          case 0:
            mask = 107;
            break;
          case 1:
            mask = 116;
            break;
          case 2:
            mask = 34;
            break;
          case 3:
            mask = 109;
            break;
          default:
            mask = 95;
            break;
        }
        chars[i] = (char) (chars[i] ^ mask);
      }
      return new String(chars).intern();
    }

  }
}
