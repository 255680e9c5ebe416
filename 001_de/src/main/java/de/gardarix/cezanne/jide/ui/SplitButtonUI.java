package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.SplitButtonModel;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.jide.JideStyleKeys;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideComboBox;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesArrowButton;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.UIResource;

/**
 * The Class SplitButtonUI.
 */
@CodeGroup(value="cezanne-jide-common")
public class SplitButtonUI extends AttachedUI<JideSplitButton> implements CezannePropertiesJideComboBox {
	
	/**
	 * Instantiates a new split button ui.
	 * 
	 * @param comboBox
	 *            the combo box
	 */
	public SplitButtonUI(JideSplitButton comboBox) {
		super(comboBox, JideStyleKeys.SPLIT_BUTTON);
		
		labelPart.setStyleBinding(KEYS[4]);
	}

	/**
	 * Install.
	 * 
	 * @param c
	 *            the c
	 */
	public static void install(JComponent c) {
		JideSplitButton component = (JideSplitButton) c;
		CezanneUtil.attachUI(component, new SplitButtonUI(component));
	}
	
	/** The arrow part. */
	protected SplitButtonArrowPart arrowPart = new SplitButtonArrowPart(this);

	/** The label part. */
	protected CezanneRegionHolder<SplitButtonUI, JideSplitButton> labelPart = new CezanneRegionHolder<SplitButtonUI, JideSplitButton>(this, CezanneSwingRegions.LABEL);

