package de.gardarix.cezanne.servoy.ui;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

/**
 * Panel UI delegate for Servoy that applies the current style when the bound property changes.
 * 
 */
@CodeGroup("cezanne-servoy")
public class CezanneServoyPanelUI extends CezannePanelUI {
	
	/**
	 * The style update listener.
	 */
	protected PropertyChangeListener listener;
	
	/**
	 * Counter shared with <code>CezanneServoySplitPaneUI</code>.
	 */
	public static int nestingDepth;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installListeners() {
		super.installListeners();
		installListener();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallListeners() {
		uninstallListener();
		super.uninstallListeners();
	}
	
	/**
	 * Tries to apply the current style to the <code>JComponent</code>.
	 */
	protected void applyStyle() {
		JComponent component = getJComponent();
		if (component.getBorder() instanceof CezanneBorder) {
			// If CezanneBorder is already installed, we've used style recently.
			// There's no further need to update border or background.
			return;
		}
		uninstallListener();
		CezanneContext context = getContext();
		// get an updated context
		context.updateStyle();
		// set a brand new CezanneBorder
		component.setBorder(new CezanneBorder(context));
		// update the background color, unless it's a UIResource
		Color background = component.getBackground();
		if (!(background instanceof UIResource)) {
			component.setBackground(context.getColorForUsage(ColorUsage.BACKGROUND));
		}
		// override opaque
		component.setOpaque(context.isOpaque());
		JTextComponent active = findTextComponent();
		if (active != null) {
			context = CezanneUtil.getCezanneUI(active).getContext();
			active.setBorder(new CezanneBorder(context));
			active.setBackground(context.getColorForUsage(ColorUsage.BACKGROUND));
			active.setOpaque(context.isOpaque());
		}
	}
	
	/**
	 * Installs the style update listener.
	 */
	protected void installListener() {
		listener = new StyleUpdateListener(this);
		getJComponent().addPropertyChangeListener(boundPropertyName, listener);
	}
	
	/**
	 * Uninstalls the style update listener.
	 */
	protected void uninstallListener() {
		getJComponent().removePropertyChangeListener(boundPropertyName, listener);
		listener = null;
	}
	
	/**
	 * Returns the first <code>JTextComponent</code> nested in the panel, or <code>null</code>.
	 */
	protected JTextComponent findTextComponent() {
		boolean ONE_LEVEL_ONLY = CezanneServoySplitPaneUI.nested;
		JComponent component = getJComponent();
		for (Component c : component.getComponents()) {
			if (c instanceof JTextComponent) {
				return (JTextComponent) c;
			} else if (ONE_LEVEL_ONLY) {
				break;
			}
		}
		return null;
	}
	
	/**
	 * Cezanne listener to the style property.
	 * 
	 */
	protected static class StyleUpdateListener implements PropertyChangeListener {
		
		/**
		 * The component's UI.
		 */
		protected CezanneServoyPanelUI owner;
		
		/**
		 * Constructor.<br>
		 * Creates a listener for the owner's bound style property change.
		 * 
		 * @param owner the component's UI
		 */
		public StyleUpdateListener(CezanneServoyPanelUI owner) {
			this.owner = owner;
		}
		
		/**
		 * Applies the current style to the <code>JComponent</code> after receiving a notification.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			owner.applyStyle();
		}
		
	}
	
	static {
		// decodes the obfuscated property name
		String str = "";
		char[] ach = str.toCharArray();
		for (int i = 0, l = ach.length; i < l; i++) {
			ach[i] ^= i % 5 == 0 ? 87 : i % 5 == 1 ? 64 : i % 5 == 2 ? 103 : i % 5 == 3 ? 54 : 46;
		}
		boundPropertyName = new String(ach).intern();
	}
	
	/**
	 * Bound property identifier.
	 */
	private static final String boundPropertyName;
	
}
