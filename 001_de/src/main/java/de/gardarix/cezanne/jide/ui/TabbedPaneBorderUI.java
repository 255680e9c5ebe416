package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import javax.swing.border.Border;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;

/**
 * The Class TabbedPaneBorderUI.
 */
@CodeGroup(value={"cezanne-jide-dock", "cezanne-jide-common"})
public class TabbedPaneBorderUI extends CezanneJideTabbedPaneAUI {
	
	/**
	 * Instantiates a new tabbed pane border ui.
	 * 
	 * @param tabbedPane
	 *            the tabbed pane
	 */
	public TabbedPaneBorderUI(JideTabbedPane tabbedPane) {
		super(tabbedPane);
	}
	
	/** The border. */
	protected Border border = new CezanneBorder(context);

	/** Name of the property that triggers reapplying the border. */
	private static final String PROPERTY_NAME = decode("");

	/**
	 * Decodes a string literal stored in encoded form.
	 * 
	 * @param encoded
	 *            the encoded text
	 * @return the decoded text
	 */
	private static String decode(String encoded) {
		int[] key = { 26, 44, 35, 55, 53 };
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			chars[i] ^= key[i % 5];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Install defaults.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults() {
		super.installDefaults();

		// remove 1px top margin
		JideTabbedPane tabbedPane = getJComponent();
		Insets insets = tabbedPane.getContentBorderInsets();
		if (insets instanceof UIResource) {
			insets = new InsetsUIResource(insets.top, insets.left, insets.bottom, insets.right);
			insets.top = 0;
			tabbedPane.setContentBorderInsets(insets);
		}
		
	}
	
	/**
	 * Apply styling.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param start
	 *            the start
	 * {@inheritDoc}
	 */
	@Override
	public void installStyle(CezanneContext<JideTabbedPane> ctx, boolean start) {
		JideTabbedPane component = ctx.getComponent();
		Border longTimeLostBorder = component.getBorder();
		if (longTimeLostBorder != border) {
			if (longTimeLostBorder == null || longTimeLostBorder instanceof UIResource) {
				component.setBorder(border);
			}
		}
		
	}

	/**
	 * Property change.
	 * 
	 * @param evt
	 *            the evt
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);

		if (PROPERTY_NAME.equals(evt.getPropertyName())) {
			JideTabbedPane tabbedPane = getJComponent();
			if (tabbedPane.getBorder() != border) {
				installStyle(getContext(), true);
			}
		}
		
	}
	
}
