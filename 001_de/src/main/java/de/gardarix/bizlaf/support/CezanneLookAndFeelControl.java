package de.gardarix.bizlaf.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;

/**
 * Utility class for basic look & feel control.
 */
public abstract class CezanneLookAndFeelControl {

	/**
	 * Property name for attaching the style to a component as client property.
	 * <p>
	 * The property is defined as {@link String}.
	 */
	protected static final String TAG_PROPERTYNAME = "Cezanne.Tag";

	/**
	 * Entry in the look & feel's {@link UIManager#getDefaults() UI defaults} to do
	 * some {@link #invokeRemoteCezanneMethod(String, Object...) remote method
	 * invocation} in Cezanne.
	 */
	protected static final String UI_DEFAULTS_KEY_REMOTE_CEZANNE_METHOD_INVOCATION = "Cezanne.RemoteMethodInvocation";

	/**
	 * Entry in the look & feel's {@link UIManager#getDefaults() UI defaults} to get
	 * a signature of the current product and runtime version.
	 */
	protected static final String UI_DEFAULTS_KEY_PRODUCT_RUNTIME_SIGNATURE = "Cezanne.productRuntimeSignature";

	/**
	 * Property name for attaching the transition enabled/disabled state.
	 * <p>
	 * If present, the property is defined as <code>Boolean.FALSE</code>. Absence
	 * of the property means, that transitions aren't disabled.
	 */
	protected static final String CLIENTPROPERTYNAME_TRANSITIONS_ENABLED = "Cezanne.TransitionsEnabled";

	/**
	 * Property name for attaching the render component marker.
	 * <p>
	 * If present, the property is defined as <code>Object</code> and the marker is
	 * used to detect, if an attached component is part of the rendering phase of
	 * Cezanne.
	 */
	protected static final String CLIENTPROPERTYNAME_RENDER_COMPONENT_MARK = "Cezanne.RenderComponentMark";

	/**
	 * Name of a remote Cezanne method to refresh the graphics context of an
	 * attached component.
	 */
	protected static final String REMOTE_METHOD_NAME_REFRESH_CONTEXT = "refreshContext";

	/**
	 * Name of a remote Cezanne method to update the style of an attached component.
	 */
	protected static final String REMOTE_METHOD_NAME_UPDATE_STYLE = "updateStyle";

	/**
	 * A default dummy color UI resource.
	 */
	protected static final ColorUIResource DUMMY_COLOR_UI_RESOURCE = new ColorUIResource(0);

	/**
	 * Sets the style for a component.
	 *
	 * @param component the component which should be used, maybe <code>null</code>.
	 * @param style     the style which should be used, maybe <code>null</code>.
	 */
	public void setStyle(JComponent component, String style) {
		// A null component is a no-op; a null style clears the property.
		if (component == null)
			return;

		// Stored before the update is requested so the remote update reads the new value.
		component.putClientProperty(TAG_PROPERTYNAME, style);

		// check if the given component is currently rendered in Cezanne;
		// if so, add component to the update cycle
		if (component.getClientProperty(CLIENTPROPERTYNAME_RENDER_COMPONENT_MARK) != null)
			invokeRemoteCezanneMethod(REMOTE_METHOD_NAME_UPDATE_STYLE, component);
	}

	/**
	 * Gets the style for a component.
	 *
	 * @param component the component which should be used, maybe <code>null</code>.
	 * @return the style which is used, maybe <code>null</code>.
	 */
	public String getStyle(JComponent component) {
		if (component == null)
			return null;

		// Values of any other type are reported as no style.
		Object clientStyleObject = component.getClientProperty(TAG_PROPERTYNAME);
		if (!(clientStyleObject instanceof String))
			return null;

		return (String) clientStyleObject;
	}

