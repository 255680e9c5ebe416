/*
 * Menu UI that keeps the inherited click behaviour and only wraps its mouse and drag listeners in
 * guards that drop events while the shared dispatcher is running.
 */
package de.gardarix.bizlaf.menu;

import de.gardarix.cezanne.swing.CezanneMenuUI;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
public class BizLafMenuUI extends CezanneMenuUI {



	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new BizLafMenuUI();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#createMouseInputListener(javax.swing
	 * .JComponent)
	 */
	@Override
	protected MouseInputListener createMouseInputListener(JComponent c) {
		// Without this wrapper, hovering or pressing on the menu during a dispatcher run would
		// still open or select it.
		return new GuardedMouseListener(super.createMouseInputListener(c));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#createMenuDragMouseListener(javax.swing
	 * .JComponent)
	 */
	@Override
	protected MenuDragMouseListener createMenuDragMouseListener(JComponent c) {
		return new GuardedMenuDragListener(super.createMenuDragMouseListener(c));
	}

}
