package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Tells the components of the JIDE libraries apart, without needing them at run time.
 */
@CodeGroup("cezanne-util")
public class CezanneCoreJideUtil {

	/**
	 * The classes are named by string, so this class loads without JIDE on the class path.
	 */
	protected static final SafeType ABSTRACT_COMBO_BOX = new SafeType("com.jidesoft.combobox.AbstractComboBox");
	/**
	 * The '$' marks a nested class, in the binary name form the class loader uses.
	 */
	protected static final SafeType COMBO_BOX_EDITOR = new SafeType("com.jidesoft.combobox.AbstractComboBox$EditorComponent");
	protected static final SafeType POPUP_PANEL = new SafeType("com.jidesoft.combobox.PopupPanel");
	protected static final SafeType COMMAND_MENU_BAR = new SafeType("com.jidesoft.action.CommandMenuBar");
	protected static final SafeType COMMAND_BAR = new SafeType("com.jidesoft.action.CommandBar");
	protected static final SafeType JIDE_BUTTON = new SafeType("com.jidesoft.swing.JideButton");
	protected static final SafeType JIDE_SPLIT_BUTTON = new SafeType("com.jidesoft.swing.JideSplitButton");
	protected static final SafeType COLLAPSIBLE_PANE = new SafeType("com.jidesoft.pane.CollapsiblePane");
	protected static final SafeType JIDE_TABBED_PANE = new SafeType("com.jidesoft.swing.JideTabbedPane");
	protected static final SafeType TAB_CLOSE_BUTTON = new SafeType("com.jidesoft.plaf.basic.BasicJideTabbedPaneUI$TabCloseButton");
	protected static final SafeType DOCKABLE_FRAME = new SafeType("com.jidesoft.docking.DockableFrame");
	protected static final SafeType FRAME_TITLE_PANE = new SafeType("com.jidesoft.plaf.basic.BasicDockableFrameTitlePane");
	protected static final SafeType SIDE_PANE = new SafeType("com.jidesoft.swing.SidePane");
	protected static final SafeType JIDE_SPLIT_PANE = new SafeType("com.jidesoft.swing.JideSplitPane");
	protected static final SafeType JIDE_SPLIT_PANE_DIVIDER = new SafeType("com.jidesoft.swing.JideSplitPaneDivider");

	/** The package all JIDE classes lie in. */
	protected static final String JIDE_PACKAGE = "com.jidesoft.";

	/** Tells whether the component is a combo box of JIDE's (an <code>AbstractComboBox</code>). */
	public static boolean isAbstractJideComboBox(final JComponent c) {
		return ABSTRACT_COMBO_BOX.matches(c);
	}

	/** Tells whether the component is the editor of a JIDE combo box. */
	public static boolean isJideComboBoxEditor(final JComponent c) {
		return COMBO_BOX_EDITOR.matches(c);
	}

	/** Tells whether the component is the popup panel of a JIDE combo box. */
	public static boolean isJideComboBoxPopup(final JComponent c) {
		return POPUP_PANEL.matches(c);
	}

	/** Tells whether the component is a menu bar of JIDE's action framework. */
	public static boolean isCommandMenuBar(final JComponent c) {
		return COMMAND_MENU_BAR.matches(c);
	}

	/** Tells whether the component is a command bar (tool bar) of JIDE's action framework. */
	public static boolean isCommandBar(final JComponent c) {
		return COMMAND_BAR.matches(c);
	}

	/** Tells whether the component is an arrow button on a command bar. */
	public static boolean isCommandBarArrowButton(final JComponent c) {
		// The parent is checked to be a JComponent before the cast. An arrow button with no parent
		// gives false.
		return c instanceof BasicArrowButton && c.getParent() instanceof JComponent && isCommandBar((JComponent) c.getParent());
	}

	/** Tells whether the component is an arrow button on a JIDE component. */
	public static boolean isJideArrowButton(final JComponent c) {
		// Here any parent of a JIDE class, or of one derived from it, counts. A null parent gives
		// false.
		return c instanceof BasicArrowButton && isJideComponent(c.getParent());
	}

	/** Tells whether the component is a <code>JideButton</code>. */
	public static boolean isJideButton(final JComponent c) {
		return JIDE_BUTTON.matches(c);
	}

	/** Tells whether the component is a <code>JideSplitButton</code>. */
	public static boolean isJideSplitButton(final Component c) {
		// This takes any Component, and non-Swing components give false.
		return c instanceof JComponent && JIDE_SPLIT_BUTTON.matches((JComponent) c);
	}

	/** Tells whether the component is a collapsible pane of JIDE's. */
	public static boolean isCollapsiblePane(final JComponent c) {
		return COLLAPSIBLE_PANE.matches(c);
	}

	/** Tells whether the component is a <code>JideTabbedPane</code>. */
	public static boolean isJideTabbedPane(final Component c) {
		// This takes any Component, and non-Swing components give false.
		return c instanceof JComponent && JIDE_TABBED_PANE.matches((JComponent) c);
	}

	/** Tells whether the component is one of the buttons (close, scroll, list) of a <code>JideTabbedPane</code>. */
	public static boolean isJideTabbedPaneButton(final Component c) {
		// The test is against the TabCloseButton type, and non-Swing components give false.
		return c instanceof JComponent && TAB_CLOSE_BUTTON.matches((JComponent) c);
	}

	/** Tells whether the component is a dockable frame of JIDE's docking framework. */
	public static boolean isDockableFrame(final Component c) {
		// This takes any Component, and non-Swing components give false.
		return c instanceof JComponent && DOCKABLE_FRAME.matches((JComponent) c);
	}

	/** Tells whether the component is the title bar of a dockable frame. */
	public static boolean isFrameTitleBar(final JComponent c) {
		return FRAME_TITLE_PANE.matches(c);
	}

	/** Tells whether the component is a <code>SidePane</code>. */
	public static boolean isSidePane(final JComponent c) {
		return SIDE_PANE.matches(c);
	}

	/** Tells whether the component is a <code>JideSplitPane</code>. */
	public static boolean isJideSplitPane(final JComponent c) {
		return JIDE_SPLIT_PANE.matches(c);
	}

	/** Tells whether the component is the divider of a <code>JideSplitPane</code>. */
	public static boolean isJideSplitPaneDivider(final JComponent c) {
		return JIDE_SPLIT_PANE_DIVIDER.matches(c);
	}

	/** Tells whether the component is of a class of JIDE's (or derived from one). */
	public static boolean isJideComponent(final Component c) {
		// The walk goes up through the superclasses, so application classes derived from JIDE's
		// count. A null component gives false.
		for (Class<?> type = c == null ? null : c.getClass(); type != null; type = type.getSuperclass()) {
			if (type.getName().startsWith(JIDE_PACKAGE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tells whether the component wants plain colors instead of color UI resources: JIDE's
	 * components take a UI resource color as "not set" and replace it.
	 */
	public static boolean requiresPlainColor(final JComponent c) {
		// Every JIDE component, and every component derived from one, needs plain colors.
		return isJideComponent(c);
	}

	/**
	 * Tells whether the tabbed pane shows its tabs page by page (scroll layout) and so
	 * needs the paged UI.
	 */
	public static boolean usePagedTabbedPaneUI(final Component c) {
		// This holds for any JTabbedPane in scroll tab layout. A wrap layout or any other
		// component gives false.
		return c instanceof JTabbedPane && ((JTabbedPane) c).getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT;
	}
}
