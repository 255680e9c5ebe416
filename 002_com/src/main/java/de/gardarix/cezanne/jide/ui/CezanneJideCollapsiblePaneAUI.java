/*
 * Gives a JIDE CollapsiblePane an attached UI that picks a named style from the pane's style
 * number, wraps the pane's layout, and attaches a second attached UI to the title child. On
 * install, the first BasicCollapsiblePaneTitlePane child gets a TitlePaneUI, which defers
 * direction and style binding to its owner and paints the expand/collapse icon itself. TitleLayout
 * runs the original layout first and then resizes the content component from the title's bounds.
 * The static TitlePaneUI.flip counter is shared by every title UI and layout: paint raises it only
 * while countPaints is true, and nonzero values change how TitleLayout sizes things.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.basic.BasicCollapsiblePaneTitlePane;

import de.gardarix.cezanne.CezanneComponentInfo;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.jide.CezanneJideThemePainter;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePane;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePaneTitlePane;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * {@link CezanneAttachedUI attached UI} for a {@link CollapsiblePane}.
 */
@CodeGroup("cezanne-jide-components")
@ReflectionTarget
public class CezanneJideCollapsiblePaneAUI extends AttachedUI<CollapsiblePane> implements CezannePropertiesCollapsiblePane {
  
  /**
   * The {@link CezanneAttachedUI attached UI} responsible for the title of
   * the {@link CollapsiblePane}.
   */
  protected TitlePaneUI titlePane;
  
  /**
   * Creates a {@link CezanneAttachedUI A-UI} for a {@link CollapsiblePane}.
   * 
   * @param collapsiblePane the {@link CollapsiblePane}
   */
  public CezanneJideCollapsiblePaneAUI(CollapsiblePane collapsiblePane) {
    super(collapsiblePane);
  }
  
  /**
   * Creates a {@link CezanneAttachedUI A-UI} for a {@link CollapsiblePane}
   * and its associated L&F {@link ComponentUI}.
   * 
   * @param component the {@linkplain JComponent component}
   * @return the new {@link ComponentUI}, which will become the L&F
   *         {@link ComponentUI} of the component.
   */
  @ReflectionTarget
  public static ComponentUI createUI(JComponent component) {
    // The cast assumes the component is a CollapsiblePane; any other component throws
    // ClassCastException before an attached UI is created.
    CollapsiblePane collapsiblePane = (CollapsiblePane) component;
    return CezanneUtil.createUI(collapsiblePane, new
        CezanneJideCollapsiblePaneAUI(collapsiblePane), UI_NAME);
  }
  
  /**
   * Returns the {@link CezanneAttachedUI attached UI} responsible for
   * the title of the {@link CollapsiblePane}.
   * 
   * @return the A-UI for the title; may be <code>null</code> when the UI
   *         is not installed.
   */
  public TitlePaneUI getTitlePane() {
    return titlePane;
  }
  
  /**
   * Returns null while no pane is attached; otherwise returns the pane's actual content component,
   * which TitleLayout resizes and isContentVisible inspects.
   */
  public JComponent getContentComponent() {
    CollapsiblePane collapsiblePane = getJComponent();
    if (collapsiblePane == null) return null;
    return collapsiblePane.getActualComponent();
  }
  
  @Override
  public void installUI(JComponent component) {
    // A pane with no children is left without any installation, so no style, layout wrapper or
    // title UI is set up.
    if (component.getComponentCount() == 0) return;
    
    CollapsiblePane collapsiblePane = (CollapsiblePane) component;
    String style = STYLE_NAME_DEFAULT;
    // Style numbers 1 to 3 map to their own style names, and any other value keeps the default
    // name; the chosen name is passed to c before super.installUI runs.
    switch (collapsiblePane.getStyle()) {
    case 1:
      style = STYLE_NAME_1;
      break;
    case 2:
      style = STYLE_NAME_2;
      break;
    case 3:
      style = STYLE_NAME_3;
      break;
    }
    c(style);
    super.installUI(component);
    collapsiblePane.setFocusPainted(false);
    // The current layout is wrapped only after super.installUI, so the wrapper delegates to
    // whatever layout is in place at that point.
    collapsiblePane.setLayout(new TitleLayout(collapsiblePane.getLayout()));
   
    // TODO CollapsiblePanes without content?
    BasicCollapsiblePaneTitlePane titlePane = null;
    // Only the first title-pane child gets a TitlePaneUI; if there is none, titlePane stays null
    // and TitleLayout.layoutContainer stops after the delegate layout.
    for (Component child : collapsiblePane.getComponents()) {
      if (child instanceof BasicCollapsiblePaneTitlePane) {
        titlePane = (BasicCollapsiblePaneTitlePane) child;
        break;
      }
    }
    if (titlePane != null) {
      this.titlePane = new TitlePaneUI(this, titlePane);
      CezanneUtil.attachUI((JComponent) titlePane, (CezanneAttachedUI) this.titlePane);
    }
    
    CezanneUtil.updateStyle(getJComponent().getActualComponent());
  }
  
