/*
 * Check-box menu item UI that sends enabled clicks through the shared MenuInteractionState
 * dispatcher and wraps the inherited mouse and drag listeners so that they ignore input while that
 * dispatcher is running.
 */
package de.gardarix.bizlaf.menu;

import de.gardarix.cezanne.swing.CezanneCheckBoxMenuItemUI;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
public class BizLafCheckBoxMenuItemUI extends CezanneCheckBoxMenuItemUI {


	/**
	 * Swing looks up the static createUI(JComponent) method reflectively; c is not used, so each
	 * check-box item gets a new UI instance.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new BizLafCheckBoxMenuItemUI();
	}



	/*
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#doClick(javax.swing.MenuSelectionManager
	 * )
	 */
	@Override
	protected void doClick(MenuSelectionManager msm) {
		// A disabled item never touches the dispatcher and goes straight to the inherited click
		// handling.
		if (getJComponent().isEnabled()) {
			// A click that arrives during a run is dropped, not queued.
			if (MenuInteractionState.dispatcher.isRunning())
				return;
			MenuInteractionState.dispatcher.start(new ClickRequest<>(this, msm));
			// With pauseFlag at 0 the dispatcher alone handles the click; any other value falls
			// through and also runs the inherited click.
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
