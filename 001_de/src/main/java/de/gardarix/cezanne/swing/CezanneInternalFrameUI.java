/*
 * Swing look-and-feel delegate for JInternalFrame that sends installation, painting, hit-testing
 * and style reloads through a CezanneContext, which is created in installUI and disposed in
 * uninstallUI. installUI must create the context before super.installUI, because the base class
 * then calls installDefaults, installListeners and installKeyboardActions, and each of these
 * reaches the frame through getJComponent and the context. installStyle applies style values read
 * from the context: the frame icon, the highlight flag and the cached border. Property changes on
 * the frame can trigger a style reload, and the title bar is a CezanneInternalFrameTitlePane.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.MultiSizeImage;
import de.gardarix.cezanne.swing.properties.CezannePropertiesInternalFrame;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicInternalFrameUI;

@CodeGroup("cezanne-core")
@ReflectionTarget
public class CezanneInternalFrameUI extends BasicInternalFrameUI
	implements CezanneUI<JInternalFrame>, CezannePropertiesInternalFrame, PropertyChangeListener {
	
	/**
	 * Null before installUI and after uninstallUI; getJComponent and the other accessors
	 * dereference it, so they only work between those two calls.
	 */
	protected CezanneContext<JInternalFrame> context;
	/**
	 * Copied from the HIGHLIGHTED style value on each installStyle call and exposed through
	 * isHighlighted.
	 */
	protected boolean highlighted;
	/**
	 * Captured from the frame on a full style load only; partial loads keep the previous value.
	 */
	protected Border border;
	
	private static final String[] STRINGS;
	
	static {
		// Index 0 is a property name that forces a style refresh in propertyChange, and index 1 is
		// a key removed from the look-and-feel defaults after keyboard actions are installed.
		String[] strings = new String[2];
		strings[0] = decode("");
		strings[1] = decode("");
		STRINGS = strings;
	}
	
	// XOR-decodes an embedded string literal
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			// The XOR key depends only on the character position modulo 5, so positions 0, 5 and
			// 10 share one key, positions 1, 6 and 11 the next, and so on.
			switch (index % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 78;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 38;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		// The result is interned, so equal decoded strings share one instance.
		return new String(chars).intern();
	}
	
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		// The cast assumes Swing passes a JInternalFrame, which the BasicInternalFrameUI
		// constructor needs.
		return new CezanneInternalFrameUI((JInternalFrame) c);
	}
	
	public CezanneInternalFrameUI(JInternalFrame frame) {
		super(frame);
	}
	
	@Override
	public void installUI(JComponent c) {
		// The context must exist before super.installUI, which calls installDefaults and
		// installListeners, and both use the context.
		context = CezanneUtil.createContext(this, (JInternalFrame) c);
		super.installUI(c);
	}
	
	@Override
	public void uninstallUI(JComponent c) {
		// The base uninstall runs first while the context is still live, because uninstallDefaults
		// and uninstallListeners go through getJComponent.
		super.uninstallUI(c);
		context.dispose();
		context = null;
	}
	
	@Override
	protected void installDefaults() {
		// No base-class defaults are installed; the layout is set here and the rest comes from
		// updateStyle.
		this.internalFrameLayout = createLayoutManager();
		this.getJComponent().setLayout(this.internalFrameLayout);
		context.updateStyle();
	}
	
	@Override
	protected void uninstallDefaults() {
		getContext().updateBorder();
		// The layout is cleared only if it is still the one installed here, so a layout set by
		// application code survives uninstall.
		if (this.getJComponent().getLayout() == this.internalFrameLayout) {
			this.getJComponent().setLayout(null);
		}
	}
	
	@Override
	protected void installListeners() {
		super.installListeners();
		// Registered after the base listeners and removed before them in uninstallListeners, so
		// the two pairs mirror each other.
		getJComponent().addPropertyChangeListener(this);
	}
	
	@Override
	protected void uninstallListeners() {
		getJComponent().removePropertyChangeListener(this);
		super.uninstallListeners();
	}
	
	@Override
	public void installStyle(CezanneContext<JInternalFrame> context, boolean fullLoad) {
		Icon frameIcon = getJComponent().getFrameIcon();
		// An icon set by the application that is not a UIResource is kept; only a missing or
		// UI-supplied icon is replaced by the styled one.
		if (frameIcon == null || frameIcon instanceof UIResource) {
			Image[] frameIcons = FRAME_ICON_IMAGES.get(context);
			// With no images or an empty array, the current icon stays.
			if (frameIcons != null && frameIcons.length > 0) {
				// MultiSizeImage wraps all supplied images in one Image, so a single ImageIcon
				// carries every size.
				ImageIcon resourceIcon = new ImageIcon(new MultiSizeImage(frameIcons));
				getJComponent().setFrameIcon(resourceIcon);
			}
		}
		
		this.highlighted = HIGHLIGHTED.get(context);
		
		// A partial load reinstalls the keyboard actions, which also removes the STRINGS[1]
		// default again, and returns before the border is recaptured.
		if (!fullLoad) {
			uninstallKeyboardActions();
			installKeyboardActions();
			return;
		}
		
		border = context.getComponent().getBorder();
		
	}
	
	@UnclarifiedRequirement
	@Override
	public JInternalFrame getJComponent() {
		return context.getComponent();
	}
	
	@Override
	public CezanneContext<JInternalFrame> getContext() {
		return context;
	}
	
	@Override
	public int getRegionState() {
		// For example, a base state of 0x1 on a selected frame yields 0x11; the OR keeps every
		// other bit.
		int state = CezanneState.getComponentState(this);
		if (getJComponent().isSelected()) {
			// selected state flag
			state |= 0x10;
		}
		return state;
	}
	
	@Override
	public CezanneDirection getRegionDirection() {
		// Only maximized frames report a direction; all other frames return null.
		return frame.isMaximum() ? CezanneDirection.MAXIMIZED : null;
	}
	
	@Override
	public void update(Graphics g, JComponent c) {
		// update passes true and paint passes false as the first flag to paintBackground, and each
		// of them refreshes the context before painting.
		getContext().refresh().paintBackground(g, true, false);
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, false, false);
	}
	
	/**
	 * Nothing is drawn here for the frame itself.
	 */
	@Override
	public void paint(CezanneContext<JInternalFrame> context, Graphics g) {
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (CezanneUtil.isStyleChange(evt)) {
			context.updateStyle();
		}
		
		// For this property the title pane's component tree is restyled as well, after the frame's
		// own style update.
		if (STRINGS[0].equals(evt.getPropertyName())) {
			context.updateStyle();
			CezanneUtil.updateStyleTree((Component) getNorthPane());
		}
	}
	
	@Override
	public boolean isRollover() {
		return false;
	}
	
	@Override
	public boolean contains(JComponent c, int x, int y) {
		// Hit-testing is delegated to the context instead of the base rectangle test.
		return getContext().containsPoint(x, y);
	}
	
	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}
	
	@Override
	protected void installKeyboardActions() {
		super.installKeyboardActions();
		
		// Runs after every keyboard-action install, including the reinstall that a partial style
		// load triggers.
		UIManager.getLookAndFeelDefaults().remove(STRINGS[1]);
	}
	
	public JInternalFrame getFrame() {
		return frame;
	}
	
	public boolean isHighlighted() {
		return highlighted;
	}
	
	@Override
	protected LayoutManager createLayoutManager() {
		return new CezanneInternalFrameLayout(this);
	}
	
	@Override
	protected void uninstallComponents() {
		// Only a popup menu supplied by a UI (a UIResource) is cleared; one set by application
		// code remains.
		if (getJComponent().getComponentPopupMenu() instanceof UIResource) {
			getJComponent().setComponentPopupMenu(null);
		}
		super.uninstallComponents();
	}
	
	@Override
	protected JComponent createNorthPane(JInternalFrame w) {
		// The pane is stored in the inherited titlePane field as well as returned, so base-class
		// code that uses titlePane sees this instance.
		titlePane = new CezanneInternalFrameTitlePane(w);
		return titlePane;
	}
	
	@Override
	protected MouseInputAdapter createBorderListener(JInternalFrame w) {
		return new LeftButtonBorderListener();
	}
	
	protected class LeftButtonBorderListener extends BorderListener {
		@Override
		public void mousePressed(MouseEvent evt) {
			// Only the primary button reaches the base border handling, so right or middle presses
			// on the border neither move nor resize the frame.
			if (evt.getButton() != MouseEvent.BUTTON1) return;
			
			super.mousePressed(evt);
		}
	}
}