  @Override
  public void installStyle(CezanneContext<CollapsiblePane> cezanneContext, boolean reconfigureOnly) {
    super.installStyle(cezanneContext, reconfigureOnly);
    
    Color background = getJComponent().getBackground();
    // The background is replaced only when it is null or a UIResource, so a color set by the
    // application is kept.
    if (background == null || background instanceof UIResource)
      getJComponent().setBackground(CezanneUtil.DEFAULT_BACKGROUND);
  }
  
  @Override
  public void uninstallUI(JComponent component) {
    // The title UI reference is dropped before the superclass uninstalls, so getTitlePane returns
    // null from here on.
    titlePane = null;
    super.uninstallUI(component);
  }
  
  @Override
  public CezanneDirection getRegionDirection() {
    CollapsiblePane collapsiblePane = getJComponent();
    // The sliding direction is treated as a horizontal index, and the resulting direction is
    // flipped on both axes; TitlePaneUI reuses this result.
    return CezanneDirection.forHorizontalIndex(collapsiblePane.getSlidingDirection()).flipBoth();
  }
  
  /**
   * Returns {@code true} if the content area of the collapsible pane is visible, i.e. the content
   * area is filled and the actual content is visible and displayes with a non-zero size.
   * 
   * @return {@code true} if the content area aka. the actual content is visible
   */
  public boolean isContentVisible() {
    // A pane whose content area is not filled counts as hidden, whatever the content component's
    // size.
    if (!getJComponent().isContentAreaFilled()) return false;
    JComponent contentComponent = getContentComponent();
    return (contentComponent.isVisible() && contentComponent.getWidth() > 0 && contentComponent.getHeight() > 0);
  }
  
  /**
   * Wraps the layout of the collapsible pane and slightly changes its behaviour to get bounds
   * as required by the {@linkplain CezanneAttachedUI A-UIs}.
   */
  protected static class TitleLayout implements LayoutManager {
    
    /**
     * The original layout for the {@linkplain CollapsiblePane collapsible pane}.
     */
    protected LayoutManager delegate;
    
    /**
     * Wraps the given layout to get the required bounds for the intermediate components
     * of the {@linkplain CollapsiblePane collapsible pane}.
     * 
     * @param delegate the delegate layout of the {@linkplain CollapsiblePane collapsible pane}.
     */
    public TitleLayout(LayoutManager delegate) {
      this.delegate = delegate;
    }
    
    @Override
    public void addLayoutComponent(String string, Component component) {
      delegate.addLayoutComponent(string, component);
    }
    
    @Override
    public void removeLayoutComponent(Component component) {
      delegate.removeLayoutComponent(component);
    }
    
    @Override
    public Dimension minimumLayoutSize(Container container) {
      // For north or south sliding the height shrinks by one, and the width also shrinks by one
      // only while flip is nonzero; other directions shrink only the width. For example, a
      // delegate size of 100x50 sliding south with flip 0 gives 100x49.
      Dimension minimumLayoutSize = delegate.minimumLayoutSize(container);
      if (container instanceof CollapsiblePane) {
        CollapsiblePane collapsiblePane = (CollapsiblePane)container;
        boolean verticalLayout = (collapsiblePane.getSlidingDirection() == SwingConstants.SOUTH
            || collapsiblePane.getSlidingDirection() == SwingConstants.NORTH);
        if (verticalLayout) {
          --minimumLayoutSize.height;
          if (TitlePaneUI.flip == 0) return minimumLayoutSize;
        }
        --minimumLayoutSize.width;
      }
      return minimumLayoutSize;
    }
    
    @Override
    public Dimension preferredLayoutSize(Container container) {
      // Applies the same one-pixel reductions as minimumLayoutSize, so preferred and minimum sizes
      // stay consistent with each other.
      Dimension preferredLayoutSize = delegate.preferredLayoutSize(container);
      if (container instanceof CollapsiblePane) {
        CollapsiblePane collapsiblePane = (CollapsiblePane) container;
        boolean verticalLayout = (collapsiblePane.getSlidingDirection() == SwingConstants.SOUTH
            || collapsiblePane.getSlidingDirection() == SwingConstants.NORTH);
        if (verticalLayout) {
          --preferredLayoutSize.height;
          if (TitlePaneUI.flip == 0) return preferredLayoutSize;
        }
        --preferredLayoutSize.width;
      }
      return preferredLayoutSize;
    }
    
