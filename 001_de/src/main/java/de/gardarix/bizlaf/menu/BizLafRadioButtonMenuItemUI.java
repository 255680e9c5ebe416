/*
 * Radio-button menu item UI whose click goes through the shared dispatcher like the other items,
 * but which also advances DelayedDispatcher.pauseFlag whenever MenuInteractionState.requestCount
 * is non-zero after the click.
 */
package de.gardarix.bizlaf.menu;

import de.gardarix.cezanne.swing.CezanneRadioButtonMenuItemUI;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
public class BizLafRadioButtonMenuItemUI extends CezanneRadioButtonMenuItemUI {


	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new BizLafRadioButtonMenuItemUI();
	}


	/*
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#doClick(javax.swing.MenuSelectionManager
	 * )
	 */
	@Override
	protected void doClick(MenuSelectionManager msm) {
		// The flag is read once before the dispatcher starts, so handler changes made during the
		// run do not affect the later decisions or the stored value.
		int pauseFlag = DelayedDispatcher.pauseFlag;
		if (getJComponent().isEnabled()) {
			if (!MenuInteractionState.dispatcher.isRunning()) {
				MenuInteractionState.dispatcher.start(new ClickRequest<>(this, msm));
				// The snapshot decides this, so a flag set by the handler during start does not
				// trigger the inherited click.
				if (pauseFlag != 0)
					super.doClick(msm);
			}
		} else
			super.doClick(msm);
		// Example: entering with pauseFlag 1 makes ClickRequest raise requestCount, so the flag
		// becomes 2; entering with 0 and requestCount 0 leaves it at 0.
		if (MenuInteractionState.requestCount != 0)
			DelayedDispatcher.pauseFlag = pauseFlag + 1;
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
