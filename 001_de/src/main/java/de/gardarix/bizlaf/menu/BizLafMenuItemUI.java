/*
 * Plain menu item UI that starts a ClickRequest on the shared dispatcher for enabled clicks and
 * guards its mouse and drag listeners against input during a dispatcher run.
 */
package de.gardarix.bizlaf.menu;

import de.gardarix.cezanne.swing.CezanneMenuItemUI;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
public class BizLafMenuItemUI extends CezanneMenuItemUI {


	/**
	 * Each call builds a fresh UI, so no per-item state is shared between menu items.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new BizLafMenuItemUI();
	}



	/*
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#doClick(javax.swing.MenuSelectionManager
	 * )
	 */
	@Override
	protected void doClick(MenuSelectionManager msm) {
		if (getJComponent().isEnabled()) {
			// Once a run is active, further clicks return here without any effect until the run
			// ends.
			if (MenuInteractionState.dispatcher.isRunning())
				return;
			MenuInteractionState.dispatcher.start(new ClickRequest<>(this, msm));
			// For example, with pauseFlag 0 the inherited doClick never runs for an enabled item;
			// with pauseFlag 1 it runs after the dispatcher starts.
			if (DelayedDispatcher.pauseFlag == 0)
				return;
		}
		super.doClick(msm);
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
		// The wrapper passes the inherited listener's events through only while no dispatcher run
		// is active.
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
