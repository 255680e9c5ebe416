package de.gardarix.bizlaf.menu;

import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import de.gardarix.cezanne.swing.CezanneMenuItemUI;

/**
 * Shared state of the menu item UIs: the dispatcher that lets a clicked item blink before its action runs, and the
 * flags read by the guarded listeners.
 */
public class MenuInteractionState {

	public static int active;

	public static int counter;

	public static int requestCount;

	/**
	 * Arms and disarms the clicked item in turn; the last item is handled once the run is over and fires the click.
	 */
	public static final DelayedDispatcher<Boolean, ClickRequest<? extends CezanneMenuItemUI, MenuSelectionManager>> dispatcher =
			new DelayedDispatcher<>(new BlinkHandler(), Arrays.asList(new DelayedItem<>(Boolean.FALSE, 60),
					new DelayedItem<>(Boolean.TRUE, 60), new DelayedItem<>(Boolean.FALSE, 60), new DelayedItem<>(Boolean.TRUE, 0)));

	private static class BlinkHandler implements ItemHandler<Boolean, ClickRequest<? extends CezanneMenuItemUI, MenuSelectionManager>> {

		@Override
		public void handle(DelayedItem<Boolean> item, ClickRequest<? extends CezanneMenuItemUI, MenuSelectionManager> request) {
			JMenuItem menuItem = request.getSource().getJComponent();
			// Each item's value arms or disarms the clicked menu item.
			menuItem.getModel().setArmed(item.getItem().booleanValue());
			menuItem.repaint();
			// True only for the last item. The menu path is cleared before doClick(0), so the menu
			// closes before the item's action runs.
			if (!dispatcher.isRunning()) {
				request.getManager().clearSelectedPath();
				menuItem.doClick(0);
			}
		}
	}
}
