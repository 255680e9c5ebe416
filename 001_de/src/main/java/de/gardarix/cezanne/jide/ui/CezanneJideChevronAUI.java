/*
 * Acts as the UI delegate attached to a Chevron, using the fixed chevron style key. Its
 * installStyle and clearContextState are empty, so it applies no per-style properties and keeps no
 * context state of its own. getRegionState builds state bits from the button model. createUI and
 * getRegionState share the static stateFlag and CezanneJideCommandBarAUI.installCount.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.action.Chevron;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.jide.JideStyleKeys;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * 
 * Chevron ui class.
 * 
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-action")
public class CezanneJideChevronAUI extends AttachedUI<Chevron> {

	/**
	 * Static flag shared by createUI and getRegionState; createUI flips it whenever installCount
	 * is non-zero.
	 */
	public static boolean stateFlag;
	
	/**
	 * UI key passed to CezanneUtil.createUI, computed once at class load.
	 */
	private static final String uiKey = decode("");

	/**
	 * XOR-decodes an encoded literal with a repeating five-value key.
	 */
	private static String decode(String value) {
		// Uses the same XOR scheme as the button class but with keys 82, 30, 126, 97 and 113 by
		// position mod 5; for example, index 3 uses 97.
		char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0:
					key = 82;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 126;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 113;
					break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
    
    public CezanneJideChevronAUI(Chevron chevron) {
		super(chevron, JideStyleKeys.chevronStyleKey);
	}
    
    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
    	boolean f = stateFlag;
    	Chevron chevron = (Chevron) component;
		ComponentUI ui = CezanneUtil.createUI(chevron, new CezanneJideChevronAUI(chevron), uiKey);
		// Flips the flag relative to its value before this call.
		if (CezanneJideCommandBarAUI.installCount != 0) {
			stateFlag = !f;
		}
		return ui;
    }
    
    @Override
	public void installStyle(CezanneContext<Chevron> ui, boolean changeUI) {
    }
    
    @Override    
    protected void clearContextState() {
    }

    @Override
    public int getRegionState() {
		boolean f = stateFlag;
		int state = CezanneState.getComponentState(this);
		ButtonModel model = getJComponent().getModel();

        if (model.isPressed()) {
        	if (model.isArmed()) {
        		state |= 4;
        		// With the flag set, a pressed and armed chevron also gets bit 2 and increments
        		// the shared installCount.
        		if (f) {
        			
        			state |= 2;
        			int count = CezanneJideCommandBarAUI.installCount;
        			count++;
        			CezanneJideCommandBarAUI.installCount = count;
        		}
        	} else {
        		state |= 2;
        	}
        }
        if (model.isRollover()) {
        	state |= 2;
        }
        // Selected adds 0x10; unlike the button, there is no default-button bit.
        if (model.isSelected()) {
        	state |= 0x10;
        }
        return state;
    }
    
}
