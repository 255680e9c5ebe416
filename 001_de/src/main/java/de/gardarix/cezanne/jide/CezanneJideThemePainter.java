package de.gardarix.cezanne.jide;

import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.LabelRenderer;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.jide.ui.CezanneJideCollapsiblePaneAUI;
import de.gardarix.cezanne.jide.ui.CezanneJideTabbedPaneAUI;
import de.gardarix.cezanne.jide.ui.DockingViewTitleUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTableHeader;
import de.gardarix.cezanne.util.BlankIcon;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;

@CodeGroup({"cezanne-jide-common", "cezanne-jide-components", "cezanne-jide-dock"})
public class CezanneJideThemePainter implements ThemePainter {
	/**
	 * An icon with the dimension 12x12.
	 */
	public static final ImageIcon blankIcon = new BlankIcon(12, 12);
	
	/**
	 * Simple foreground color to be used for the titles of collapsible panes.
	 */
	protected static final Color headerForeground = new ColorUIResource(Color.black);
	
	/**
	 * The extension this painter belongs to.
	 */
	protected CezanneJideExtension extension;
	
	/**
	 * The ThemePainter we delegate most behavior to.
	 */
	protected ThemePainter delegate;
	
	protected MethodInvoker popupMenuSeparatorInvoker;
	
	protected MethodInvoker statusBarSeparatorInvoker;

	protected MethodInvoker toolBarSeparatorInvoker;
	