	/** Style keys and property names used by this UI. */
	private static final String[] KEYS = { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	/**
	 * Decodes a string literal stored in encoded form.
	 * 
	 * @param encoded
	 *            the encoded text
	 * @return the decoded text
	 */
	private static String decode(String encoded) {
		int[] key = { 100, 82, 24, 1, 80 };
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			chars[i] ^= key[i % 5];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	@Override
	protected void refreshAll() {
		updateStyleKey();
		refreshUI();
	}

	/**
	 * Installs the style and takes the margin from the label part.
	 * 
	 * @param context
	 *            the context
	 * @param start
	 *            the start
	 * {@inheritDoc}
	 */
	@Override
	public void installStyle(CezanneContext<JideSplitButton> context, boolean start) {
		super.installStyle(context, start);

		JideSplitButton comboBox = getJComponent();
		Insets margin = comboBox.getMargin();
		boolean needsAdjustment = margin == null || margin instanceof UIResource;
		if (needsAdjustment) {
			comboBox.setMargin(labelPart.getContext().getInsets(null));
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		boolean refresh = false;
		if (KEYS[5].equals(evt.getPropertyName())) {
			updateStyleKey();
			refresh = true;
		}
		if (!refresh && CezanneUtil.isStyleChange(evt)) {
			refresh = true;
		}

		if (refresh) {
			refreshUI();
		}
	}
	
	/**
	 * Refresh ui.
	 */
	protected void refreshUI() {
		arrowPart.updateStyle2();
		labelPart.updateStyle2();
		
		context.updateStyle();
		
		ButtonUI ui = getJComponent().getUI();
		if (ui instanceof CezanneJideSplitButtonUI) {
			CezanneJideSplitButtonUI cppUI = (CezanneJideSplitButtonUI) ui;
			Dimension values = CezannePropertiesArrowButton.ACCESSOR.get(arrowPart.getContext());
			
			cppUI.setSplitButtonMargin(values);
		}
	}
	
	/**
	 * Gets the region state.
	 * 
	 * @return the int
	 * {@inheritDoc}
	 */
	@Override
	public int getRegionState() {
		boolean b = TabbedPaneControlBoxUI.debugFlag;
		int ns = CezanneState.getComponentState(this);

		if (ns == 1) {
			// we are disabled, no more states
			return ns;
		}
		
		JideSplitButton comboBox = getJComponent();
		ButtonModel model = comboBox.getModel();
		if (model instanceof SplitButtonModel) {
			SplitButtonModel splitModel = (SplitButtonModel) model;

			splitState: {
				if (comboBox.isAlwaysDropdown()) {
					// Always drop down mode, the button is actually the arrow button
					if (!splitModel.isRollover()) {
						break splitState;
					}
					ns |= 2;
					if (!b) {
						break splitState;
					}
				}

				if (model.isPressed()) {
					ns |= 4;
				}
				if (splitModel.isButtonRollover()) {
					ns |= 2;
				}
				if (splitModel.isButtonSelected()) {
					ns |= 0x10;
				}
			}
			
			if (!b) {
				return ns;
			}
		}
		
		if (model.isPressed()) {
			ns |= 4;
		}
		if (model.isRollover()) {
			ns |= 2;
		}
		if (model.isSelected()) {
			ns |= 0x10;
		}

		return ns;
	}

	/**
	 * Paints the background and the arrow part into the given bounds.
	 * 
	 * @param g
	 *            the graphic context
	 * @param bounds
	 *            the arrow bounds
	 */
	public void paintArrow(Graphics g, Rectangle bounds) {
		CezanneContext<JideSplitButton> context = getContext();

		CezanneContext<JideSplitButton> refresh = context.refresh();
		refresh.paintBackground(g, true, false);
		
		arrowPart.setBounds(bounds);
		arrowPart.paintRegion(g);
	}

	/**
	 * Selects the style key from the button style.
	 */
	protected void updateStyleKey() {
		String styleKey;
		switch (getJComponent().getButtonStyle()) {
		case 0:
			styleKey = KEYS[3];
			break;
		case 1:
			styleKey = KEYS[1];
			break;
		case 2:
			styleKey = KEYS[2];
			break;
		default:
			styleKey = KEYS[0];
			break;
		}
		setStyleName(styleKey);
	}
	
	/**
	 * Arrow button part of the split button.
	 */
	protected static class SplitButtonArrowPart extends CezanneRegionHolder<SplitButtonUI, JideSplitButton> {

		/** The style binding of the arrow part. */
		private static final String STYLE_BINDING = decode("");

		/**
		 * Decodes a string literal stored in encoded form.
		 * 
		 * @param encoded
		 *            the encoded text
		 * @return the decoded text
		 */
		private static String decode(String encoded) {
			int[] key = { 54, 56, 44, 70, 83 };
			char[] chars = encoded.toCharArray();
			int i = 0;
			do {
				chars[i] ^= key[i % 5];
				i++;
			} while (i < chars.length);
			return new String(chars).intern();
		}
		
		/**
		 * Instantiates a new split button arrow part.
		 * 
		 * @param ui
		 *            the ui
		 */
		public SplitButtonArrowPart(SplitButtonUI ui) {
			super(ui, CezanneSwingRegions.ARROW_BUTTON);
			setStyleBinding(STYLE_BINDING);
			setRegionDirection(CezanneDirection.SOUTH);
		}

		/**
		 * Gets the region state.
		 * 
		 * @return the int
		 * {@inheritDoc}
		 */
		@Override
		public int getRegionState() {
			boolean b = TabbedPaneControlBoxUI.debugFlag;
			int ns = CezanneState.getComponentState(this);

			if (ns == 1) {
				// we are disabled, no more states
				return ns;
			}
			
			JideSplitButton comboBox = getJComponent();
			ButtonModel model = comboBox.getModel();
			if (model instanceof SplitButtonModel) {
				SplitButtonModel splitModel = (SplitButtonModel) model;

				splitState: {
					boolean mimicCezanne = comboBox.isAlwaysDropdown();
					if (mimicCezanne) {
						if (splitModel.isRollover()) {
							ns |= 2;
						}
						if (model.isPressed()) {
							ns |= 4;
						}
						if (!model.isSelected()) {
							break splitState;
						}
						ns |= 0x10;

						if (!b) {
							break splitState;
						}
					}
					
					if (splitModel.isRollover() && !splitModel.isButtonRollover()) {
						ns |= 2;
					}
					if (splitModel.isSelected()) {
						ns |= 0x10;
					}
				}
				if (!b) {
					return ns;
				}
			}
			
			if (model.isRollover()) {
				ns |= 2;
			}
			if (model.isSelected()) {
				ns |= 0x10;
			}
			if (comboBox.isAlwaysDropdown()) {
				if (model.isPressed()) {
					ns |= 4;
				}
			}

			return ns;
		}

	}	
}
