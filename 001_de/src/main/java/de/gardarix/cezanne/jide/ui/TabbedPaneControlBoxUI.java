/*
 * Places the control box that holds a JideTabbedPane's scroll arrow buttons and arranges those
 * buttons inside it. installStyle caches the alignment and arrow size and builds a
 * TabButtonLayout. updateLayout derives a region from the tabbed pane's viewport and tab
 * placement, aligns the box there, and then hands the indexed arrow buttons, collected from the
 * tabbed pane's children into slots, to that layout. Size queries measure the same buttons through
 * the layout, so installStyle must run before sizing or layout.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.CezanneComponentUI;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesArrowButton;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneControlBox;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.StackLayout;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ButtonUI;

/**
 * Default implementation for the tabbed pane's button box.
 * <p>
 * The Button Box contains the tab buttons used to scroll the tabs of the parent
 * {@link JideTabbedPane} if there is more room required than available.
 * Depending on the parent's tab layout and placement options the box is
 * positioned differently.
 * </p>
 * 
 */
@CodeGroup("cezanne-jide-common")
public class TabbedPaneControlBoxUI extends CezanneComponentUI<CezanneTabbedPane> implements CezannePropertiesTabbedPaneControlBox, PropertyChangeListener {

	/**
	 * Mouse listener that is installed on the {@link TabbedPaneControlBoxUI}.
	 */
	protected static MouseInputAdapter mouseListener = new MouseInputAdapter() {
	};

	
	/**
	 * Size of the arrow buttons.
	 */
	protected int arrowSize;
	
	/**
	 * Defines the direction that is used to align the button box.
	 */
	protected CezanneDirection direction;

	/**
	 * Defines whether the button box should be placed overlapping or beside its
	 * parent.
	 */
	protected boolean overlayMode;

	/**
	 * Defines whether the buttons should be placed in compact mode.
	 */
	protected boolean compactMode;
	
	/**
	 * Layout engine used to arrange the arrow buttons.
	 */
	protected StackLayout layout;
	
