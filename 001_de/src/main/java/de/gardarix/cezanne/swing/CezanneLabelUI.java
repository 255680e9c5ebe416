/*
 * Swing delegate for JLabel that keeps a CezanneContext for the label's installed lifetime and
 * lets the context's painter draw and measure it. installUI builds the context through
 * installContext before super.installUI, because installDefaults immediately asks that context for
 * a style update. installStyle copies the alignment and text-position values from the style onto
 * the label when they are set. paint(Graphics, JComponent) hands off to the context's background
 * painting, and paint(context, g) draws the text and icon. The size queries pass the painter the
 * same label properties, so measuring and painting work from the same inputs.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swing.properties.CezannePropertiesLabel;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

@CodeGroup("cezanne-core")
@ReflectionTarget
public class CezanneLabelUI extends BasicLabelUI
	implements CezanneUI<JLabel>, CezannePropertiesLabel {
	
	/**
	 * Null outside the window between installUI and uninstallUI.
	 */
	protected CezanneContext<JLabel> context;
	
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezanneLabelUI();
	}
	
	@Override
	public void installUI(JComponent c) {
		installContext((JLabel) c);
		super.installUI(c);
	}
	
	@PrivateAPI
	protected void installContext(JLabel c) {
		// Subclasses can override this to supply another context; it runs before super.installUI.
		context = CezanneUtil.createContext(this, c);
	}
	
	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		context.dispose();
		context = null;
	}
	
	@Override
	protected void installDefaults(JLabel c) {
		// The base class's color, font and border defaults are not installed; the style update
		// takes their place.
		context.updateStyle();
	}
	
	@Override
	protected void uninstallDefaults(JLabel c) {
		getContext().updateBorder();
	}
	
	@Override
	public void installStyle(CezanneContext<JLabel> context, boolean fullLoad) {
		JLabel label = getJComponent();
		
		Integer horizontalAlignment = HORIZONTAL_ALIGNMENT.get(context);
		// A null value means the style leaves that property alone, so an alignment set by the
		// application is kept.
		if (horizontalAlignment != null) {
			label.setHorizontalAlignment(horizontalAlignment);
		}
		
		Integer verticalAlignment = VERTICAL_ALIGNMENT.get(context);
		if (verticalAlignment != null) {
			label.setVerticalAlignment(verticalAlignment);
		}
		
		Integer horizontalTextPosition = HORIZONTAL_TEXT_POSITION.get(context);
		if (horizontalTextPosition != null) {
			label.setHorizontalTextPosition(horizontalTextPosition);
		}
		
		Integer verticalTextPosition = VERTICAL_TEXT_POSITION.get(context);
		if (verticalTextPosition != null) {
			label.setVerticalTextPosition(verticalTextPosition);
		}
		
	}
	
	@UnclarifiedRequirement
	@Override
	public JLabel getJComponent() {
		return context.getComponent();
	}
	
	@Override
	public CezanneContext<JLabel> getContext() {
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
		getContext().refresh().paintBackground(g, true, false);
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		getContext().refresh().paintBackground(g, false, false);
	}
	
	@Override
	public void paint(CezanneContext<JLabel> baseContext, Graphics g) {
		JLabel c = getJComponent();
		// A disabled label is painted with its disabled icon rather than its normal one.
		Icon icon = c.isEnabled() ? c.getIcon() : c.getDisabledIcon();
		// Color and font are set on the Graphics first, so the painter draws with the styled
		// foreground and font.
		g.setColor(baseContext.getColor(ColorUsage.FOREGROUND));
		g.setFont(baseContext.getFont());
		baseContext.getPainter().paintLabel(baseContext, g, c.getText(), icon,
			c.getHorizontalAlignment(),
			c.getVerticalAlignment(),
			c.getHorizontalTextPosition(),
			c.getVerticalTextPosition(),
			c.getIconTextGap(), c.getDisplayedMnemonicIndex(), 0);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (CezanneUtil.isStyleChange(evt)) {
			context.updateStyle();
		}
		
		// The base handler still runs after the style update and handles the label's own
		// properties.
		super.propertyChange(evt);
	}
	
	@Override
	public boolean isRollover() {
		return false;
	}
	
	@Override
	public boolean contains(JComponent c, int x, int y) {
		return getContext().containsPoint(x, y);
	}
	
	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}
	
	@Override
	public Dimension getPreferredSize(JComponent c) {
		// The label comes from the context, not from the c parameter.
		JLabel label = getJComponent();
		// The icon is chosen the same way as in paint, so the measured size matches what is drawn.
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		CezanneContext<JLabel> context = getContext();
		return context.getPainter().getPreferredSize(context, context.getFont(), label.getText(), icon,
			label.getHorizontalAlignment(), label.getVerticalAlignment(),
			label.getHorizontalTextPosition(), label.getVerticalTextPosition(), label.getIconTextGap(),
			label.getDisplayedMnemonicIndex());
	}
	
	@Override
	public Dimension getMinimumSize(JComponent c) {
		JLabel label = getJComponent();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		CezanneContext<JLabel> context = getContext();
		// Same inputs as getPreferredSize, passed to the painter's minimum-size calculation.
		return context.getPainter().getMinimumSize(context, context.getFont(), label.getText(), icon,
			label.getHorizontalAlignment(), label.getVerticalAlignment(),
			label.getHorizontalTextPosition(), label.getVerticalTextPosition(), label.getIconTextGap(),
			label.getDisplayedMnemonicIndex());
	}
	
	@Override
	public Dimension getMaximumSize(JComponent c) {
		JLabel label = getJComponent();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		CezanneContext<JLabel> context = getContext();
		// Same inputs again, passed to the painter's maximum-size calculation.
		return context.getPainter().getMaximumSize(context, context.getFont(), label.getText(), icon,
			label.getHorizontalAlignment(), label.getVerticalAlignment(),
			label.getHorizontalTextPosition(), label.getVerticalTextPosition(), label.getIconTextGap(),
			label.getDisplayedMnemonicIndex());
	}
	
}
