/*
 * Attaches Cezanne styling to a JIDE tabbed pane. installUI builds three region holders (tabs, tab
 * area, content), refreshes their styles, then copies fonts, a tab color provider and content
 * insets onto the pane wherever the pane's value is null or a UIResource. Two mouse handlers keep
 * hoveredTab in step with the pointer and repaint, and the tab holder reads that index while
 * painting. installComponents places a CezanneTabbedPane overlay inside the pane, and property
 * changes either refresh styles or reapply client properties to that overlay. uninstallUI disposes
 * the holders' contexts and nulls the fields, so the getters return null afterwards.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideTabbedPane;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;

@ReflectionTarget
@CodeGroup("cezanne-jide-common")
public class CezanneJideTabbedPaneAUI extends AttachedUI<JideTabbedPane> implements CezannePropertiesJideTabbedPane {
  protected CezanneRegionHolder<CezanneJideTabbedPaneAUI,JideTabbedPane> tabAreaManager;
  protected CezanneJideTabbedPaneTabUI                                   tabUI;
  protected ContentManager                                               contentManager;
  protected CezanneTabbedPane                                            overlay;
  protected MouseListener                                                mouseListener;
  protected MouseMotionListener                                          mouseMotionListener;
  /**
   * Tab index under the pointer as reported by the pane UI's hit test, set to -1 when the pointer
   * leaves; it stays 0 until the first mouse event.
   */
  protected int                                                          hoveredTab;

  /**
   * Each entry runs through decode once at class load: index 0 is returned as the style binding
   * value, and indexes 1 and 2 are compared against property names in propertyChange.
   */
  private static final String[] STRINGS = { decode(""), decode(""), decode("") };

  /** Decodes a string constant stored in XOR-scrambled form. */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    // Each char is XORed with a key picked by its position modulo 5, cycling 37, 109, 33, 15, 12;
    // position 5 reuses key 37. Running the same pass twice gives back the input.
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0:
          key = 37;
          break;
        case 1:
          key = 109;
          break;
        case 2:
          key = 33;
          break;
        case 3:
          key = 15;
          break;
        default:
          key = 12;
          break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    // Interning returns the canonical String instance, which is what the reference comparison in
    // propertyChange relies on.
    return new String(chars).intern();
  }

  public CezanneJideTabbedPaneAUI(JideTabbedPane jComponent) {
    super(jComponent);
  }

  @Override
  public void installUI(JComponent jComponent) {
    super.installUI(jComponent);
    tabUI = new CezanneJideTabbedPaneTabUI(this, CezanneSwingRegions.TABBED_PANE_TAB);
    tabAreaManager = new CezanneRegionHolder<CezanneJideTabbedPaneAUI,JideTabbedPane>(this, CezanneSwingRegions.TABBED_PANE_TAB_AREA);
    contentManager = new ContentManager(this, CezanneSwingRegions.TABBED_PANE_CONTENT);
    // Styles are refreshed before installDefaults, because it reads the tab context's font and the
    // content manager's insets.
    tabUI.refreshStyle();
    tabAreaManager.refreshStyle();
    contentManager.refreshStyle();
    installDefaults();
  }

  /**
   * Each setting is overwritten only when the pane's current value is null or a UIResource, so
   * values set by application code survive both install and every refreshStyle call.
   */
  protected void installDefaults() {
    JideTabbedPane jTabbedPane = getJComponent();

    // style selected tabs
    CezanneContext<JideTabbedPane> context = tabUI.getContext();
    Font selectedTabFont = jTabbedPane.getSelectedTabFont();
    if (selectedTabFont == null || selectedTabFont instanceof FontUIResource) {
      jTabbedPane.setSelectedTabFont(context.getFont());
    }

    // style unselected tabs
    Font f = jTabbedPane.getFont();
    if (f == null || f instanceof FontUIResource) {
      jTabbedPane.setFont(context.getFont());
    }

    // style text color
    JideTabbedPane.ColorProvider colorProvider = jTabbedPane.getTabColorProvider();
    if (colorProvider == null || colorProvider instanceof UIResource) {
      // The provider is built on the tab region holder and is itself a UIResource, so a later
      // refresh replaces it and uninstallUI can tell it apart from an application provider.
      jTabbedPane.setTabColorProvider(new TabColorProvider(getTabUI()));
    }

    Insets contentBorderInsets = jTabbedPane.getContentBorderInsets();
    if (contentBorderInsets == null || contentBorderInsets instanceof UIResource) {
      Insets ci = contentManager.getContentInsets();
      // With tabs at the bottom, top and bottom are swapped: styled insets (2, 0, 5, 0) become (5,
      // 0, 2, 0).
      if (jTabbedPane.getTabPlacement() == SwingConstants.BOTTOM) {
        ci = new InsetsUIResource(ci.bottom, ci.left, ci.top, ci.right);
      }
      jTabbedPane.setContentBorderInsets(ci);
    }
  }

  @Override
  protected void installListeners() {
    super.installListeners();
    // Both handlers are kept in fields because uninstallListeners must remove these exact
    // instances.
    mouseListener = new TabMouseHandler(this);
    mouseMotionListener = new TabHoverHandler(this);
    JideTabbedPane pane = getJComponent();
    pane.addMouseListener(mouseListener);
    pane.addMouseMotionListener(mouseMotionListener);
  }

  @Override
  protected void uninstallListeners() {
    super.uninstallListeners();
    JideTabbedPane pane = getJComponent();
    pane.removeMouseListener(mouseListener);
    pane.removeMouseMotionListener(mouseMotionListener);
    mouseListener = null;
    mouseMotionListener = null;
  }

  @Override
  public void uninstallUI(JComponent jComponent) {
    JideTabbedPane jTabbedPane = getJComponent();
    // Only a UIResource provider is removed; one set by the application is left on the pane.
    if (jTabbedPane.getTabColorProvider() instanceof UIResource) {
      jTabbedPane.setTabColorProvider(null);
    }
    // Contexts are disposed before the fields are cleared; after this, refreshStyle or the getters
    // see null holders.
    tabUI.disposeContext();
    tabAreaManager.disposeContext();
    contentManager.disposeContext();
    tabUI = null;
    tabAreaManager = null;
    contentManager = null;
    super.uninstallUI(jComponent);
  }

  public void setHoveredTab(int hoveredTab) {
    this.hoveredTab = hoveredTab;
  }

  public int getHoveredTab() {
    return hoveredTab;
  }

  @Override
  public String getCustomStyleBindingValue() {
    return STRINGS[0];
  }

  /**
   * On entry it hit-tests the pointer to seed hoveredTab before any motion event arrives; on exit
   * it resets to -1. Both repaint the whole pane.
   */
  static protected class TabMouseHandler extends MouseAdapter {
    protected CezanneJideTabbedPaneAUI ui;

    public TabMouseHandler(CezanneJideTabbedPaneAUI ui) {
      super();
      this.ui = ui;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
      JideTabbedPane pane = ui.getJComponent();
      // The cast requires the pane's installed UI to be a BasicJideTabbedPaneUI; any other UI
      // throws ClassCastException.
      BasicJideTabbedPaneUI paneUI = (BasicJideTabbedPaneUI)pane.getUI();
      int tab = paneUI.getTabAtLocation(e.getX(), e.getY());
      ui.setHoveredTab(tab);
      pane.repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
      ui.setHoveredTab(-1);
      JideTabbedPane pane = ui.getJComponent();
      pane.repaint();
    }
  }

  static protected class TabHoverHandler extends MouseAdapter {
    protected CezanneJideTabbedPaneAUI ui;

    public TabHoverHandler(CezanneJideTabbedPaneAUI ui) {
      super();
      this.ui = ui;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
      JideTabbedPane pane = ui.getJComponent();
      BasicJideTabbedPaneUI paneUI = (BasicJideTabbedPaneUI)pane.getUI();
      int tab = paneUI.tabForCoordinate(pane, e.getX(), e.getY());
      // Repaints only when the hovered index changes, so motion inside one tab costs no repaint.
      if (tab != ui.getHoveredTab()) {
        ui.setHoveredTab(tab);
        pane.repaint();
      }
    }
  }

  /**
   * Gives every tab, whatever its index, a fully transparent background, no gradient, and a
   * foreground resolved from the held region's context on each call.
   */
  static protected class TabColorProvider implements JideTabbedPane.ColorProvider, UIResource {
    protected CezanneRegionHolder<CezanneJideTabbedPaneAUI,JideTabbedPane> tabAreaManager;

    public TabColorProvider(CezanneRegionHolder<CezanneJideTabbedPaneAUI,JideTabbedPane> tabAreaManager) {
      super();
      this.tabAreaManager = tabAreaManager;
    }

    /**
     * Color(0, true) is ARGB 0, so alpha is 0 and the tab background lets the region painting show
     * through.
     */
    protected static final Color transparentColor = new ColorUIResource(new Color(0, true));

    @Override
    public Color getBackgroundAt(int index) {
      return transparentColor;
    }

    @Override
    public Color getForegroundAt(int index) {
      CezanneContext<JideTabbedPane> context = tabAreaManager.getContext();
      return context.getCezanneColorForUsage(ColorUsage.FOREGROUND).resolveColor(context);
    }

    @Override
    public float getGradientRatio(int index) {
      return 0;
    }
  }

  public CezanneJideTabbedPaneTabUI getTabUI() {
    return tabUI;
  }

  public CezanneRegionHolder<CezanneJideTabbedPaneAUI,JideTabbedPane> getTabAreaManager() {
    return tabAreaManager;
  }

  public CezanneRegionHolder<CezanneJideTabbedPaneAUI,JideTabbedPane> getContentManager() {
    return contentManager;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    // This branch updates the three holders and the overlay's context but not the pane's own
    // context, and it does not rerun installDefaults.
    if (propertyName == STRINGS[1]) {
      refreshAllStyles();
    }
    else {
      // The two checks below are independent, so a single event can both reapply client properties
      // and trigger a style refresh.
      if (STRINGS[2].equals(propertyName)) {
        applyClientProperties();
      }
      if (CezanneUtil.isStyleChange(evt)) {
        refreshStyle();
      }
    }
  }

  protected void applyClientProperties() {
    JideTabbedPane jTabbedPane = getJComponent();
    String cProperties = CezanneUtil.getClientPropertiesTag(jTabbedPane);
    // Needs overlay to be set, which holds only between installComponents and uninstallComponents.
    CezanneUtil.applyClientPropertiesTag((Component)overlay, cProperties);
  }

  /**
   * Holds the content region's styled insets; they stay (0, 0, 0, 0) until installStyle first
   * runs, and installDefaults reads them for the pane's content border insets.
   */
  protected static class ContentManager extends CezanneRegionHolder<CezanneJideTabbedPaneAUI,JideTabbedPane> {
    protected Insets contentInsets;

    public ContentManager(CezanneJideTabbedPaneAUI ui, CezanneRegion baseRegion) {
      super(ui, baseRegion);
      contentInsets = new InsetsUIResource(0, 0, 0, 0);
    }

    @Override
    public void installStyle(CezanneContext<JideTabbedPane> context, boolean initialInstall) {
      contentInsets = context.getInsets(contentInsets);
    }

    public Insets getContentInsets() {
      return contentInsets;
    }
  }

  protected void refreshStyle() {
    // Unlike refreshAllStyles, this refreshes the pane's own context and then reapplies defaults
    // so new fonts, colors and insets reach the pane.
    getContext().updateStyle();
    tabUI.updateStyle2();
    tabAreaManager.updateStyle2();
    contentManager.updateStyle2();
    installDefaults();
  }

  @Override
  public CezanneDirection getRegionDirection() {
    // The region direction follows the tab placement constant, so moving the tabs changes which
    // direction styles resolve against.
    return CezanneDirection.forVerticalIndex(getJComponent().getTabPlacement());
  }

  protected void refreshAllStyles() {
    tabUI.updateStyle2();
    tabAreaManager.updateStyle2();
    contentManager.updateStyle2();
    overlay.getTabbedPaneUI().getContext().updateStyle();
  }

  @Override
  protected void installComponents() {
    boolean noImprovements = TabbedPaneControlBoxUI.debugFlag;
    JideTabbedPane jTabbedPane = getJComponent();
    // The overlay gets the pane's client-properties tag before being moved to z-order 0, so it is
    // styled like the pane from the start.
    overlay = new CezanneTabbedPane(getJComponent());
    jTabbedPane.add(overlay);
    String cProperties = CezanneUtil.getClientPropertiesTag(jTabbedPane);
    CezanneUtil.applyClientPropertiesTag((Component)overlay, cProperties);
    jTabbedPane.setComponentZOrder(overlay, 0);

    Component[] components = jTabbedPane.getComponents();
    // Each AbstractButton child is moved to z-order 0 in turn, so the last button found ends
    // frontmost, above the overlay. When debugFlag is set the loop stops after the first
    // component, whatever its type.
    for (Component c : components) {
      if (c instanceof AbstractButton) {
        jTabbedPane.setComponentZOrder(c, 0);
      }
      if (noImprovements) {
        break;
      }
    }
  }

  @Override
  protected void uninstallComponents() {
    JideTabbedPane jTabbedPane = getJComponent();
    jTabbedPane.remove(overlay);
    overlay = null;
  }

  public static boolean alternatePaint;

  /**
   * Bounds come from the region accessor, but painting starts at (0, 0), so only the width and
   * height are used and the caller's Graphics must already be at the region origin.
   */
  public void paintForeground(Graphics g) {
    Rectangle bounds = getContext().refresh().getRegionAccessor().getBounds(getContext().getLookAndFeel(), getContext().getComponent(), this);
    getContext().refresh().paintLayer(PaintLayer.FOREGROUND, g, 0, 0, bounds.width, bounds.height);
  }

  public void paintBackground(Graphics g) {
    CezanneContext<?> context = getContext().refresh();
    Rectangle bounds = context.getRegionAccessor().getBounds(getContext().getLookAndFeel(), getContext().getComponent(), this);
    // The border is painted first and the background layer second, so the background draws over
    // the border area.
    context.paintBorder(g, 0, 0, bounds.width, bounds.height);
    context.paintLayer(PaintLayer.BACKGROUND, g, 0, 0, bounds.width, bounds.height);
  }
}