	/**
	 * When true, the child scans here and in TabButtonDirections stop after the first component,
	 * and the left and right placements use the viewport's bounds unchanged.
	 */
	public static boolean debugFlag;

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
	}

	/**
	 * Retrieves the {@link JideTabbedPane} wrapped by the UI's component.
	 * 
	 * @return The wrapped {@link JideTabbedPane}
	 */
	protected JideTabbedPane getTabbedPane() {
		return getJComponent().getTabbedPane();
	}

	@Override
	public void installStyle(CezanneContext<CezanneTabbedPane> context, boolean firstLook) {
		super.installStyle(context, firstLook);

		direction = ALIGNMENT.get(context);
		arrowSize = ARROW_SIZE.get(context);
		overlayMode = OVERLAY_MODE.get(context);
		compactMode = COMPACT_MODE.get(context);
		// A new layout on each style install picks up orientation, gap, grow direction and
		// ZERO_IF_SPACELESS; getMinimumSize and layoutArrowButtons depend on it.
		layout = new TabButtonLayout(ORIENTATION.get(context) == CezanneDirection.HORIZONTAL, GAP.get(context), GROW_DIRECTION.get(context), ZERO_IF_SPACELESS.get(context));
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		// The shared empty listener makes the box the target of mouse events over it, so those
		// events do not go to components beneath it.
		getJComponent().addMouseListener(mouseListener);
		getJComponent().addMouseMotionListener(mouseListener);
	}

	@Override
	protected void removeListeners() {
		// Removed before super.removeListeners, the reverse of the order used in addListeners.
		getJComponent().removeMouseListener(mouseListener);
		getJComponent().removeMouseMotionListener(mouseListener);
		super.removeListeners();
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return CezanneDirection.forVerticalIndex(getTabbedPane().getTabPlacement());
	}

	private static final String styleBinding = decodeLiteral("");
	
	@Override
	public String getCustomStyleBindingValue() {
		return styleBinding;
	}
	
	/**
	 * Updates the position of the tabbed pane's {@link TabbedPaneControlBoxUI}
	 * instance (i.e. this instance) and its contained buttons.
	 */
	public void updateLayout() {
		CezanneTabbedPane button = getJComponent();
		JideTabbedPane tabbedPane = getTabbedPane();
		Insets paneInsets = tabbedPane.getInsets();
		// Stays 0,0,0,0 when the tab layout policy is not scroll or there is no viewport child, so
		// the box is aligned into an empty rectangle.
		Rectangle bounds = new Rectangle();

		// scroll tab layout
		if (tabbedPane.getTabLayoutPolicy() == 1) {
			JViewport viewport = getViewport();
			if (viewport != null) {
				// TOP / BOTTOM
				if (tabbedPane.getTabPlacement() == 1 || tabbedPane.getTabPlacement() == 3) {
					if (button.getComponentOrientation().isLeftToRight()) {
						// The region starts arrowSize before the viewport's right edge and runs to
						// the pane's inner right edge, less any trailing component. E.g. viewport
						// x 10, width 200 and arrowSize 16 give x 194; pane width 300 with right
						// inset 2 gives width 104, or 74 with a trailing component 30 wide.
						bounds.x = viewport.getX() + viewport.getWidth() - arrowSize;
						bounds.width = tabbedPane.getWidth() - bounds.x - paneInsets.right;
						if (tabbedPane.getTabTrailingComponent() != null)
							bounds.width -= tabbedPane.getTabTrailingComponent().getBounds().width;
					} else {
						// Right to left, the region runs from the left inset to arrowSize past the
						// viewport's left edge.
						bounds.x = paneInsets.left;
						bounds.width = viewport.getX() - paneInsets.left + arrowSize;
					}
				} else if (tabbedPane.getTabPlacement() == 2) {
					bounds.x = paneInsets.left;
					bounds.width = viewport.getWidth();
					if (debugFlag) {
						bounds.x = viewport.getX();
						bounds.width = viewport.getWidth();
					}
				} else {
					bounds.x = viewport.getX();
					bounds.width = viewport.getWidth();
				}
				switch (tabbedPane.getTabPlacement()) {
				case JideTabbedPane.LEFT:
				case JideTabbedPane.RIGHT:
					// For left and right placement the region covers the viewport's last arrowSize
					// pixels and reaches the pane's inner bottom edge.
					bounds.y = viewport.getY() + viewport.getHeight() - arrowSize;
					bounds.height = tabbedPane.getHeight() - paneInsets.bottom - bounds.y;
					if (debugFlag) {
						bounds.y = viewport.getY();
						bounds.height = viewport.getHeight();
					}
					break;
				default:
					bounds.y = viewport.getY();
					bounds.height = viewport.getHeight();
					break;
				}
			}
		}

		// The box gets its preferred size, placed in the region by CezanneUtil.align with the
		// styled direction; the buttons are arranged afterwards because they use the box's new
		// bounds.
		button.setBounds(CezanneUtil.align(bounds, button.getPreferredSize(), direction));
		layoutArrowButtons(getArrowButtons());
	}

	public AbstractButton[] getArrowButtons() {
		// Four slots filled by getButtonIndex; unfilled slots stay null, and a later button with
		// the same index overwrites an earlier one.
		AbstractButton arrows[] = new AbstractButton[4];
		for (Component element : getTabbedPane().getComponents()) {
			if (element instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) element;
				ButtonUI buttonUI = button.getUI();
				if (buttonUI instanceof IndexedButtonUI) {
					int index = ((IndexedButtonUI) buttonUI).getButtonIndex();
					if (index != -1)
						arrows[index] = button;
				}
			}
			if (debugFlag)
				break;
		}
		return arrows;
	}

	protected JViewport getViewport() {
		Component[] tabComponents = getTabbedPane().getComponents();
		for (Component element : tabComponents) {
			if (element instanceof JViewport) {
				// Returns the first JViewport child of the tabbed pane, or null if there is none.
				return (JViewport) element;
			}
			if (debugFlag)
				break;
		}
		return null;
	}
	
	protected void layoutArrowButtons(AbstractButton tabButtons[]) {
		CezanneTabbedPane scrollBox = getJComponent();
		
		// The box's bounds minus its insets, in its parent's coordinates, are the area in which
		// the arrow buttons, which are children of the tabbed pane, are arranged.
		Rectangle layoutArea = scrollBox.getBounds();
		CezanneUtil.removeInsets(layoutArea, scrollBox.getInsets());

		boolean lt2r = getTabbedPane().getComponentOrientation().isLeftToRight();
		// Passes true when the tabbed pane is laid out right to left.
		layout.arrange(layoutArea, tabButtons, !lt2r);
		
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// Preferred and minimum size are the same: the layout's measure of the arrow buttons plus
		// the box's insets.
		return getMinimumSize(c);
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		return layout.measure(getJComponent().getInsets(), getArrowButtons());
	}

	/**
	 * Restores an obfuscated string literal.
	 */
	private static String decodeLiteral(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 74;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 45;
				break;
			default:
				key = 21;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public static class TabButtonLayout extends StackLayout {
		public TabButtonLayout(boolean horizontal, int gap, CezanneDirection grow, boolean zeroIfSpaceless) {
			super(horizontal, gap, grow, zeroIfSpaceless);
		}

		@Override
		protected boolean isVisibleComponent(Component component) {
			// A null, hidden, zero-width or zero-height component takes no space, e.g. an unfilled
			// slot or a button sized 0x16.
			return isShown(component);
		}

		@Override
		protected Dimension preferredSizeOf(Component component) {
			if (component instanceof AbstractButton) {
				ButtonUI componentUI = ((AbstractButton) component).getUI();
				if (componentUI instanceof IndexedButtonUI) {
					// Indexed buttons are measured by their styled ICON_SIZE, not their preferred
					// size; the cast requires their IndexedButtonUI to also be a CezanneUI.
					CezanneUI cezanneUI = (CezanneUI) componentUI;
					return CezannePropertiesArrowButton.ICON_SIZE.get(cezanneUI.getContext());
				}
			}
			return component.getPreferredSize();
		}

		public static boolean isShown(Component component) {
			boolean visible = (component != null && component.isVisible() && component.getWidth() > 0 && component.getHeight() > 0);
			return visible;
		}
	}

}
