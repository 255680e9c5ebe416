/*
 * Region holder for the individual tabs of a JIDE tabbed pane. installStyle turns the tab region's
 * styled insets into the pane's tab insets, rotated for the tab placement, and reads two padding
 * values. paintTab shrinks each tab rectangle by that padding, hit-tests its center to choose
 * selected and hovered state bits, paints the region with those bits and then clears the state.
 * Hover information comes from the owning CezanneJideTabbedPaneAUI.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneTab;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.MethodInvoker;
import de.gardarix.cezanne.util.SafeType;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JViewport;

@ReflectionTarget
@CodeGroup("cezanne-jide-common")
public class CezanneJideTabbedPaneTabUI extends CezanneRegionHolder<CezanneJideTabbedPaneAUI, JideTabbedPane> implements CezannePropertiesTabbedPaneTab {

  private static final String[] STRINGS = { decode(""), decode("") };

  protected static final MethodInvoker.NoArgInvoker<JViewport,Integer> viewportOffset;

  static {
    // Built once from two of the constants; paintTab invokes it on the tab scroller's viewport to
    // get the x offset used in right-to-left hit testing.
    viewportOffset = new MethodInvoker.NoArgInvoker<JViewport,Integer>(new SafeType(STRINGS[1]), STRINGS[0], 0);
  }

  /** Decodes a string constant stored in XOR-scrambled form. */
  private static String decode(String encoded) {
    // Same XOR scheme as the sibling class, with keys cycling 12, 47, 41, 74, 108 by position
    // modulo 5.
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 47;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 74;
          break;
        default:
          key = 108;
          break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  protected int tabPaddingX;
  protected int tabPaddingY;

  public CezanneJideTabbedPaneTabUI(CezanneJideTabbedPaneAUI ui, CezanneRegion region) {
    super(ui, region);
  }

  @Override
  public void installStyle(CezanneContext<JideTabbedPane> context, boolean initialInstall) {
    super.installStyle(context, initialInstall);
    JideTabbedPane jTabbedPane = context.getComponent();
    Insets tabInsets = context.getInsets(null);
    Insets newInsets = new Insets(0, 0, 0, 0);
    // The styled insets are given for a top placement and rotated into a fresh Insets for the
    // actual placement before the pane receives them.
    BasicJideTabbedPaneUI.rotateInsets(tabInsets, newInsets, jTabbedPane.getTabPlacement());
    jTabbedPane.setTabInsets(newInsets);
    tabPaddingX = tabPaddingXProperty.get(context).intValue();
    tabPaddingY = tabPaddingYProperty.get(context).intValue();
  }

  public void paintTab(Graphics graphics, Rectangle tabRect, int tabIndex) {

    boolean noImprovements = TabbedPaneControlBoxUI.debugFlag;

    int x = tabRect.x;
    int y = tabRect.y;
    int tabWidth = tabRect.width;
    int tabHeight = tabRect.height;
    JideTabbedPane jTabbedPane = ui.getJComponent();
    BasicJideTabbedPaneUI paneUI = (BasicJideTabbedPaneUI)jTabbedPane.getUI();

    boolean horizontalTabs = jTabbedPane.getTabPlacement() == JideTabbedPane.TOP || jTabbedPane.getTabPlacement() == JideTabbedPane.BOTTOM;

    boolean rightToLeft = !CezanneUtil.isLeftToRight(jTabbedPane);

    if (horizontalTabs) {
      // Width shrinks by padding minus 2: padding 6 turns a width of 80 into 76. A padding below 2
      // widens the tab instead.
      tabWidth -= tabPaddingX - 2;
      if (noImprovements) {
        CezanneJideTabbedPaneAUI.alternatePaint = !CezanneJideTabbedPaneAUI.alternatePaint;
        tabHeight -= tabPaddingY - 2;
      }
    }
    else {
      tabHeight -= tabPaddingY - 2;
    }

    boolean nudgeHorizontal = horizontalTabs && rightToLeft;
    if (nudgeHorizontal) {
      // Right-to-left horizontal tabs shift right by padding minus 1, so padding 6 moves x from
      // 100 to 105.
      x += tabPaddingX - 1;
    }

    int state = getRegionState();

    // hit-test the tab at the center of the painted area
    int middleX = x + tabWidth / 2;
    int middleY = y + tabHeight / 2;
    if (rightToLeft) {
      JViewport viewport = paneUI._tabScroller.viewport;

      int baseX = viewportOffset.invokeNoArgs(viewport);
      // The viewport offset is subtracted to turn the center into pane coordinates: a center of
      // 138 with offset 40 is tested at 98.
      middleX -= baseX;
    }

    int hitTestTabIndex = paneUI.getTabAtLocation(middleX, middleY);

    boolean isSelected = hitTestTabIndex == jTabbedPane.getSelectedIndex();
    if (isSelected) {
      state |= 0x10; // state bit of the selected tab
      if (noImprovements) {
        state &= ~8;
      }
    }
    else {
      state &= ~8;
    }

    // Hover needs a real tab (not -1), an enabled tab, and a match with the index the mouse
    // handlers stored.
    boolean hovered = hitTestTabIndex != -1 && jTabbedPane.isEnabledAt(hitTestTabIndex) && hitTestTabIndex == ui.getHoveredTab();
    if (hovered) {
      state |= 2; // state bit of the tab under the mouse
    }

    setRegionState(state);
    setBounds(x, y, tabWidth, tabHeight);
    paintRegion(graphics);
    // Clearing afterwards keeps this tab's selected and hover bits out of the next call's
    // getRegionState.
    clearRegionState();
  }
}