    @Override
    public void layoutContainer(Container container) {
      // The delegate places the children first; this method then only overrides the content
      // component's bounds and leaves the title where the delegate put it.
      delegate.layoutContainer(container);
      if (container instanceof CollapsiblePane) {
        CollapsiblePane collapsiblePane = (CollapsiblePane) container;
        CezanneJideCollapsiblePaneAUI cezanneJideCollapsiblePaneAUI =
            (CezanneJideCollapsiblePaneAUI) CezanneUtil.e(collapsiblePane);
        if (cezanneJideCollapsiblePaneAUI == null) return;
        Dimension totalSize = collapsiblePane.getSize();
        TitlePaneUI titlePane = cezanneJideCollapsiblePaneAUI.getTitlePane();
        if (titlePane == null) return;
        Rectangle titleBounds = titlePane.getJComponent().getBounds();
        JComponent contentComponent = cezanneJideCollapsiblePaneAUI.getContentComponent();
        Rectangle contentBounds = contentComponent.getBounds();
        boolean verticalLayout = (collapsiblePane.getSlidingDirection() == SwingConstants.SOUTH
            || collapsiblePane.getSlidingDirection() == SwingConstants.NORTH);
        // Vertical example: a total size of 200x300 with the title at (0,0,200,24) gives content
        // x=0, width 200 and height 276, keeping the delegate's y. When flip is nonzero, the
        // content instead takes the title's y and height and the remaining width.
        if (verticalLayout) {
          contentBounds.x = titleBounds.x;
          contentBounds.width = titleBounds.width;
          contentBounds.height = totalSize.height - titleBounds.height;
          if (TitlePaneUI.flip != 0) {
            contentBounds.y = titleBounds.y;
            contentBounds.height = titleBounds.height;
            contentBounds.width = totalSize.width - titleBounds.width;
          }
        } else {
          // Horizontal example: a total width of 300 with a title 24 wide gives content width 276,
          // with the title's y and height.
          contentBounds.y = titleBounds.y;
          contentBounds.height = titleBounds.height;
          contentBounds.width = totalSize.width - titleBounds.width;
        }
        contentComponent.setBounds(contentBounds);
      }
    }
  }
  
