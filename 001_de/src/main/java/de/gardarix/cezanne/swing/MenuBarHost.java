/*
 * Contract for a component that hosts a JMenuBar alongside its own header, toolbar and content
 * areas and navigation buttons. It reports flags such as menu visibility, focus and collapsed
 * state. Implementations return themselves as a JComponent through getJComponent, and the hosted
 * menu bar can be read and replaced.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

/**
 * Interface for menu bar hosts.
 */
@CodeGroup("cezanne-core")
public interface MenuBarHost
{

  public boolean isMenuBarVisible();

  public boolean isMenuFocused();

  public boolean isFloatable();

  public JLabel getTitleLabel();

  public JComponent getHeaderComponent();

  public AbstractButton getMenuButton();

  public AbstractButton getNextButton();

  public AbstractButton getPrevButton();

  public JComponent getToolbarComponent();

  public JComponent getContentComponent();

  public boolean isCollapsed();

  public JComponent getJComponent();

  public boolean isShowingMenu();

  public JMenuBar getMenuBar();

  public void setMenuBar(JMenuBar menubar);
}