	public CezanneJideThemePainter(
		CezanneJideExtension extension,
		ThemePainter delegate
	) {
		this.extension = extension;
		this.delegate = delegate;
	}
	
	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI
	 * and lets it paint its background. If there is no CezanneUI, lets the 
	 * delegate handle it.
	 */
	public void paintButtonBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		paintButtonBackground(c, g, r, orientation, state, true);
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI
	 * and lets it paint its background. If there is no CezanneUI, lets the 
	 * delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintButtonBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int, boolean)
	 */
	@Override
	public void paintButtonBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state, 
		boolean paintBackground
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, paintBackground, state)) {
			delegate.paintButtonBackground(c, g, r, orientation, state, paintBackground);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI
	 * and lets it paint its background. If there is no CezanneUI, lets the 
	 * delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintHeaderBoxBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintHeaderBoxBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			delegate.paintHeaderBoxBackground(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI
	 * and lets it paint its background. If there is no CezanneUI, lets the 
	 * delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintDividerBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintDividerBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			delegate.paintDividerBackground(c, g, r, orientation, state);
		}
	}

	/**
	 * Lets the delegate paint the gripper if the <code>JComponent</code> <code>c</code> has no
	 * CezanneUI. Otherwise nothing is painted.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintGripper(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintGripper(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(CezanneUtil.getCezanneUI(c) == null) {
			delegate.paintGripper(c, g, r, orientation, state);
		}
	}
	
	/**
	 * Lets the delegate fill the background.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#fillBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int, java.awt.Color)
	 */
	@Override
	public void fillBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state, 
		Color color
	) {
		delegate.fillBackground(c, g, r, orientation, state, color);
	}
	
	@Override
	public Color getBackgroundDk() {
		return delegate.getBackgroundDk();
	}
	
	@Override
	public Color getBackgroundLt() {
		return delegate.getBackgroundLt();
	}
	
	@Override
	public Color getColor(Object key) {
		return delegate.getColor(key);
	}
	
	@Override
	public Color getControl() {
		return delegate.getControl();
	}
	
	@Override
	public Color getControlDk() {
		return delegate.getControlDk();
	}
	
	@Override
	public Color getControlLt() {
		return delegate.getControlLt();
	}
	
	@Override
	public Color getControlShadow() {
		return delegate.getControlShadow();
	}
	
	@Override
	public Color getGripperForeground() {
		return delegate.getGripperForeground();
	}
	
	@Override
	public Color getGripperForegroundLt() {
		return delegate.getGripperForegroundLt();
	}
	
	@Override
	public Color getMenuItemBackground() {
		return delegate.getMenuItemBackground();
	}
	
	@Override
	public Color getMenuItemBorderColor() {
		return delegate.getMenuItemBorderColor();
	}
	
	@Override
	public Color getOptionPaneBannerDk() {
		return delegate.getOptionPaneBannerDk();
	}
	
	@Override
	public Color getOptionPaneBannerForeground() {
		return delegate.getOptionPaneBannerForeground();
	}
	
	@Override
	public Color getOptionPaneBannerLt() {
		return delegate.getOptionPaneBannerLt();
	}
	
	@Override
	public Color getSelectionSelectedDk() {
		return delegate.getSelectionSelectedDk();
	}
	
	@Override
	public Color getSelectionSelectedLt() {
		return delegate.getSelectionSelectedLt();
	}
	
	@Override
	public Color getSeparatorForeground() {
		return delegate.getSeparatorForeground();
	}
	
	@Override
	public Color getSeparatorForegroundLt() {
		return delegate.getSeparatorForegroundLt();
	}
	
	@Override
	public Color getTabAreaBackgroundDk() {
		return delegate.getTabAreaBackgroundDk();
	}
	
	@Override
	public Color getTabAreaBackgroundLt() {
		return delegate.getTabAreaBackgroundLt();
	}
	
	@Override
	public Color getTabbedPaneSelectDk() {
		return delegate.getTabbedPaneSelectDk();
	}
	
	@Override
	public Color getTabbedPaneSelectLt() {
		return delegate.getTabbedPaneSelectLt();
	}

	@Override
	public void paintContentBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(CezanneCoreJideUtil.isCezanneComponent(c.getParent())) {
			return;
		}
		
		delegate.paintContentBackground(c, g, r, orientation, state);
	}
	
	@Override
	public void paintMenuItemBackground(JComponent c, Graphics g, Rectangle r, int orientation, int state, boolean flag) {
		delegate.paintMenuItemBackground(c, g, r, orientation, state, flag);
	}
	
	@Override
	public void paintMenuItemBackground(JComponent c, Graphics g, Rectangle r, int orientation, int state) {
		delegate.paintMenuItemBackground(c, g, r, orientation, state);
	}
	
	@Override
	public void paintMenuShadow(JComponent c, Graphics g, Rectangle r, int orientation, int state) {
		delegate.paintMenuShadow(c, g, r, orientation, state);
	}
	
	@Override
	public void paintSelectedMenu(JComponent c, Graphics g, Rectangle r, int orientation, int state) {
		delegate.paintSelectedMenu(c, g, r, orientation, state);
	}
	
	/**
	 * Returns the content background color defined by {@code CezanneUtil}.
	 * 
	 * @return the content background color for collapsible panes.
	 */
	public Color getCollapsiblePaneContentBackground() {
		return CezanneUtil.CONTENT_BACKGROUND;
	}

	/**
	 * Returns the delegate's <code>CollapsiblePaneTitleButtonBackground</code>.
	 * 
	 * @return the delegate's <code>CollapsiblePaneTitleButtonBackground</code>.
	 */
	@Override
	public ImageIcon getCollapsiblePaneTitleButtonBackground() {
		return delegate.getCollapsiblePaneTitleButtonBackground();
	}

	/**
	 * Returns the delegate's <code>CollapsiblePaneTitleButtonBackgroundEmphasized</code>.
	 * 
	 * @return the delegate's <code>CollapsiblePaneTitleButtonBackgroundEmphasized</code>.
	 */
	@Override
	public ImageIcon getCollapsiblePaneTitleButtonBackgroundEmphasized() {
		return delegate.getCollapsiblePaneTitleButtonBackgroundEmphasized();
	}

	/**
	 * Returns the foreground color of the collapsible pane title when it is not focused.
	 * 
	 * @return The color to use as the foreground for titles in unfocused collapsible panes.
	 */
	public Color getCollapsiblePaneTitleForeground() {
    	return headerForeground;
	}

	/**
	 * Returns the foreground color of the emphasized collapsible pane title when it is not 
	 * focused.
	 * 
	 * @return The color to use as the foreground for titles in unfocused collapsible panes that are 
	 * marked as emphasized.
	 */
	public Color getCollapsiblePaneTitleForegroundEmphasized() {
    	return headerForeground;
	}

	/**
	 * Returns the foreground color of the collapsible pane title when it is focused.
	 * 
	 * @return The color to use as the foreground for titles in focused collapsible panes.
	 */
	public Color getCollapsiblePaneFocusTitleForeground() {
    	return headerForeground;
	}

	/**
	 * Returns the foreground color of the emphasized collapsible pane title when it 
	 * is focused.
	 * 
	 * @return The color to use as the foreground for titles in focused collapsible panes that are 
	 * marked as emphasized.
	 */
	public Color getCollapsiblePaneFocusTitleForegroundEmphasized() {
    	return headerForeground;
	}

	/**
	 * Returns the blank icon.
	 * 
	 * @return the blank icon.
	 */
	public ImageIcon getCollapsiblePaneUpIcon() {
    	return blankIcon;
	}

	/**
	 * Returns the blank icon.
	 * 
	 * @return the blank icon.
	 */
	public ImageIcon getCollapsiblePaneUpIconEmphasized() {
		return blankIcon;
	}

	/**
	 * Returns the same icon as {@link #getCollapsiblePaneUpIcon()}.
	 * 
	 * @return the up icon.
	 */
	public ImageIcon getCollapsiblePaneUpMask() {
    	return getCollapsiblePaneUpIcon();
	}

	/**
	 * Returns the blank icon.
	 * 
	 * @return the blank icon.
	 */
	public ImageIcon getCollapsiblePaneDownIcon() {
		return blankIcon;
	}

	/**
	 * Returns the blank icon.
	 * 
	 * @return the blank icon.
	 */
	public ImageIcon getCollapsiblePaneDownIconEmphasized() {
		return blankIcon;
	}

	/**
	 * Returns the same icon as {@link #getCollapsiblePaneDownIcon()}.
	 * 
	 * @return the down icon.
	 */
	public ImageIcon getCollapsiblePaneDownMask() {
		return getCollapsiblePaneDownIcon();
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCollapsiblePaneTitlePaneBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCollapsiblePaneTitlePaneBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(findCollapsiblePaneUI(c), g, r, true, state)) {
			delegate.paintCollapsiblePaneTitlePaneBackground(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCollapsiblePaneTitlePaneBackgroundEmphasized(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCollapsiblePaneTitlePaneBackgroundEmphasized(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(findCollapsiblePaneUI(c), g, r, true, state)) {
			delegate.paintCollapsiblePaneTitlePaneBackgroundEmphasized(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCollapsiblePaneTitlePaneBackgroundPlain(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCollapsiblePaneTitlePaneBackgroundPlain(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(findCollapsiblePaneUI(c), g, r, true, state)) {
			delegate.paintCollapsiblePaneTitlePaneBackgroundPlain(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCollapsiblePaneTitlePaneBackgroundPlainEmphasized(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCollapsiblePaneTitlePaneBackgroundPlainEmphasized(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(findCollapsiblePaneUI(c), g, r, true, state)) {
			delegate.paintCollapsiblePaneTitlePaneBackgroundPlainEmphasized(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCollapsiblePaneTitlePaneBackgroundSeparator(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCollapsiblePaneTitlePaneBackgroundSeparator(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(findCollapsiblePaneUI(c), g, r, true, state)) {
			delegate.paintCollapsiblePaneTitlePaneBackgroundSeparator(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCollapsiblePaneTitlePaneBackgroundSeparatorEmphasized(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCollapsiblePaneTitlePaneBackgroundSeparatorEmphasized(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(findCollapsiblePaneUI(c), g, r, true, state)) {
			delegate.paintCollapsiblePaneTitlePaneBackgroundSeparatorEmphasized(c, g, r, orientation, state);
		}
	}

	/**
	 * Returns the AUI's TitlePane, if there is any.
	 * 
	 * @param c the component whose CezanneUI might have a TitlePane.
	 * 
	 * @return a <code>CezanneUI</code> painting the title pane of a collapsible pane, or
	 *         <code>null</code> if none is found. 
	 */
	protected CezanneUI<JComponent> findCollapsiblePaneUI(JComponent c) {
		final CezanneAttachedUI attachedUI = CezanneUtil.getAttachedUI(c);
		if(attachedUI instanceof CezanneJideCollapsiblePaneAUI) {
			CezanneJideCollapsiblePaneAUI aui = (CezanneJideCollapsiblePaneAUI)attachedUI;
			return aui.getTitlePane();
		}
		
		return null;
    }

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCollapsiblePanesBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCollapsiblePanesBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			delegate.paintCollapsiblePanesBackground(c, g, r, orientation, state);
		}
	}
	
	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI 
	 * and lets it paint its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintTabAreaBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintTabAreaBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		CezanneJideTabbedPaneAUI aui = (CezanneJideTabbedPaneAUI)CezanneUtil.getAttachedUI((JideTabbedPane)c);
		if(aui != null && paintRegionBackground(aui.getTabAreaManager(), g, r, true, state)) {
			return;
		}
		delegate.paintTabAreaBackground(c, g, r, orientation, state);
	}

	/**
	 * Gets the UI for the <code>JComponent</code> <code>c</code> and lets 
	 * it paint the tab with the correct state. 
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintTabBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Shape, java.awt.Color[], int, int)
	 */
	@Override
	public void paintTabBackground(
		JComponent c, 
		Graphics g, 
		Shape path, 
		Color[] rgb, 
		int orientation, 
		int state
	) {
		CezanneJideTabbedPaneAUI aui = (CezanneJideTabbedPaneAUI)CezanneUtil.getAttachedUI((JideTabbedPane)c);
		if(aui != null) {
			aui.getTabUI().paintTab(g, path.getBounds(), toRegionFlags(state));
			return;
		}
		delegate.paintTabBackground(c, g, path, rgb, orientation, state);
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintTabContentBorder(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintTabContentBorder(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		CezanneJideTabbedPaneAUI aui = (CezanneJideTabbedPaneAUI)CezanneUtil.getAttachedUI((JideTabbedPane)c);
		if(aui != null && paintRegionBackground(aui.getContentManager(), g, r, true, state)) {
			return;
		}
		delegate.paintTabContentBorder(c, g, r, orientation, state);
	}

	@Override
	public void paintSidePaneItemBackground(
		JComponent c, 
		Graphics g, 
		Rectangle path, 
		Color[] rgb, 
		int orientation, 
		int status
	) {
		delegate.paintSidePaneItemBackground(c, g, path, rgb, orientation, status);
	}
	
	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintDockableFrameBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintDockableFrameBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, false, state)) {
			delegate.paintDockableFrameBackground(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintDockableFrameTitlePane(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintDockableFrameTitlePane(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(CezanneUtil.getAttachedUI(c) == null) {
			// No attached UI yet, so install one.
			DockingViewTitleUI.install(c);
		}
		
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			delegate.paintDockableFrameTitlePane(c, g, r, orientation, state);
		}
	}

	/**
	 * Returns the UIManager's color for the active title bar foreground.
	 * 
	 * @return the color looked up in the UIManager.
	 */
	public Color getDockableFrameTitleBarActiveForeground() {
		return UIManager.getColor(lookupKeys[8]);
	}

	/**
	 * Returns the UIManager's color for the inactive title bar foreground.
	 * 
	 * @return the color looked up in the UIManager.
	 */
	public Color getDockableFrameTitleBarInactiveForeground() {
		return UIManager.getColor(lookupKeys[7]);
	}

	/**
	 * Returns the UIManager's color for the title bar background.
	 * 
	 * @return the color looked up in the UIManager.
	 */
	public Color getTitleBarBackground() {
		return UIManager.getColor(lookupKeys[2]);
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCommandBarBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCommandBarBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			delegate.paintCommandBarBackground(c, g,	r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintFloatingCommandBarBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintFloatingCommandBarBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			delegate.paintFloatingCommandBarBackground(c, g, r, orientation, state);
		}
	}

	/**
	 * Lets the delegate paint the command bar title pane.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintCommandBarTitlePane(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintCommandBarTitlePane(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		delegate.paintCommandBarTitlePane(c, g, r, orientation, state);
	}

	/**
	 * Returns the delegate's command bar title bar background.
	 * 
	 * @return the delegate's command bar title bar background.
	 */
	@Override
	public Color getCommandBarTitleBarBackground() {
		return delegate.getCommandBarTitleBarBackground();
	}
	
	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI and lets it update the component.
	 * If there is no such UI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintStatusBarBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintStatusBarBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		ComponentUI ui = CezanneUtil.getComponentUI(c);
		if(ui != null) {
			ui.update(g, c);
		}
		else {
			delegate.paintStatusBarBackground(c, g, r, orientation, state);
		}
	}

	/**
	 * Lets the attached UI paint the separator's background. If there is none, 
	 * {@code jidePaintStatusBarSeparator(JComponent, Graphics, Rectangle, int, int)} is invoked.
	 */
	@ReflectionTarget
	public void paintStatusBarSeparator(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			jidePaintStatusBarSeparator(c, g, r, orientation, state);
		}
	}

	/**
	 * Looks up the <code>JComponent</code> <code>c</code>'s UI for a CezanneUI and lets it paint
	 * its background. If there is no CezanneUI, lets the delegate handle it.
	 * 
	 * @see com.jidesoft.plaf.basic.ThemePainter#paintChevronBackground(javax.swing.JComponent, java.awt.Graphics, java.awt.Rectangle, int, int)
	 */
	@Override
	public void paintChevronBackground(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(!paintRegionBackground(CezanneUtil.getAttachedUI(c), g, r, true, state)) {
			delegate.paintChevronBackground(c, g, r, orientation, state);
		}
	}

	@Override
	public void paintChevronMore(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		delegate.paintChevronMore(c, g, r, orientation, state);
	}

	@Override
	public void paintChevronOption(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		delegate.paintChevronOption(c, g, r, orientation, state);
	}

	@Override
	public void paintFloatingChevronOption(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		delegate.paintFloatingChevronOption(c, g, r, orientation, state);
	}

	//////////////////////////
	// Some helper methods  //
	//////////////////////////

	/**
	 * Returns a scaled version of the supplied {@code component}'s font. If the component has no
	 * font, the font of the context is used.
	 * 
	 * @param component the component to query for a preferred font.
	 * @param context the current context belonging to the component. 
	 * @return a scaled version of the preferred font, or {@code null} if there is none.
	 */
	protected Font getScaledFont(Component component, CezanneContext<?> context) {
		Font font = component.getFont();
		if(font == null && context != null) {
			font = context.getFont();
		}
		if(font != null) {
			return font.deriveFont(.6f * font.getSize());
		}
		return null;
	}

	/**
	 * Measures the content of a sortable header cell: the sort icon and, if requested, the
	 * sort index painted with the scaled font.
	 * 
	 * @see #getSortableTableHeaderColumnCellDecoratorInsets(JComponent, Graphics, Rectangle, int, int, int, Icon, int, Color, boolean)
	 * @see #paintSortableTableHeaderColumn(JComponent, Graphics, Rectangle, int, int, int, Icon, int, Color, boolean)
	 * 
	 * @param c the component that will be painted. 
	 * @param sortOrder the current sorting order.
	 * @param icon the column's sorting icon.
	 * @param sortIndex the current sorting index.
	 * @param ascending set to true if the column is sorted in ascending order.
	 */
	protected Dimension measureColumnContent(
		JComponent c, 
		int sortOrder, 
		Icon icon, 
		int sortIndex, 
		boolean ascending
	) {
		LabelRenderer renderer = LabelRenderer.DEFAULT;
		CezanneContext context = null;
		CezanneUI cu = CezanneUtil.getCezanneUI(c);
		if(cu != null) {
			context = cu.getContext();
			renderer = context.getPainter();
		}
		
		int width = (icon == null) ? 0 : icon.getIconWidth(); 
		int height = (icon == null) ? 0 : icon.getIconHeight();
		if (ascending && sortIndex != -1) {
			FontMetrics metrics = renderer.getFontMetrics2(c, getScaledFont(c, context));
			width += renderer.stringWidth2(c, metrics, String.valueOf(sortIndex + 1));
			height = Math.max(height, renderer.getFontHeight(metrics));
		}
		return new Dimension(width, height);
	}
	
	/**
	 * This method gets insets to be added to each column header's base size. 
	 * 
	 * @see #measureColumnContent(JComponent, int, Icon, int, boolean)
	 * @see #paintSortableTableHeaderColumn(JComponent, Graphics, Rectangle, int, int, int, Icon, int, Color, boolean)
	 * 
	 * @param c the component that will be painted. 
	 * @param sortOrder the current sorting order.
	 * @param icon the column's sorting icon.
	 * @param sortIndex the current sorting index.
	 * @param ascending set to true if the column is sorted in ascending order.
	 * @return the insets, or {@code null} for a north or south direction.
	 */
	public Insets getSortableTableHeaderColumnCellDecoratorInsets(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state, 
		int sortOrder, 
		Icon icon, 
		int sortIndex, 
		Color foreground, 
		boolean ascending
	) {
		CezanneDirection direction = CezanneDirection.EAST;
		Insets padding = CezanneUtil.DEFAULT_INSETS;
		Insets insets = null;

		CezanneUI cu = CezanneUtil.getCezanneUI(c);
		if(cu != null) {
			CezanneContext<?> context = cu.getContext();
			direction = CezannePropertiesTableHeader.INDICATOR_DIRECTION.get(context);
			padding = CezannePropertiesTableHeader.INDICATOR_PADDING.get(context);
		}
		
		if(direction != CezanneDirection.NORTH && direction != CezanneDirection.SOUTH) {
			Dimension dim = measureColumnContent(c, sortOrder, icon, sortIndex, ascending);
			
			boolean newOnRight = (direction == CezanneDirection.WEST);
			
			int needed = dim.width + padding.left + padding.right;
			insets = new Insets(0, newOnRight ? needed : 0, 0, newOnRight ? 0 : needed);
		}
		
		return insets;
	}

	/**
	 * Counter raised by the region painting helpers on repeated passes.
	 */
	public static int sortableColumnDepth;
	
	/**
	 * This method handles the column header painting. If the component has no AUI, the default
	 * direction and padding are used. The paint orientation is ignored in favor of the AUI.
	 * 
	 * @param c the UI delegate's component.
	 * @param g the graphics to be modified. No clipping / clearing is done here.
	 * @param r the bounds for the content.
	 * @param orientation the orientation for the table header. Ignored by CezanneUI.
	 * @param state the state of the header.
	 * @param sortOrder the sorting order.
	 * @param icon the icon, depending on the sorting order.
	 * @param sortIndex the current sorting index.
	 * @param indexForeground the color used for painting the sorting index.
	 * @param ascending set to {@code true} if the column is sorted in ascending order.
	 */
	@ReflectionTarget
	public void paintSortableTableHeaderColumn(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state, 
		int sortOrder, 
		Icon icon, 
		int sortIndex, 
		Color indexForeground,
		boolean ascending
	) {
		int pass = MethodInvoker.passCount;
		
		CezanneDirection direction = CezanneDirection.EAST;
		Insets padding = CezanneUtil.DEFAULT_INSETS;
		CezanneContext context = null;
		LabelRenderer renderer = LabelRenderer.DEFAULT;

		CezanneUI cu = CezanneUtil.getCezanneUI(c);
		if(cu != null) {
			context = cu.getContext();
			renderer = context.getPainter();
			direction = CezannePropertiesTableHeader.INDICATOR_DIRECTION.get(context);
			padding = CezannePropertiesTableHeader.INDICATOR_PADDING.get(context);
		}

		// Calculate insets for the desired content.
		Dimension dim = measureColumnContent(c, sortOrder, icon, sortIndex, ascending);

		// Increase the desired size by the padding.
		CezanneUtil.addInsets(dim, padding);

		Rectangle content = CezanneUtil.align(r, dim, direction);
		CezanneUtil.subtractInsets(content, padding);
		
		boolean leftToRight = CezanneUtil.isLeftToRight(c);
		
		/////////////////////////////
		// We paint the sort icon. //
		/////////////////////////////
		int shift = 0;
		if(icon != null) {
			shift = icon.getIconWidth();
			icon.paintIcon(
				c, g, 
				(leftToRight) ? content.x : content.x + content.width - shift, 
				content.y + (content.height - icon.getIconHeight()) / 2
			);
		}

		///////////////////////////////////////
		// We paint the current sorting index. //
		///////////////////////////////////////
		if (ascending && sortIndex != -1) {
			Font font = g.getFont();
			Color color = g.getColor();

			g.setFont(getScaledFont(c, context));
			g.setColor(indexForeground);

			// Print the string to the right of the direction indicator by default and to the left in 
			// right-to-left mode.
			final int x = (leftToRight) ? content.x + shift : content.x;

			// Top align this component.
			final int y = content.y;
			renderer.paintTextWithShadow(context, g, String.valueOf(sortIndex + 1), x, y, -1);

			g.setFont(font);
			g.setColor(color);
		}

		if(sortableColumnDepth != 0) {
			pass++;
			MethodInvoker.passCount = pass;
		}
	}
	
	/**
	 * Tries to paint the parameter rectangle using the given UI. Attached UIs and region holders
	 * are routed to their own helper; any other UI paints through its refreshed context.
	 *   
	 * @param ui the UI that will be asked to paint its background.
	 * @param g the graphics to be modified.
	 * @param r the rectangle to constrain our paint clip to.
	 * @param enabled set to true if the background painter should render an enabled - state.
	 * @param flags additional flags, e.g. for the AbstractRegionUI. 
	 *  
	 * @return true if we were able to paint.
	 */
	protected boolean paintRegionBackground(
		CezanneUI<?> ui, 
		Graphics g, 
		Rectangle r, 
		boolean enabled, 
		int flags
	) {
		if(ui == null) {
			return false;
		}
		
		if(ui instanceof AttachedUI) {
			return paintAttachedRegionBackground((AttachedUI<?>)ui, g, r, enabled, flags);
		}
		
		if(ui instanceof CezanneRegionHolder) {
			return paintLayeredRegionBackground((CezanneRegionHolder<?, ?>)ui, g, r, enabled, flags);
		}

		ui
			.getContext()
			.refresh()
			.paintBackground(g, true, enabled);

		return true;
	}

	/**
	 * Painter helper. Handles input validation and state setup before our painter is called in 
	 * order to let it paint the background for the UI.
	 *  
	 * @param attached the UI that will be asked to paint its background.
	 * @param g the graphics to be modified.
	 * @param r the rectangle to constrain our paint clip to.
	 * @param enabled set to true if the background painter should render an enabled - state.
	 * @param flags additional flags, e.g. for the AbstractRegionUI. 
	 *  
	 * @return true if we were able to paint.
	 */
	protected boolean paintAttachedRegionBackground(
		AttachedUI<?> attached, 
		Graphics g, 
		Rectangle r, 
		boolean enabled, 
		int flags
	) {
		int pass = MethodInvoker.passCount;
		
		boolean replaceBounds = attached.hasBounds();
		Rectangle oldBounds = replaceBounds ? attached.getBounds2() : null;
		
		boolean replaceState = attached.hasRegionState();
		int state = replaceState ? attached.getRegionState() : 0xffffff; 
		if(r != null) {
			attached.setBounds(r);
		}
		attached.setRegionState(attached.getRegionState() | toRegionFlags(flags));
		attached.getContext().refresh().paintBackground(g, true, enabled);
		
		if(replaceState) {
			attached.setRegionState(state);
			if(pass != 0) {
				sortableColumnDepth++;
				attached.clearRegionState();
			}
		}
		else {
			attached.clearRegionState();
		}
		
		if(replaceBounds) {
			attached.setBounds(oldBounds);
			if(pass != 0) {
				attached.clearBounds();
			}
		}
		else {
			attached.clearBounds();
		}
		
		return true;
	}
		 
	/**
	 * Painter helper. Handles input validation and state setup before our painter is called in 
	 * order to let it paint the background for the UI.
	 *  
	 * @param holder the UI, holding some regions that will be asked to paint their background.
	 * @param g the graphics to be modified.
	 * @param r the rectangle to constrain our paint clip to.
	 * @param enabled set to true if the background painter should render an enabled - state.
	 * @param flags additional flags, e.g. for the AbstractRegionUI. 
	 *  
	 * @return true if we were able to paint.
	 */
	protected boolean paintLayeredRegionBackground(
		CezanneRegionHolder<?, ?> holder, 
		Graphics g, 
		Rectangle r, 
		boolean enabled, 
		int flags
	) {
		boolean replaceState = holder.hasRegionState();
		int state = replaceState ? holder.getRegionState() : 0xffffff;
		holder.setRegionState(holder.getRegionState() | toRegionFlags(flags));
		
		if(r != null) {
			holder.setBounds(r);
		}
		
		holder
			.getContext()
			.refresh()
			.paintBackground(g, true, enabled);
		
		if(replaceState) {
			holder.setRegionState(state);
			if(MethodInvoker.passCount != 0) {
				holder.clearRegionState();
			}
		}
		else {
			holder.clearRegionState();
		}
		
		return true;
	}
	
	/**
	 * Helper to convert between JIDE's state constants and our own flags.
	 * 
	 * @param status a state constant expected from JIDE, values from {@code ThemePainter}.
	 * @return a {@code CezanneUI}-compatible set of flags for the state.
	 */
	protected int toRegionFlags(int status) {
		switch (status) {
    		case 1:
    			return 4;
    			
    		case 2:
    			return 2;
    			
    		case 3:
    			return 16;
    			
    		case 4:
    			return 1;
    			
    		case 5:
    			return 17;
    			
    		case 6:
    		case 7:
    			return 3;
    			
    		default:
    			return 0;
		}
	}

	////////////////////////////
	// Dynamic method calling //
	////////////////////////////
	/**
	 * Lets the delegate paint the popup menu separator. The delegate's method is looked up by
	 * reflection.
	 * 
	 * @param c the component to paint.
	 * @param g the graphics to be modified.
	 * @param r the rectangle to constrain our paint clip to.
	 * @param orientation hint on how to paint the component's contents.
	 * @param state a colorizer for some of the state variation.
	 */
	@ReflectionTarget
	public void paintPopupMenuSeparator(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(popupMenuSeparatorInvoker == null) {
			popupMenuSeparatorInvoker = new MethodInvoker(
				ThemePainter.class, 
				new String[] {
					lookupKeys[1],
					lookupKeys[0],
				},
				new Class[] {
					JComponent.class, 
					Graphics.class, 
					Rectangle.class, 
					int.class,
					int.class
				}
			);
		}

		// Since we are reflecting, we might not be able to invoke the paint, since the ThemePainter 
		// might not expose the methods we are delegating to.
		popupMenuSeparatorInvoker.invoke(
			delegate, 
			new Object[] { 
				c, g, r, orientation, state 
			}
		);
	}

	/**
	 * Reflection helper - delegates to {@code paintPopupMenuSeparator(JComponent, Graphics, Rectangle, int, int)}.
	 * 
	 * @see #paintPopupMenuSeparator(JComponent, Graphics, Rectangle, int, int)
	 */
	@ReflectionTarget
	public void paintPopupMenuSepartor(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		paintPopupMenuSeparator(c, g, r, orientation, state);
	}

	/**
	 * Lets the delegate paint the status bar separator. The delegate's method is looked up by
	 * reflection.
	 * 
	 * @param c the component to paint.
	 * @param g the graphics to be modified.
	 * @param r the rectangle to constrain our paint clip to.
	 * @param orientation hint on how to paint the component's contents.
	 * @param state a colorizer for some of the state variation.
	 */
	@ReflectionTarget
	public void jidePaintStatusBarSeparator(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(statusBarSeparatorInvoker == null) {
			statusBarSeparatorInvoker = new MethodInvoker(
				ThemePainter.class, 
				new String[] {
					lookupKeys[4],
					lookupKeys[3],
				},
				new Class[] {
					JComponent.class, 
					Graphics.class, 
					Rectangle.class, 
					int.class,
					int.class
				}
			);
		}

		// Since we are reflecting, we might not be able to invoke the paint, since the ThemePainter 
		// might not expose the methods we are delegating to.
		statusBarSeparatorInvoker.invoke(
			delegate, 
			new Object[] { 
				c, g, r, orientation, state 
			}
		);
	}

	/**
	 * Reflection helper - delegates to {@code paintStatusBarSeparator(JComponent, Graphics, Rectangle, int, int)}.
	 * 
	 * @see #paintStatusBarSeparator(JComponent, Graphics, Rectangle, int, int)
	 */
	@ReflectionTarget
	public void paintStatusBarSepartor(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		paintStatusBarSeparator(c, g, r, orientation, state);
	}

	/**
	 * Lets the delegate paint the tool bar separator. The delegate's method is looked up by
	 * reflection.
	 * 
	 * @param c the component to paint.
	 * @param g the graphics to be modified.
	 * @param r the rectangle to constrain our paint clip to.
	 * @param orientation hint on how to paint the component's contents.
	 * @param state a colorizer for some of the state variation.
	 */
	@ReflectionTarget
	public void paintToolBarSeparator(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		if(toolBarSeparatorInvoker == null) {
			toolBarSeparatorInvoker = new MethodInvoker(
				ThemePainter.class, 
				new String[] {
					lookupKeys[5],
					lookupKeys[6],
				},
				new Class[] {
					JComponent.class, 
					Graphics.class, 
					Rectangle.class, 
					int.class,
					int.class
				}
			);
		}

		// Since we are reflecting, we might not be able to invoke the paint, since the ThemePainter 
		// might not expose the methods we are delegating to.
		toolBarSeparatorInvoker.invoke(
			delegate, 
			new Object[] { 
				c, g, r, orientation, state 
			}
		);
	}

	/**
	 * Reflection helper - delegates to {@code paintToolBarSeparator(JComponent, Graphics, Rectangle, int, int)}.
	 * 
	 * @see #paintToolBarSeparator(JComponent, Graphics, Rectangle, int, int)
	 */
	@ReflectionTarget
	public void paintToolBarSepartor(
		JComponent c, 
		Graphics g, 
		Rectangle r, 
		int orientation, 
		int state
	) {
		paintToolBarSeparator(c, g, r, orientation, state);
	}

	/**
	 * Helper class for invoking methods on a class by reflection.<br>
	 * 
	 * Problems while looking up or invoking the method are logged. If no method could be found,
	 * invoking does nothing.
	 * 
	 * All method names are tried in order; a method found for a later name replaces one found
	 * for an earlier name.
	 * 
	 * @see Method#getName
	 */
	protected static class MethodInvoker {
		/**
		 * Our logger.
		 */
		protected static final Logger LOG = Logger.getLogger(MethodInvoker.class);

		/**
		 * Pass counter checked while resolving and painting.
		 */
		public static int passCount;

		/**
		 * The class we are reflecting on.
		 */
		protected Class<?> targetClass;

		/**
		 * The names we try to use.
		 */
		protected String[] methodNames;

		/**
		 * The parameters we look for.
		 */
		protected Class<?>[] parameterTypes;

		/**
		 * The resolved method to invoke.
		 */
		protected Method method;

		/**
		 * True if we have resolved the reflection for a certain reflection target.
		 */
		protected boolean resolved;

		/**
		 * Creates a new invoker.
		 * 
		 * @param lookup the {@code Class} to extract the {@code Method} from.
		 * @param methodNames list of method names to try for invoking.
		 * @param parameterTypes the parameters requested by the method.
		 */
		public MethodInvoker(Class<?> lookup, String[] methodNames, Class<?>[] parameterTypes) {
			this.targetClass = lookup;
			this.methodNames = methodNames;
			this.parameterTypes = parameterTypes;
		}

		/**
		 * Resolves the method on the first call and invokes it, if one was found.
		 * 
		 * @param reflected our invocation target.
		 * @param args the arguments requested by the method that will be passed to the reflected call.
		 */
		public void invoke(Object reflected, Object[] args) {
			int pass = passCount;
			
			if(!resolved) {
				lookup:
				{
					for(String name : methodNames) {
						try {
							method = targetClass.getMethod(name, parameterTypes);
							
							if(pass != 0) {
								break lookup;
							}
						}
						catch (SecurityException e) {
							LOG.warn(
								this, 
								messages[3] + name + 
								messages[5] + targetClass.getName() + 
								messages[0],
								e
							);
						}
						catch (NoSuchMethodException e) {
							// try another.
						}
						
						if(pass != 0) {
							break;
						}
					}
					
					try {
						if(method == null) {
							LOG.warn(
								this, 
									messages[2] + 
									Arrays.toString(this.methodNames) +
								messages[4] + targetClass.getName() + 
								messages[0]
							);
						}
					}
					catch (SecurityException e) {
						throw e;
					}
				}
				
				resolved = true;
			}
			
			// A method was found earlier, so let us invoke it.
			if(method != null) {
				try {
					method.invoke(reflected, args);
				}
				catch (Throwable e) {
					LOG.warn(
						this, 
						messages[1] + method.getName() + 
						messages[5] + targetClass.getName() + 
						messages[0],
						e
					);
				}
			}
		}

		private static final String[] messages = new String[] {
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage("")
		};

		/**
		 * Decodes an encoded message.
		 */
		private static String decodeMessage(String encoded) {
			char[] chars = encoded.toCharArray();
			for(int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 23;
						break;
					case 1:
						key = 79;
						break;
					case 2:
						key = 2;
						break;
					case 3:
						key = 92;
						break;
					default:
						key = 114;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	}

	private static final String[] lookupKeys = new String[] {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
        };

	/**
	 * Decodes an encoded lookup key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 23;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 71;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
