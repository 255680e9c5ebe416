/*
 * Acts as the UI delegate attached to a JideButton. It picks a style name from what kind of button
 * it is (header, dropdown open or closed, command bar, or attached) and marks the style vertical
 * unless the orientation is horizontal. It then installs the style's margin, alignments, text
 * positions, look-and-feel properties and icon onto the button. Property changes re-run the style
 * choice or the margin install. For buttons in a group, an ancestor listener renames child labels
 * once the button joins a hierarchy, and uninstallUI reverses that renaming before handing off to
 * the super class.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideButton;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideButton;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;

/**
 * 
 * JButton ui class for attached Jide Components.  
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-common")
public class CezanneJideButtonAUI extends AttachedUI<JideButton> implements CezannePropertiesJideButton {
	/**
	 * Table of literals read by fixed index throughout the class; filled once at class load so
	 * each index keeps its meaning.
	 */
	private static final String lookupStrings[];

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", ""
		};
		// Sized to match the encoded array so that index n always holds decode(encoded[n]).
		lookupStrings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			lookupStrings[n] = decode(encoded[n]);
		}
	}

	/**
	 * XOR-decodes an encoded literal with a repeating five-value key.
	 */
	private static String decode(String value) {
		// Each char is XORed with a key chosen by its position mod 5; for example, position 7 uses
		// key 122 because 7 % 5 = 2. XOR is its own inverse, so the same key sequence maps results
		// back to inputs. Interning lets equal results share one instance.
		char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0:
					key = 42;
					break;
				case 1:
					key = 65;
					break;
				case 2:
					key = 122;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 36;
					break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
    
    public CezanneJideButtonAUI(JideButton component) {
		super(component);
	}
    
    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
    	JideButton button = (JideButton) component;
		// The cast requires a JideButton, otherwise a ClassCastException is thrown.
		return CezanneUtil.createUI(button, new CezanneJideButtonAUI(button), lookupStrings[9]);
    }
    
    /**
     * Updates the current styleKey property. 
     */
    @Override
    protected void refreshStyle() {
    	// Style suffix and direction are set before super.refreshStyle so the refresh reads the
    	// updated values.
    	updateButtonStyle();
    	updateOrientationStyle();
		super.refreshStyle();
    }
    
    @Override
    public void uninstallUI(JComponent component) {
    	// Snapshot of the shared static flag, read once for the whole loop.
    	boolean f = TabbedPaneControlBoxUI.debugFlag;
    	
		JideButton button = getJComponent();  
		if (button != null) {
	    	// Restores the names set by updateLabelNames: lookupStrings[6] goes back to [5], and a
	    	// JLabel named [7] gets back the name saved under client property [8], but only if
	    	// that value is a String.
	    	for (Component c : button.getComponents()) {
	    		if (f) {
	    			// With the flag set this returns before super.uninstallUI runs.
	    			return;
	    		}
		    	if (lookupStrings[6].equals(c.getName())) {
		    		c.setName(lookupStrings[5]);
		    	}
		    	if (lookupStrings[7].equals(c.getName()) && c instanceof JLabel) {
		    		JLabel label = (JLabel)c;
			    	Object s = label.getClientProperty(lookupStrings[8]);
			    	if (s instanceof String) {
			    		label.setName((String)s);
			    	}
		    	}
		    	if (f) {
		    		break;
		    	}
	    	}
    	}
    	super.uninstallUI(component);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
    	String name = e.getPropertyName();   	
    	// This branch matches with CezanneStrings.matches rather than equals; it re-picks the
    	// style, refreshes the context and skips the super call.
    	if (CezanneStrings.matches(name, lookupStrings[3])) {
    		updateButtonStyle();
        	context.updateStyle();
        	return;
    	} else if (lookupStrings[1].equals(name)) {
    		// The context is refreshed only when applyDirection reports that the direction
    		// actually changed.
    		if (updateOrientationStyle()) {
    			context.updateStyle();
    		}
    		return;
    	} else if (lookupStrings[2].equals(name)) {
    		// no extra handling for this property
    	} else if (lookupStrings[4].equals(name) && lookupStrings[0].equals(getUI())) {
    		// The margin is reinstalled only for property [4] when getUI() equals
    		// lookupStrings[0].
    		installMargin();
    	}
    	super.propertyChange(e);
    }
    
    /**
     * Checks run in a fixed priority (header, dropdown, command bar, attached) and the first match
     * wins. Returns false and leaves the style alone when none match; otherwise returns
     * applyStyleName's result.
     */
    protected boolean updateButtonStyle() {
    	JideButton button = getJComponent();
    	String styleSuffix = null;
    	
    	if (CezanneCoreJideUtil.isHeaderButton((Component) button)) {
    		styleSuffix = lookupStrings[13];
    	} else if (CezanneCoreJideUtil.isDropdownButton((Component) button)) {
    		if (CezanneCoreJideUtil.isDropdownOpen((Component) button)) {
    			styleSuffix = lookupStrings[12];
    		} else {
    			styleSuffix = lookupStrings[0];
    		}
    	} else if (CezanneCoreJideUtil.isCommandBarButton((Component) button)) {
    		styleSuffix = lookupStrings[11];
    		Container parent = button.getParent();
    		// As a side effect, installs FloorTabbedPaneUI on an attachable parent that has no
    		// attached UI yet.
    		if (CezanneCoreJideUtil.isAttachableParent(parent)) {
    			JComponent comp = (JComponent)parent;
    			CezanneAttachedUI aui = CezanneUtil.getAttachedUI(comp);
    			if (aui == null) {
    				FloorTabbedPaneUI.install(comp);
    			}
    		}
    	} else if (CezanneCoreJideUtil.isAttachedButton((Component) button)) {
    		styleSuffix = lookupStrings[10];
    		// Uses the grandparent, not the parent, and attaches OutlookTabbedPaneAttachedUI there
    		// unless it already has an attached UI.
    		JComponent parent = (JComponent)button.getParent().getParent();
    		if (CezanneUtil.getAttachedUI(parent) == null) {
    			OutlookTabbedPaneAttachedUI.attach(parent);
    		}
    	}
    	
    	if (styleSuffix == null) {
    		return false;
    	} else {
    		return applyStyleName(styleSuffix);
    	}
    }
    
    protected boolean updateOrientationStyle() {
    	// Horizontal maps to a null direction; any other orientation maps to VERTICAL.
    	return applyDirection(getJComponent().getOrientation() == JideButton.HORIZONTAL ? null : CezanneDirection.VERTICAL);
    }
    
    /**
     * Installs the properties of the Style into the component/ui.
     * 
     * @param ui the context (component/ui/style) of the component
     * @param changeUI passed on to the super implementation
     */
    @Override
	public void installStyle(CezanneContext<JideButton> ui, boolean changeUI) {
		boolean f = TabbedPaneControlBoxUI.debugFlag;
    	
		// The super call runs first so the context holds the new style before values are read from
		// it.
		super.installStyle(ui, changeUI);

        AbstractButton button = (AbstractButton)ui.getComponent();
        installMargin();
        // getNoDefault returning null means the style does not set the value, so the button's
        // current setting is kept; halign is reused for every integer property.
        Integer halign = HORIZONTAL_ALIGNMENT.getNoDefault(ui); 
		if (halign != null) {
    		button.setHorizontalAlignment(halign);
    	}
		halign = VERTICAL_ALIGNMENT.getNoDefault(ui);
		if (halign != null) {
			button.setVerticalAlignment(halign);
		}
    	halign = HORIZONTAL_TEXT_POSITION.getNoDefault(ui);
		if (halign != null) {
			button.setHorizontalTextPosition(halign);
		}
    	halign = VERTICAL_TEXT_POSITION.getNoDefault(ui);
		if (halign != null) {
			button.setVerticalTextPosition(halign);
		}
		halign = INTEGER_LAF_PROPERTY.getNoDefault(ui); 
		if (halign != null) {
			// LookAndFeel.installProperty only applies the value if the client program has not set
			// the property itself.
			LookAndFeel.installProperty(button, lookupStrings[14], halign);
		}

		Boolean iconMode = FIRST_BOOLEAN_LAF_PROPERTY.getNoDefault(ui);
		if (iconMode != null) {
			LookAndFeel.installProperty(button, lookupStrings[15], iconMode);
		}
		iconMode = SECOND_BOOLEAN_LAF_PROPERTY.getNoDefault(ui);
		if (iconMode != null) {
			LookAndFeel.installProperty(button, lookupStrings[16], iconMode);
		}
		// The icon is read with get, not getNoDefault, so a default can apply.
		Icon icon = ICON.get(ui);
        if (icon != null) {
        	button.setIcon(icon);
        }
        
        if (CezanneCoreJideUtil.isAttachedToGroup(getJComponent())) {
        	// The listener removes itself after its first successful ancestorAdded.
        	button.addAncestorListener(new ButtonAncestorListener(button));
        }
        
        if (CezanneJideTabbedPaneAUI.alternatePaint) {
        	TabbedPaneControlBoxUI.debugFlag = !f;
        }
    }
	
	protected void installMargin() {
        // Does nothing when the style defines no margin.
        Insets margin = MARGIN.getNoDefault(getContext());
        if (margin != null) {
        	getJComponent().setMargin(margin);
        }
    }

    @Override
    public int getRegionState() {
		// Starts from the base component state and ORs in model bits. Example: pressed, armed,
		// rolled over and selected gives base | 4 | 2 | 0x10 = base | 0x16.
		int state = CezanneState.getComponentState(this);

		JideButton button = getJComponent();
        ButtonModel model = button.getModel();

        if (model.isPressed()) {
        	if (model.isArmed()) {
        		state |= 4;
        		if (TabbedPaneControlBoxUI.debugFlag) {
        			state |= 2;
        		}
        	} else {
        		// Pressed but not armed gets only bit 2, the same bit rollover sets.
        		state |= 2;
        	}
        }
        if (model.isRollover()) {
        	state |= 2;
        }
        if (model.isSelected()) {
        	state |= 0x10;
        }
        // A default button adds 0x20.
        if (button.isDefaultButton()) {
        	state |= 0x20;
        }
        return state;
    }
	
	/**
	 * Mirrors uninstallUI: renames [5] to [6]. A label whose icon passes hasIcon saves its current
	 * name under client property [8] and is renamed to [7].
	 */
	public void updateLabelNames() {
    	boolean f = TabbedPaneControlBoxUI.debugFlag;
    	
		JideButton button = getJComponent();  
		if (button == null) {
			return;
		}
    	for (Component c : button.getComponents()) {
	    	if (lookupStrings[5].equals(c.getName())) {
	    		c.setName(lookupStrings[6]);
	    	}
	    	if (c instanceof JLabel) {
	    		JLabel label = (JLabel)c;
	    		if (CezanneCoreJideUtil.hasIcon(label.getIcon())) {
	    			label.putClientProperty(lookupStrings[8], label.getName());
	    			label.setName(lookupStrings[7]);
	    		}
	    	}
	    	// With the flag set, only the first child is processed.
	    	if (f) {
	    		break;
	    	}
    	}
	}
	
	/**
	 * Holds the button so the renaming can wait until the button is in a hierarchy and carries its
	 * CezanneJideButtonAUI.
	 */
	protected static class ButtonAncestorListener implements AncestorListener {
		protected AbstractButton button;
		public ButtonAncestorListener(AbstractButton button) {
    		this.button = button;
		}
		
		public void ancestorAdded(AncestorEvent event) {
        	CezanneAttachedUI aui = CezanneUtil.getAttachedUI(button);
        	// If the attached UI is not yet this type, the listener stays registered and tries
        	// again on the next add.
        	if (aui instanceof CezanneJideButtonAUI) {
        		((CezanneJideButtonAUI)aui).updateLabelNames();
        		button.removeAncestorListener(this);
        	}
		}
		public void ancestorMoved(AncestorEvent event) {
		}
		public void ancestorRemoved(AncestorEvent event) {
		}
	}
}