	/**
	 * Removes the style for a component.
	 *
	 * @param component the component which should be used, maybe <code>null</code>.
	 */
	public void removeStyle(JComponent component) {
		if (component == null)
			return;

		component.putClientProperty(TAG_PROPERTYNAME, null);

		// check if the given component is currently rendered in Cezanne;
		// if so, add component to the update cycle
		if (component.getClientProperty(CLIENTPROPERTYNAME_RENDER_COMPONENT_MARK) != null)
			invokeRemoteCezanneMethod(REMOTE_METHOD_NAME_UPDATE_STYLE, component);
	}

	/**
	 * Removes the style for a component, if the style matches the given one.
	 *
	 * @param component the component which should be used, maybe <code>null</code>.
	 * @param style     the style which should be used, maybe <code>null</code>.
	 */
	public void removeStyle(JComponent component, String style) {
		// Nothing is removed unless the current style equals the given one exactly.
		if (component == null || style == null)
			return;

		String activeStyle = getStyle(component);
		if (!style.equals(activeStyle))
			return;

		removeStyle(component);
	}

	/**
	 * Helper method to invoke some method on the Cezanne project without
	 * arguments.
	 *
	 * @param methodName the registered method name, must not be <code>null</code>.
	 *
	 * @return the invocation result, maybe <code>null</code>.
	 */
	protected Object invokeRemoteCezanneMethod(String methodName) {
		return invokeRemoteCezanneMethod(methodName, new Object[0]);
	}

	/**
	 * Helper method to invoke some method on the Cezanne project by putting a
	 * command into the look & feel's UI defaults.
	 *
	 * @param methodName the registered method name, must not be <code>null</code>.
	 * @param arguments  the optional method arguments, maybe <code>null</code> or
	 *                   empty.
	 *
	 * @return the invocation result, maybe <code>null</code>.
	 */
	protected Object invokeRemoteCezanneMethod(String methodName, Object... arguments) {
		// Third slot is left null; whatever ends up there after the put is returned, so it stays
		// null if nothing fills it.
		Object[] command = { methodName, arguments, null };
		UIDefaults uiDefaults = UIManager.getLookAndFeelDefaults();
		// The put itself is the call; it goes to the look and feel defaults, not the application
		// defaults.
		uiDefaults.put(UI_DEFAULTS_KEY_REMOTE_CEZANNE_METHOD_INVOCATION, command);
		// the result, if any, is expected in the last slot of the command
		return command[2];
	}

	// ---------------------------------------------------------------------------
	// Look & Feel specific access
	// ---------------------------------------------------------------------------

	/**
	 * Returns the {@link String} to access the look & feel by name.
	 *
	 * @return the look & feel's class name, never <code>null</code>.
	 */
	public abstract String getLookAndFeelClassName();

	/**
	 * Checks, if the application uses this look & feel.
	 *
	 * @return <code>true</code>, if the look & feel of the application is this one.
	 */
	public boolean isLookAndFeelActive() {
		return isLookAndFeelActive(getLookAndFeelClassName());
	}

	/**
	 * Checks, if the application uses this look & feel.
	 *
	 * @param lookAndFeelName the class name of the looked up look & feel.
	 *
	 * @return <code>true</code>, if the look & feel of the application is this one.
	 */
	protected boolean isLookAndFeelActive(String lookAndFeelName) {
		// No installed look and feel counts as not active.
		LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
		if (lookAndFeel == null)
			return false;
		// Exact class name match; subclasses of the look and feel do not count.
		return lookAndFeel.getClass().getName().equals(lookAndFeelName);
	}

