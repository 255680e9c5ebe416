/*
 * Lays out a tool bar's children along its axis. Once the last button no longer fits, it hides the
 * trailing children that fall outside the remaining space and lists them in a popup menu opened by
 * an overflow button. OverflowLayout computes positions with that button left out and hands them
 * to layoutComponents, which decides what overflows and applies the bounds. Each hidden child gets
 * an item from the first MenuItemAdapter that accepts it. The item mirrors the child's state while
 * displayed and forwards clicks to it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesToolBar;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

@CodeGroup("cezanne-core")
public class ToolBarLayout extends DefaultToolBarLayout {

  private static final long serialVersionUID = 1L;

  protected static List<MenuItemAdapter> menuItemAdapters;

  protected CezanneToolBarUI ui;

  /**
   * Once added, the button stays a child of the tool bar; when nothing overflows it is hidden with
   * zero bounds.
   */
  protected OverflowButton overflowButton;
  protected JPopupMenu overflowMenu;

  public ToolBarLayout(CezanneToolBarUI ui) {
    super(ui.getJComponent());
    this.ui = ui;
    this.overflowMenu = new JPopupMenu();
    // Uses a heavyweight popup window rather than one drawn inside the tool bar's own window.
    this.overflowMenu.setLightWeightPopupEnabled(false);
    // Scans from the last child down so that removing a surplus button never shifts indices still
    // to be visited; the button kept is the one with the highest index.
    for (int i = this.toolBar.getComponentCount() - 1; i >= 0; i--) {
      Component child = this.toolBar.getComponent(i);
      if (child instanceof OverflowButton) {
        if (this.overflowButton == null) {
          // reuse the first overflow button found, drop any further ones
          this.overflowButton = (OverflowButton) child;
          this.overflowButton.menu = this.overflowMenu;
          this.hideOverflowButton();
        } else {
          this.toolBar.remove(child);
        }
      }
    }
    // A fresh button is not added to the tool bar here; placeOverflowButton adds it on the first
    // overflowing pass.
    if (this.overflowButton == null) {
      this.overflowButton = new OverflowButton(this.overflowMenu, this.ui);
    }
    this.updateLayout();
  }

  /**
   * Only updateLayout checks for the null this leaves behind; hideOverflowButton,
   * isOverflowButtonAdded and placeOverflowButton dereference the field.
   */
  public void clearOverflowButton() {
    if (this.overflowButton.getParent() != null) {
      this.overflowButton.getParent().remove(this.overflowButton);
    }
    this.overflowButton = null;
  }

  @Override
  protected void updateLayout() {
    super.updateLayout();
    if (this.overflowButton != null) {
      int axis = this.toolBar.getOrientation();
      this.overflowButton.setOrientation(axis);
    }
  }

  @Override
  protected LayoutManager createLayout(int orientation) {
    return new OverflowLayout(this.toolBar, orientation);
  }

  protected void layoutComponents(Component[] components, int orientation,
                                  int[] x, int[] y, int[] width, int[] height) {
    Rectangle bounds = new Rectangle(this.toolBar.getSize());
    CezanneUtil.subtractInsets(bounds, this.toolBar.getInsets());
    this.layoutComponentsInBounds(components, orientation, bounds,
                                  x, y, width, height);
    // Applies all computed bounds, including the zero bounds given to children moved into the
    // overflow menu.
    for (int i = 0; i < components.length; i++) {
      components[i].setBounds(x[i], y[i], width[i], height[i]);
    }
  }

  protected void layoutComponentsInBounds(Component[] components, int orientation,
                                          Rectangle bounds, int[] x, int[] y,
                                          int[] width, int[] height) {
    int last = components.length;
    if (last == 0) {
      this.hideOverflowButton();
      return;
    }
    // Walks back to the last child whose adapter counts for overflow, that is, any AbstractButton
    // including toggle buttons. Labels, separators and children with no adapter are passed over,
    // and last ends at -1 if none qualifies.
    while (--last >= 0) {
      MenuItemAdapter adapter = ToolBarLayout.findMenuItemAdapter(components[last]);
      if (adapter != null && adapter.isOverflowable()) {
        break;
      }
    }
    boolean lastFits = true;
    if (last >= 0) {
      lastFits = CezanneUtil.contains(bounds, x[last], y[last], width[last], height[last]);
    }
    // Only that child decides overflow: if it lies fully inside bounds, or no such child exists,
    // nothing overflows, even when trailing labels or separators stick out.
    if (lastFits) {
      this.hideOverflowButton();
    } else {
      final boolean ltr = this.toolBar.getComponentOrientation().isLeftToRight();
      Dimension menuSize = this.overflowButton.getPreferredSize();
      // Reserves room for the overflow button. Horizontal bars lose its width, taken on the left
      // for right-to-left bars and on the right otherwise; vertical bars lose its height at the
      // bottom.
      Rectangle visibleBounds = new Rectangle(bounds);
      if (orientation == SwingConstants.HORIZONTAL) {
        visibleBounds.width -= menuSize.width;
        if (!ltr) {
          visibleBounds.x += menuSize.width;
        }
      } else {
        visibleBounds.height -= menuSize.height;
      }
      int menuX = 0;
      int menuY = 0;
      // The menu is rebuilt from scratch on every overflowing pass.
      this.overflowMenu.removeAll();
      // Hides children from the end until one fits the reduced area. E.g. left-to-right, with
      // bounds width 100 and a 20-wide button, the visible width is 80. Children 30 wide at x 0,
      // 30, 60 and 90 then lose the ones at 90 and 60, and the one at 30 stops the loop.
      for (int i = components.length - 1; i >= 0; i--) {
        boolean visible = visibleBounds.contains(x[i], y[i], width[i], height[i]);
        if (visible) {
          break;
        }
        // Records the hidden child's leading edge, which is its right side on right-to-left bars;
        // after the loop it belongs to the earliest hidden child, where the button goes.
        menuX = x[i];
        if (!ltr) {
          menuX += width[i];
        }
        menuY = y[i];
        x[i] = 0;
        y[i] = 0;
        width[i] = 0;
        height[i] = 0;
        // Inserting at index 0 while walking backwards keeps the menu in tool bar order.
        this.addToOverflowMenu(components[i]);
      }

      // In that example the button lands at x 60 and spans the bar's inner thickness.
      this.placeOverflowButton(orientation, menuX, menuY, bounds);
    }
  }

  protected void hideOverflowButton() {
    this.overflowButton.setBounds(0, 0, 0, 0);
  }

  protected boolean isOverflowButtonAdded() {
    return this.overflowButton.getParent() == this.toolBar;
  }

  protected void placeOverflowButton(int orientation,
                                     int x, int y, Rectangle bounds) {
    // Index 0 is the top of Swing's z-order, so the button paints above any child it overlaps; if
    // it sits at another index, it is moved to index 0.
    if (!this.isOverflowButtonAdded()) {
      this.toolBar.add(this.overflowButton, 0);
    }
    if (this.toolBar.getComponent(0) != this.overflowButton) {
      this.toolBar.remove(this.overflowButton);
      this.toolBar.add(this.overflowButton, 0);
    }
    Dimension menuSize = this.overflowButton.getPreferredSize();
    if (orientation == SwingConstants.HORIZONTAL) {
      if (!this.toolBar.getComponentOrientation().isLeftToRight()) {
        x -= menuSize.width;
      }
      this.overflowButton.setBounds(x, bounds.y, menuSize.width, bounds.height);
    } else {
      this.overflowButton.setBounds(bounds.x, y, bounds.width, menuSize.height);
    }
  }

  protected void addToOverflowMenu(Component c) {
    MenuItemAdapter adapter = ToolBarLayout.findMenuItemAdapter(c);
    // A child with no adapter is still hidden by the caller but gets no menu entry.
    if (adapter != null) {
      Component menuItem = adapter.createMenuItem(c);
      this.overflowMenu.add(menuItem, 0);
      if (this.overflowMenu.isShowing()) {
        this.overflowMenu.pack();
      }
    }
  }

  protected static MenuItemAdapter findMenuItemAdapter(Component c) {
    for (MenuItemAdapter adapter : ToolBarLayout.getMenuItemAdapters()) {
      if (adapter.accepts(c)) {
        return adapter;
      }
    }
    return null;
  }

  protected static List<MenuItemAdapter> getMenuItemAdapters() {
    if (ToolBarLayout.menuItemAdapters == null) {
      ToolBarLayout.menuItemAdapters = ToolBarLayout.createMenuItemAdapters();
    }
    return ToolBarLayout.menuItemAdapters;
  }

  protected static List<MenuItemAdapter> createMenuItemAdapters() {
    List<MenuItemAdapter> menuItemAdapters = new ArrayList<>();
    menuItemAdapters.add(new SeparatorMenuItem());
    menuItemAdapters.add(new LabelMenuItem());
    // Order matters: JToggleButton is an AbstractButton, so ToggleButtonMenuItem must come before
    // ButtonMenuItem or toggles would get plain menu items.
    menuItemAdapters.add(new ToggleButtonMenuItem());
    menuItemAdapters.add(new ButtonMenuItem());
    return menuItemAdapters;
  }

  /**
   * An axis layout whose children exclude the overflow button, so the button never takes a slot in
   * the computed sequence; the final bounds go through the enclosing layout.
   */
  protected class OverflowLayout extends de.gardarix.cezanne.AxisLayout {

    private static final long serialVersionUID = 1L;

    public OverflowLayout(Container target, int orientation) {
      super(target, orientation);
    }

    @Override
    protected void setChildBounds(int[] x, int[] y, int[] width, int[] height) {
      ToolBarLayout.this.layoutComponents(this.getComponents(), this.getResolvedAxis(),
                               x, y, width, height);
    }

    @Override
    protected Component[] getComponents() {
      // When the button is added, returns a copy without it; e.g. children [button, A, B] become
      // [A, B], matching the reduced getComponentCount.
      Component[] children = super.getComponents();
      if (!ToolBarLayout.this.isOverflowButtonAdded()) {
        return children;
      }
      for (int i = 0; i < children.length; i++) {
        if (children[i] instanceof OverflowButton) {
          Component[] children_ = new Component[children.length - 1];
          System.arraycopy(children, 0, children_, 0, i);
          System.arraycopy(children, i + 1, children_, i, children.length - i - 1);
          return children_;
        }
      }
      return children;
    }

    @Override
    protected int getComponentCount() {
      int count = super.getComponentCount();
      if (ToolBarLayout.this.isOverflowButtonAdded()) {
        count -= 1;
      }
      return count;
    }
  }

  /**
   * The no-argument instances in the shared list only classify children; createMenuItem builds a
   * fresh item bound to the given child.
   */
  protected static interface MenuItemAdapter {
    /**
     * Tells whether the component counts when deciding if the tool bar
     * overflows.
     */
    boolean isOverflowable();

    boolean accepts(Component c);

    Component createMenuItem(Component c);
  }

  /**
   * Mirrors a tool bar separator as a popup separator; it keeps the source but copies nothing from
   * it.
   */
  protected static class SeparatorMenuItem extends JPopupMenu.Separator implements MenuItemAdapter {

    private static final long serialVersionUID = 1L;

    protected JToolBar.Separator separator;

    public SeparatorMenuItem() {
    }

    public SeparatorMenuItem(JToolBar.Separator separator) {
      this.separator = separator;
    }

    @Override
    public boolean isOverflowable() {
      return false;
    }

    @Override
    public boolean accepts(Component c) {
      return (c instanceof JToolBar.Separator);
    }

    @Override
    public Component createMenuItem(Component c) {
      return new SeparatorMenuItem((JToolBar.Separator) c);
    }
  }

  /**
   * Mirrors a label as a disabled menu item whose visibility, text, icon and tooltip follow the
   * label.
   */
  protected static class LabelMenuItem extends JMenuItem implements MenuItemAdapter, PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    protected JLabel label;

    public LabelMenuItem() {
    }

    public LabelMenuItem(JLabel label) {
      this.label = label;
      this.setEnabled(false);
    }

    @Override
    public boolean isOverflowable() {
      return false;
    }

    @Override
    public boolean accepts(Component c) {
      return (c instanceof JLabel);
    }

    @Override
    public Component createMenuItem(Component c) {
      return new LabelMenuItem((JLabel) c);
    }

    @Override
    public void addNotify() {
      super.addNotify();
      // The listener is attached only while the item is displayed and is removed in removeNotify,
      // so a dropped item stops tracking the label; the null event forces an initial copy.
      this.label.addPropertyChangeListener(this);
      this.syncWithLabel(null);
    }

    @Override
    public void removeNotify() {
      this.label.removePropertyChangeListener(this);
      super.removeNotify();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
      this.syncWithLabel(event);
    }

    protected void syncWithLabel(PropertyChangeEvent event) {
      this.setVisible(this.label.isVisible());
      this.setText(this.label.getText());
      this.setIcon(this.label.getIcon());
      this.setToolTipText(this.label.getToolTipText());
    }
  }

  /**
   * Mirrors a toggle button as a check box item and copies its enablement, selection, text, icons
   * and tooltip.
   */
  protected static class ToggleButtonMenuItem extends JCheckBoxMenuItem implements
      MenuItemAdapter, PropertyChangeListener, ActionListener {

    private static final long serialVersionUID = 1L;

    protected JToggleButton toggleButton;

    public ToggleButtonMenuItem() {
    }

    public ToggleButtonMenuItem(JToggleButton toggleButton) {
      this.toggleButton = toggleButton;
      // Listens on the item's own model, so only bound items forward clicks, never the shared
      // prototype.
      this.getModel().addActionListener(this);
    }

    @Override
    public boolean isOverflowable() {
      return true;
    }

    @Override
    public boolean accepts(Component c) {
      return (c instanceof JToggleButton);
    }

    @Override
    public Component createMenuItem(Component c) {
      return new ToggleButtonMenuItem((JToggleButton) c);
    }

    @Override
    public void addNotify() {
      super.addNotify();
      this.toggleButton.addPropertyChangeListener(this);
      this.syncWithButton(null);
    }

    @Override
    public void removeNotify() {
      this.toggleButton.removePropertyChangeListener(this);
      super.removeNotify();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
      this.syncWithButton(event);
    }

    protected void syncWithButton(PropertyChangeEvent event) {
      this.setEnabled(this.toggleButton.isEnabled());
      this.setSelected(this.toggleButton.isSelected());
      this.setVisible(this.toggleButton.isVisible());
      this.setText(this.toggleButton.getText());
      this.setIcon(this.toggleButton.getIcon());
      this.setDisabledIcon(this.toggleButton.getDisabledIcon());
      this.setSelectedIcon(this.toggleButton.getSelectedIcon());
      this.setToolTipText(this.toggleButton.getToolTipText());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      // The check box flips its own selection when clicked and doClick flips the source, so both
      // end up alike and the source's listeners run.
      this.toggleButton.doClick();
    }
  }

  /**
   * Mirrors any other AbstractButton as a plain menu item that clicks the source and copies its
   * enablement, selection, text, icons and tooltip.
   */
  protected static class ButtonMenuItem extends JMenuItem implements
      MenuItemAdapter, PropertyChangeListener, ActionListener {

    private static final long serialVersionUID = 1L;

    protected AbstractButton abstractButton;

    public ButtonMenuItem() {
    }

    public ButtonMenuItem(AbstractButton abstractButton) {
      this.abstractButton = abstractButton;
      this.getModel().addActionListener(this);
    }

    @Override
    public boolean isOverflowable() {
      return true;
    }

    @Override
    public boolean accepts(Component c) {
      return (c instanceof AbstractButton);
    }

    @Override
    public Component createMenuItem(Component c) {
      return new ButtonMenuItem((AbstractButton) c);
    }

    @Override
    public void addNotify() {
      super.addNotify();
      this.abstractButton.addPropertyChangeListener(this);
      this.syncWithButton(null);
    }

    @Override
    public void removeNotify() {
      this.abstractButton.removePropertyChangeListener(this);
      super.removeNotify();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
      this.syncWithButton(event);
    }

    protected void syncWithButton(PropertyChangeEvent event) {
      this.setEnabled(this.abstractButton.isEnabled());
      this.setSelected(this.abstractButton.isSelected());
      this.setVisible(this.abstractButton.isVisible());
      this.setText(this.abstractButton.getText());
      this.setIcon(this.abstractButton.getIcon());
      this.setDisabledIcon(this.abstractButton.getDisabledIcon());
      this.setSelectedIcon(this.abstractButton.getSelectedIcon());
      this.setToolTipText(this.abstractButton.getToolTipText());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      this.abstractButton.doClick();
    }
  }

  /**
   * The button that opens the overflow menu: it takes no focus, has a 6-pixel empty border on each
   * side, and opens the menu from its own mouse listener.
   */
  protected static class OverflowButton extends JButton implements MouseListener {

    private static final long serialVersionUID = 1L;

    protected JPopupMenu menu;
    protected int orientation;
    protected CezanneToolBarUI toolBarUi;

    public OverflowButton(JPopupMenu menu, CezanneToolBarUI toolBarUi) {
      this.menu = menu;
      this.toolBarUi = toolBarUi;
      this.setMargin(new Insets(0, 0, 0, 0));
      this.setFocusable(false);
      this.setBorder(new EmptyBorder(6, 6, 6, 6));
      this.addMouseListener(this);
    }

    public void setOrientation(int orientation) {
      this.orientation = orientation;
      this.removeAll();
      if (toolBarUi != null) {
        setIcon(CezannePropertiesToolBar.OVERFLOW_ICON.get(toolBarUi.getContext()));
      }
    }

    @Override
    public Dimension getMaximumSize() {
      // Unbounded across the bar's axis so a layout may stretch it to the bar's thickness; e.g. on
      // a horizontal bar only the height becomes Integer.MAX_VALUE.
      Dimension size = this.getPreferredSize();
      if (this.orientation == SwingConstants.HORIZONTAL) {
        size.height = Integer.MAX_VALUE;
      } else {
        size.width = Integer.MAX_VALUE;
      }
      return size;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    @Override
    public void mousePressed(MouseEvent event) {
      // Only the primary mouse button opens the menu, on press rather than click. The menu opens
      // below the button on horizontal bars and to its right on vertical ones.
      if (event.getButton() == MouseEvent.BUTTON1) {
        int x = 0;
        int y = 0;
        if (this.orientation == SwingConstants.HORIZONTAL) {
          y = this.getHeight();
        } else {
          x = this.getWidth();
        }
        this.menu.show(this, x, y);
        this.menu.validate();
        this.menu.pack();
      }
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }
  }
}
