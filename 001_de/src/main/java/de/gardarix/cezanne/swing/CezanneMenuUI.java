/*
 * Styles, paints, sizes and hit-tests a JMenu through a per-menu CezanneContext. installUI creates
 * the context before the Basic superclass installs defaults and listeners, both of which read it.
 * uninstallUI disposes the context after the superclass has torn down. A style property change
 * restyles the menu, and installStyle also applies the popup delay from the style. Mouse input
 * goes through an inner handler that ignores entries while the left button is held and keeps the
 * model's rollover flag in step with the pointer.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.swing.properties.CezannePropertiesMenu;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * A Cezanne UI for {@link JMenu}.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneMenuUI extends BasicMenuUI implements MenuElementUI<JMenu>, CezannePropertiesMenu, PropertyChangeListener {

	@ReflectionTarget
	public static ComponentUI createUI(JComponent comp) {
		
		return new CezanneMenuUI();
		
	}

    /**
     * Set in installUI and nulled in uninstallUI; every call through getJComponent needs the UI to
     * be installed.
     */
    protected CezanneContext<JMenu> context;

    private static final String[] strings = { decode(""), decode("") };

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; index++) {

            int key;

            switch (index % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 1;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);

        }

        return new String(chars).intern();

    }
    

    @Override
	public void installUI(JComponent comp) {
		
		// Created before super.installUI because installDefaults and installListeners both use it.
		this.context = CezanneUtil.createContext(this, (JMenu) comp);
        super.installUI(comp);
		
	}
	
	@Override
    public void uninstallUI(JComponent comp) {
		
        // Superclass teardown comes first, while listener removal can still reach the component
        // through the context.
        super.uninstallUI(comp);
		
        this.context.dispose();
        this.context = null;
		
	}
	
	@Override
	protected void installDefaults() {
		
		this.context.updateStyle();
		
	}
	
    @Override
    protected void uninstallDefaults() {
    	
       getContext().updateBorder();
    	
    }
    
	@Override
	protected void installListeners() {
		
		super.installListeners();
		
		getJComponent().addPropertyChangeListener(this);
		
	}
	
	@Override
	protected void uninstallListeners() {
		
		getJComponent().removePropertyChangeListener(this);
		
		super.uninstallListeners();
		
	}
	
    @Override
	public void installStyle(CezanneContext<JMenu> context, boolean update) {
		
        JMenuItem item = getJComponent();
        
        // installProperty applies these two styled properties only where the application has not
        // set them itself.
        LookAndFeel.installProperty(item, strings[0], INSTALLED_PROPERTY.get(context));
        LookAndFeel.installProperty(item, strings[1], MENU_INSTALLED_PROPERTY.get(context));
        // The popup delay is set from the style on every install and update, replacing any delay
        // set directly on the menu.
        getJComponent().setDelay(DELAY.get(context).intValue());

        if (item.getMargin() == null || (item.getMargin() instanceof UIResource)) {
            
        	item.setMargin(MARGIN.get(context));
            
        }

		// Keyboard bindings are rebuilt only on the first install, not on style updates.
		if (!update) {
            
			uninstallKeyboardActions();
			installKeyboardActions();
            
		}
		
	}
	
	
    @Override
    @UnclarifiedRequirement
    public JMenu getJComponent() {
    	
        return this.context.getComponent();
        
    }
    
    @Override
    public CezanneContext<JMenu> getContext() {
    	
        return this.context;
        
    }

	@Override
	public int getRegionState() {
		
		// Base state 1 is returned unchanged; any other state gains 0x10 when the menu is armed or
		// selected, so base state 2 on a selected menu gives 0x12.
		int state = CezanneState.getComponentState(this);
		
		if (state == 1) {
            
			return state;
            
        }
        
        ButtonModel model = getJComponent().getModel();
		
		if (model.isArmed() || model.isSelected()) {
			
            state |= 0x10;
			
		}
		
		return state;
		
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
	public void paint(CezanneContext<JMenu> context, Graphics g) {
		
		// The painter CezanneUtil selects for this menu draws its content, separately from the
		// background painted in update and paint.
		CezanneUtil.getMenuItemPainter(getJComponent()).paint(this, g);
		
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		
		if (CezanneUtil.isStyleProperty(e)) {
			
            this.context.updateStyle();
			
		}
		
	}
	
	@Override
	public boolean isRollover() {
		
		ButtonModel model = getJComponent().getModel();
		
		// Rollover counts only when the menu is neither armed nor selected, so an armed or
		// selected menu never reports rollover, even with the pointer over it.
		return !model.isArmed() && !model.isSelected() && model.isRollover();
		
	}
	
	
    @Override
    public boolean contains(JComponent c, int x, int y) {
    	
        return getContext().containsPoint(x, y);
        
    }
    
    
    @Override
    public String getCustomStyleBindingValue() {
    	
        return null;
        
    }
    
    /**
     * A menu has no accelerator holder, so callers receive null and must handle it.
     */
    @Override
    public CezanneMenuElementAcceleratorUI<JMenu> getAcceleratorUI() {
    	
    	return null;
    	
    }

    @Override
    protected Dimension getPreferredMenuItemSize(JComponent comp, Icon checkIcon, Icon arrowIcon, int defaultTextIconGap) {

    	// Size comes from the same painter that paints the menu, so the icon, arrow and gap
    	// arguments play no part in it.
    	return CezanneUtil.getMenuItemPainter(getJComponent()).getPreferredSize(this);

    }

    @Override
    protected MouseInputListener createMouseInputListener(JComponent c) {
        
        // Replaces the Basic handler with the inner subclass below, which as an inner class can
        // reach this UI's component.
        return new CezanneMenuUI.MenuMouseHandler();
        
    }

    protected class MenuMouseHandler extends BasicMenuUI.MouseInputHandler {
    	
    	@Override
    	public void mouseEntered(MouseEvent e) {

    		// An entry with the left button held is dropped entirely, so neither the superclass's
    		// entry handling nor the rollover update runs.
    		if (SwingUtilities.isLeftMouseButton(e)) {
    			
    			return;
    			
    		}

    		super.mouseEntered(e);

    		JMenu menu = (JMenu) e.getSource();
    		ButtonModel model = menu.getModel();

    		// Rollover is tracked only when the menu enables it, and the repaint shows the change
    		// at once.
    		if (menu.isRolloverEnabled()) {

    			model.setRollover(true);
			CezanneMenuUI.this.getJComponent().repaint();

    		}

	}
    	
    	@Override
		public void mouseExited(MouseEvent e) {
    		
    		// Exit always goes to the superclass, whatever button is held, and clears rollover
    		// when it is enabled, so a flag set on entry is reset.
    		super.mouseExited(e);
    		
    		JMenu menu = (JMenu) e.getSource();
    		ButtonModel model = menu.getModel();

    		if (menu.isRolloverEnabled()) {

    			model.setRollover(false);
			CezanneMenuUI.this.getJComponent().repaint();

    		}

		}

    }

	
}