	/**
	 * Switches the current look & feel by class name.
	 *
	 * @param lookAndFeelName the class name of the looked up look & feel.
	 * @throws ClassNotFoundException        the look & feel couldn't be found.
	 * @throws InstantiationException        the look & feel couldn't be created.
	 * @throws IllegalAccessException        the look & feel class couldn't be shared
	 *                                       by the UI manager.
	 * @throws UnsupportedLookAndFeelException the look & feel class is unknown or
	 *                                       unusable.
	 */
	public void switchLookAndFeel(String lookAndFeelName)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		// If setting fails, the exception propagates and no windows are refreshed.
		UIManager.setLookAndFeel(lookAndFeelName);
		updateUiAfterLookAndFeelSwitch();
	}

	/**
	 * Switches the current look & feel.
	 *
	 * @param lookAndFeel the looked use look & feel
	 *
	 * @throws UnsupportedLookAndFeelException the look & feel class is unknown or
	 *                                       currently unusable.
	 */
	public void switchLookAndFeel(LookAndFeel lookAndFeel) throws UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(lookAndFeel);
		updateUiAfterLookAndFeelSwitch();
	}

	/**
	 * Helper method to update the user interface after look & feel switching.
	 */
	protected void updateUiAfterLookAndFeelSwitch() {
		// Covers every window known to AWT, including hidden and owned ones.
		for (Window window : Window.getWindows())
			updateComponentTreeRoot(window);
	}

	/**
	 * Updates the specified component and its children, then revalidates and
	 * repaints it.
	 * 
	 * @param rootComponent the component to update, might be a frame.
	 */
	protected void updateComponentTreeRoot(Component rootComponent) {
		// Children get their new UIs before the root is laid out and repainted.
		updateComponentTree(rootComponent);
		rootComponent.invalidate();
		rootComponent.validate();
		rootComponent.repaint();
	}

	/**
	 * Updates the specified component and its children.
	 * 
	 * @param component the component to update, might be a frame.
	 */
	protected void updateComponentTree(Component component) {
		if (component instanceof JComponent) {
			JComponent jComponent = (JComponent) component;
			updateComponent(jComponent);
			JPopupMenu popupMenu = jComponent.getComponentPopupMenu();
			// Only a visible popup owned by this component is refreshed, as its own root.
			if (popupMenu != null && popupMenu.isVisible() && popupMenu.getInvoker() == jComponent)
				updateComponentTreeRoot(popupMenu);
		}
		Component[] children = null;
		// A menu's items are reached via getMenuComponents rather than its container children.
		if (component instanceof JMenu)
			// the menu's items live in its popup, not in the menu itself
			children = ((JMenu) component).getMenuComponents();
		else if (component instanceof Container)
			children = ((Container) component).getComponents();
		if (children != null)
			for (Component child : children)
				updateComponentTree(child);
	}

	/**
	 * Helper method to update some components like tool bars.
	 * <p>
	 * The idea of a switching look & feel is strongly compromised by some (SWING)
	 * special use cases. The most odd one is the layout of tool bars, which must be
	 * explicitly removed by setting the <b>private to JDK</b> layout instance to
	 * <code>null</code>. This method should also be a central place to expand the
	 * handling of special cases.
	 *
	 * @param component the component to update.
	 */
	protected void updateComponent(JComponent component) {
		// Special cases keep state across updateUI that the new look and feel would otherwise lose
		// or inherit.
		if (component instanceof JToolBar) {
			LayoutManager layoutManager = component.getLayout();
			// Matched by name since the layout class is not public; clearing it lets updateUI
			// install the new layout.
			if (layoutManager != null && layoutManager.getClass().getName().contains("SynthToolBarLayoutManager"))
				// Look & feel specific layout manager type!
				component.setLayout(null);
			component.updateUI();
		} else if (component instanceof JTable) {
			JTable table = (JTable) component;
			// Nimbus derived colors are replaced by the dummy UI resource so updateUI installs
			// fresh defaults.
			Color selectionBackground = table.getSelectionBackground();
			if (selectionBackground != null && selectionBackground.getClass().getName().endsWith(".nimbus.DerivedColor"))
				table.setSelectionBackground(DUMMY_COLOR_UI_RESOURCE);
			Color selectionForeground = table.getSelectionForeground();
			if (selectionForeground != null && selectionForeground.getClass().getName().endsWith(".nimbus.DerivedColor"))
				table.setSelectionForeground(DUMMY_COLOR_UI_RESOURCE);
			// Grid lines and spacing are saved because updateUI resets them to look and feel
			// defaults.
			boolean horizontalLinesVisible = table.getShowHorizontalLines();
			boolean verticalLinesVisible = table.getShowVerticalLines();
			Dimension intercellSpacings = table.getIntercellSpacing();
			// updateUI runs twice in a row; keep both calls together ahead of restoring the saved
			// grid settings.
			table.updateUI();
			table.updateUI();
			// Restored last so the saved values override what updateUI installed.
			table.setShowHorizontalLines(horizontalLinesVisible);
			table.setShowVerticalLines(verticalLinesVisible);
			table.setIntercellSpacing(intercellSpacings);
		} else if (component instanceof JList) {
			JList list = (JList) component;
			// Same Nimbus derived color reset as for tables, so updateUI installs new selection
			// colors.
			Color selectionBackground = list.getSelectionBackground();
			if (selectionBackground != null && selectionBackground.getClass().getName().endsWith(".nimbus.DerivedColor"))
				list.setSelectionBackground(DUMMY_COLOR_UI_RESOURCE);
			Color selectionForeground = list.getSelectionForeground();
			if (selectionForeground != null && selectionForeground.getClass().getName().endsWith(".nimbus.DerivedColor"))
				list.setSelectionForeground(DUMMY_COLOR_UI_RESOURCE);
			component.updateUI();
		} else
			component.updateUI();
	}

	// ---------------------------------------------------------------------------
	// Transition support
	// ---------------------------------------------------------------------------

	/**
	 * Checks, if look & feel specific transitions are enabled for the specified
	 * component.
	 *
	 * @param component the component to check, maybe <code>null</code>.
	 *
	 * @return <code>true</code>, unless the component is <code>null</code> or has
	 *         transitions disabled.
	 */
	public boolean isTransitionsEnabled(JComponent component) {
		if (component == null)
			return false;

		Object clientTransitionsEnabledObject = component
				.getClientProperty(CLIENTPROPERTYNAME_TRANSITIONS_ENABLED);
		// Only an explicit Boolean.FALSE disables; absence or any other value means enabled.
		return !Boolean.FALSE.equals(clientTransitionsEnabledObject);
	}

	/**
	 * Enables or disables look & feel specific transitions for the specified
	 * component and lets Cezanne refresh the component's graphics context.
	 *
	 * @param component the component to prepare, maybe <code>null</code>.
	 * @param enabled   the intended state.
	 */
	public void setTransitionsEnabled(JComponent component, boolean enabled) {
		if (component == null)
			return;

		// Unchanged state skips the remote refresh entirely.
		if (enabled == isTransitionsEnabled(component))
			// No change
			return;

		// Mark as disabled before the refresh
		if (!enabled)
			component.putClientProperty(CLIENTPROPERTYNAME_TRANSITIONS_ENABLED, Boolean.FALSE);

		// Let Cezanne refresh the graphics context of the component
		invokeRemoteCezanneMethod(REMOTE_METHOD_NAME_REFRESH_CONTEXT, component);

		// The mark is removed only after the refresh when enabling.
		if (enabled)
			component.putClientProperty(CLIENTPROPERTYNAME_TRANSITIONS_ENABLED, null);
	}

	// ---------------------------------------------------------------------------
	// Meta information
	// ---------------------------------------------------------------------------

	/**
	 * Gets the {@link #UI_DEFAULTS_KEY_PRODUCT_RUNTIME_SIGNATURE product and
	 * runtime signature}.
	 *
	 * @return the product runtime signature, maybe <code>null</code>.
	 */
	public String getProductRuntimeSignature() {
		// Read from the look and feel defaults; null when the key is absent or not a String.
		return UIManager.getLookAndFeelDefaults().getString(UI_DEFAULTS_KEY_PRODUCT_RUNTIME_SIGNATURE);
	}

}