  /**
   * {@link CezanneAttachedUI} for the title area.
   */
  public static class TitlePaneUI extends AttachedUI<JComponent>
      implements CezannePropertiesCollapsiblePaneTitlePane {
    
    /**
     * Static, so one value is shared by all title UIs and by TitleLayout; it is written only in
     * paint while countPaints is true.
     */
    public static int flip;
    
    /**
     * Cleared in uninstallUI, after which the methods that read the owner can no longer be used.
     */
    protected CezanneJideCollapsiblePaneAUI owner;
    /**
     * Both icons are loaded in installStyle and painted only for styles 1 and 2, and only when the
     * pane shows the blank icon.
     */
    protected Icon expandedIcon, collapsedIcon;
    
    public TitlePaneUI(CezanneJideCollapsiblePaneAUI owner, JComponent component) {
      super(component, CezanneVersatileRegions.COLLAPSIBLE_TITLE_PANE);
      this.owner = owner;
    }
    
    @Override
    public int getRegionState() {
      // Extra bits are ORed onto the base state: 8 when the pane owns focus, 0x20 when its content
      // is not visible, and 0x40 when it is emphasized.
      int state = super.getRegionState();
      if (owner.getJComponent().isFocusOwner())
        state |= 8;
      if (!owner.isContentVisible()) {
        state |= 0x20;
      }
      if (owner.getJComponent().isEmphasized())
        state |= 0x40;
      return state;
    }
    
    @Override
    public CezanneDirection getRegionDirection() {
      return owner.getRegionDirection();
    }
    
    @Override
    public String getCustomStyleBindingValue() {
      return owner.getCustomStyleBindingValue();
    }
    
    @Override
    public void uninstallUI(JComponent component) {
      super.uninstallUI(component);
      owner = null;
    }
    
    @Override
    public void installStyle(CezanneContext<JComponent> cezanneContext, boolean reconfigureOnly) {
      super.installStyle(cezanneContext, reconfigureOnly);
      
      CollapsiblePane collapsiblePane = owner.getJComponent();
      expandedIcon = a.get(cezanneContext);
      collapsedIcon = b.get(cezanneContext);
      // The pane's own icons are replaced by the shared blank icon unless the application set
      // non-UIResource icons; paint compares against this exact instance to decide whether to draw
      // the styled icon itself.
      if (collapsiblePane.getCollapsedIcon() == null || collapsiblePane.getCollapsedIcon() instanceof UIResource)
        collapsiblePane.setCollapsedIcon(CezanneJideThemePainter.blankIcon);
      if (collapsiblePane.getExpandedIcon() == null || collapsiblePane.getExpandedIcon() instanceof UIResource)
        collapsiblePane.setExpandedIcon(CezanneJideThemePainter.blankIcon);
    }
    
    @Override
    public void paint(CezanneContext<JComponent> cezanneContext, Graphics graphics) {
      // The counter is read at the start so that the update at the end sets it from that value
      // plus one.
      int flip0 = TitlePaneUI.flip;
      
      // Install the style's foreground color unless a custom color has been set on the pane
      CollapsiblePane collapsiblePane = owner.getJComponent();
      Color foreground = collapsiblePane.getForeground();
      CezanneComponentInfo componentInfo = CezanneUtil.getComponentInfo(collapsiblePane);
      // The comparison is by identity: the color installed on an earlier paint is recognised and
      // refreshed, while any other non-UIResource color set by the application is left alone.
      if (foreground instanceof UIResource || foreground == componentInfo.getInstalledColor(ColorUsage.FOREGROUND)) {
        Color titleColor = cezanneContext.getColor(ColorUsage.FOREGROUND);
        // Copying through getRGB with alpha yields a plain Color rather than the context's
        // instance, and storing that same instance as the installed color lets the identity test
        // above match it on the next paint.
        titleColor = new Color(titleColor.getRGB(), true);
        collapsiblePane.setForeground(titleColor);
        componentInfo.setInstalledColor(ColorUsage.FOREGROUND, titleColor);
      }
      
      // Paint the expand/collapse icon centered over the title button
      JButton titleButton = null;
      for (Component component : getJComponent().getComponents()) {
        // The title button is the first JButton child whose name equals buttonName; without a
        // visible, non-empty button nothing is drawn.
        if (component instanceof JButton && buttonName.equals(component.getName())) {
          titleButton = (JButton) component;
          break;
        }
      }
      if (titleButton != null && titleButton.isVisible() &&
          titleButton.getWidth() > 0 && titleButton.getHeight() > 0) {
        Icon icon = null;
        int style = collapsiblePane.getStyle();
        boolean collapsed = collapsiblePane.isCollapsed();
        // Styles 0 and 3 always use the handle icons; styles 1 and 2 draw the styled icon only
        // where installStyle left the blank icon in place, so application icons are drawn by the
        // pane; any other style draws nothing.
        if (style == 0 || style == 3) {
          icon = (collapsed ? CollapsedHandleIconLookup : ExpandedHandleIconLookup).get(cezanneContext);
        } else if (style == 1 || style == 2) {
          if (collapsed) {
            if (collapsiblePane.getCollapsedIcon() == CezanneJideThemePainter.blankIcon)
              icon = collapsedIcon;
          } else {
            if (collapsiblePane.getExpandedIcon() == CezanneJideThemePainter.blankIcon)
              icon = expandedIcon;
          }
        }
        if (icon != null) {
          int iconWidth = icon.getIconWidth();
          int iconHeight = icon.getIconHeight();
          // Centering uses integer division; a button at x=10 that is 21 wide with a 16-wide icon
          // gives 10 + 5/2 = 12.
          int iconX = titleButton.getX() + (titleButton.getWidth() - iconWidth) / 2;
          int iconY = titleButton.getY() + (titleButton.getHeight() - iconHeight) / 2;
          icon.paintIcon(getJComponent(), graphics, iconX, iconY);
        }
      }
      if (CezanneJideCollapsiblePaneAUI.countPaints) TitlePaneUI.flip = flip0 + 1;
    }
  
  }
  
  /**
   * When true, each title paint raises TitlePaneUI.flip by one, which switches TitleLayout to its
   * nonzero-flip sizing.
   */
  public static boolean countPaints = false;

  /**
   * Name that paint matches against child components to find the title button.
   */
  private static final String buttonName = "";

  /**
   * Name passed to CezanneUtil.createUI by createUI.
   */
  private static final String UI_NAME = "";

  /**
   * Style name chosen in installUI when the pane's style is 1; the two constants below serve
   * styles 2 and 3.
   */
  private static final String STYLE_NAME_1 = "";

  private static final String STYLE_NAME_2 = "";

  private static final String STYLE_NAME_3 = "";

  /**
   * Style name used when the pane's style is not 1, 2 or 3.
   */
  private static final String STYLE_NAME_DEFAULT = "";
}
