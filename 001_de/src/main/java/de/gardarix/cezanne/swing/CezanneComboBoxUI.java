/*
 * Gives a JComboBox the Cezanne look. A style context created for each installed combo box paints
 * the background and answers hit tests, and the combo box service taken from that context styles
 * the editor and the component that renders the selected value. installUI builds the context, lets
 * the basic UI install its parts, then loads the style. A property listener reloads the style and
 * the service on each style change, and uninstallUI undoes these steps in reverse. The popup,
 * renderer, editor and arrow button are Cezanne types, made by the factory methods the basic UI
 * calls.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.HoverableUI;
import de.gardarix.cezanne.swing.combobox.CezanneComboBoxEditor;
import de.gardarix.cezanne.swing.combobox.CezanneComboBoxRenderer;
import de.gardarix.cezanne.swing.combobox.CezanneComboBoxService;
import de.gardarix.cezanne.swing.combobox.CezanneComboPopup;
import de.gardarix.cezanne.swing.properties.CezannePropertiesComboBox;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Implementation of JComboBox UI; the combo box service of the style styles the renderer and editor components.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneComboBoxUI extends BasicComboBoxUI implements CezanneUI<JComboBox>, CezannePropertiesComboBox,
		HoverableUI {

	/**
	 * Non-null only between installUI and uninstallUI; getContext, update and contains use it
	 * without a null check.
	 */
	protected CezanneContext<JComboBox> context;

	/**
	 * Replaced on each updateStyle and null until the first one, which runs after super.installUI;
	 * hence the null checks in configureEditor and paintCurrentValue.
	 */
	protected CezanneComboBoxService comboBoxService;

	protected boolean rollover;

	protected final PropertyChangeListener styleListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only style changes reload the style; other property events are left to the basic
			// UI's own listeners.
			if (CezanneUtil.isStyleChange(evt)) {
				updateStyle();
			}
		}
	};

	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneComboBoxUI();
	}

	@Override
	public void installUI(JComponent c) {
		context = CezanneUtil.createContext(this, (JComboBox) c);
		super.installUI(c);
		// Runs after super.installUI, so the combo box's parts already exist when the style and
		// service are loaded.
		updateStyle();
		c.addPropertyChangeListener(styleListener);
	}

	@Override
	public void uninstallUI(JComponent c) {
		// Removed first, because a style event arriving after context is set to null would make
		// updateStyle dereference null.
		c.removePropertyChangeListener(styleListener);
		super.uninstallUI(c);
		context.updateBorder();
		context.dispose();
		context = null;
	}

	protected void updateStyle() {
		context.updateStyle();
		// Fetched after context.updateStyle, so it is read from the style just loaded.
		comboBoxService = COMBO_BOX_SERVICE.get(context);
	}

	public CezanneComboBoxService getComboBoxService() {
		return comboBoxService;
	}

	@Override
	protected ComboPopup createPopup() {
		return new CezanneComboPopup(comboBox);
	}

	@Override
	protected ListCellRenderer createRenderer() {
		return new CezanneComboBoxRenderer(true);
	}

	@Override
	protected ComboBoxEditor createEditor() {
		return new CezanneComboBoxEditor();
	}

	@Override
	protected JButton createArrowButton() {
		return new CezanneArrowButton(CezanneDirection.SOUTH);
	}

	@Override
	public void configureEditor() {
		super.configureEditor();
		if (comboBoxService != null) {
			// Skipped while no style is loaded, as when super.installUI configures the editor
			// before updateStyle has run.
			comboBoxService.styleEditComponent(this, editor);
		}
	}

	/**
	 * The size of the shown value plus the insets of the combo box, and the arrow button's width if asked for.
	 */
	public Dimension computeContentSize(boolean withButton) {
		// Example: a display size of 100 x 20 with insets of 2 on every side gives 104 x 24; with
		// a 16 wide arrow button and withButton set, it gives 120 x 24.
		Dimension size = getDisplaySize();
		Insets insets = comboBox.getInsets();
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		if (withButton && arrowButton != null) {
			size.width += arrowButton.getPreferredSize().width;
		}
		return size;
	}

	/**
	 * Paints the selected value like the basic UI does, after the combo box service styled the renderer component.
	 */
	@Override
	public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
		ListCellRenderer renderer = comboBox.getRenderer();
		JList list = listBox;
		// Index -1 asks for the value shown in the box rather than a list row; it counts as
		// selected only while focused and while the popup is closed.
		Component c = renderer.getListCellRendererComponent(list, comboBox.getSelectedItem(), -1,
				hasFocus && !isPopupVisible(comboBox), false);
		c.setFont(comboBox.getFont());
		// A disabled combo box lends its own background to the renderer component.
		if (!comboBox.isEnabled()) {
			c.setBackground(comboBox.getBackground());
		}
		if (comboBoxService != null) {
			// Styled after the font and background are set, so the service's changes override
			// them.
			comboBoxService.styleRenderComponent(this, c);
		}
		// As in the basic UI, only a JPanel renderer is validated before painting.
		boolean shouldValidate = c instanceof JPanel;
		currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height, shouldValidate);
	}

	@Override
	public void installStyle(CezanneContext<JComboBox> context, boolean refresh) {
	}

	@Override
	@UnclarifiedRequirement
	public JComboBox getJComponent() {
		return comboBox;
	}

	@Override
	public CezanneContext<JComboBox> getContext() {
		return context;
	}

	@Override
	public int getRegionState() {
		return CezanneState.getComponentState(this);
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return null;
	}

	@Override
	public void update(Graphics g, JComponent c) {
		// The context paints the background in place of the plain fill of ComponentUI.update; the
		// inherited paint then draws the current value.
		getContext().refresh().paintBackground(g, true, false);
		paint(g, c);
	}

	@Override
	public void paint(CezanneContext<JComboBox> context, Graphics g) {
	}

	@Override
	public boolean isRollover() {
		return rollover;
	}

	@Override
	public void setRollover(boolean rollover) {
		// An unchanged state returns early, so hover events cause a repaint only on a real change.
		if (this.rollover == rollover) {
			return;
		}
		this.rollover = rollover;
		comboBox.repaint();
	}

	@Override
	public boolean contains(JComponent c, int x, int y) {
		// Hit testing follows the context rather than the plain component bounds.
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}
}
