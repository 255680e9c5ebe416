/*
 * Panel UI for the main panel of a JIDE docking manager. It builds its context with the dock-panel
 * region and forces the panel's opaque flag from the context after each style install, and once
 * more on the first change of a watched property. While listeners are installed, it registers a
 * dockable-frame listener on the owning docking manager. That listener reacts to auto-hide showing
 * and hiding by asking the side-pane layout UIs attached to the four auto-hide containers to
 * schedule a refresh. The property name and the style binding come from a two-entry table filled
 * by the static initializer.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.docking.AutoHideContainer;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

/**
 * UI for the main panel of a {@link DefaultDockingManager}.
 */
@CodeGroup("cezanne-jide-dock")
public class DockPanelUI extends CezannePanelUI
{
	/**
	 * Set after the first matching property change, so propertyChange forces the opaque state at
	 * most once per UI instance.
	 */
	protected boolean opaqueApplied;

	//
	// dock frame listener for handling auto-hide containers
	protected DockableFrameListener autoHideListener;

	// implementation of auto-hide container handling
	protected class AutoHideListener extends DockableFrameAdapter
	{
		/**
		 * Shared across all instances; refreshAutoHideContainers flips it only while
		 * autoHideTracking is set.
		 */
		public static boolean autoHideFlag;

		/**
		 * Both auto-hide transitions end in the same refresh of all four containers.
		 */
		@Override
		public void dockableFrameAutohideShowing(DockableFrameEvent e)
		{
			refreshAutoHideContainers();
		}

		@Override
		public void dockableFrameAutohidden(DockableFrameEvent e)
		{
			refreshAutoHideContainers();
		}
	}

	@Override
	public void installContext(JPanel c)
	{
		// The context is created with the dock-panel region instead of through
		// super.installContext.
		context = CezanneUtil.createContext(this, c, CezanneVersatileRegions.DOCK_PANEL);
	}

	//
	// custom style class for the pane view
	@Override
	public String getCustomStyleBindingValue()
	{
		// Slot 0 of the decoded table is the custom style class.
		return lookupStrings[0];
	}

	@Override
	public void installStyle(final CezanneContext<JPanel> c, final boolean apply)
	{
		// updateOpaque runs after super.installStyle, so it reads the context as the new style
		// left it.
		super.installStyle(c, apply);

		// additionally enforce panel opaque state
		updateOpaque();
	}

	@Override
	protected void installListeners()
	{
		super.installListeners();

		// add auto-hide listener
		autoHideListener = new AutoHideListener();
		// Relies on getDockingManager2, so the component must be a
		// DefaultDockingManager.MainPanel. The listener instance is kept in a field so that
		// uninstallListeners can remove the same object.
		getDockingManager2().addDockableFrameListener(autoHideListener);
	}

	@Override
	protected void uninstallListeners()
	{
		// remove auto-hide listener
		getDockingManager2().removeDockableFrameListener(autoHideListener);
		// Removed before super.uninstallListeners, which reverses the install order.
		autoHideListener = null;

		super.uninstallListeners();
	}

	protected DockingManager getDockingManager2()
	{
		// The cast throws ClassCastException if this UI is installed on any other panel type.
		return ((DefaultDockingManager.MainPanel) getJComponent()).getDockingManager();
	}

	// property listener

	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		// The opaque state is forced only once here, before the superclass handles the event.
		if (!opaqueApplied && CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings[1]))
		{
			// update opaque state once
			updateOpaque();
			opaqueApplied = true;
		}

		super.propertyChange(evt);
	}

	protected void updateOpaque()
	{
		// Copies the context's opaque value onto the component.
		getJComponent().setOpaque(getContext().isOpaque());
	}

	/**
	 * Helper to refresh all auto-hide container ui instances.
	 */
	protected void refreshAutoHideContainers()
	{
		// Captured on entry, so the flip at the end is based on the value before the refresh.
		final boolean for_tracking = AutoHideListener.autoHideFlag;

		final DockingManager docking = getDockingManager2();

		// Containers are fetched with the constants 1, 2, 8 and 4, and each one is refreshed on
		// its own.
		refreshContainer(docking.getAutoHideContainer(1));

		refreshContainer(docking.getAutoHideContainer(2));

		refreshContainer(docking.getAutoHideContainer(8));

		refreshContainer(docking.getAutoHideContainer(4));

		if (autoHideTracking)
		{
			AutoHideListener.autoHideFlag = !for_tracking;
		}
	}

	/**
	 * Helper to refresh a single auto-hide container.
	 */
	protected void refreshContainer(AutoHideContainer container)
	{
		// A container with no attached UI, or with an attached UI of another type, is skipped
		// without any action.
		final CezanneAttachedUI ui = CezanneUtil.getAttachedUI(container);
		if (ui instanceof SidePaneLayoutUI)
		{
			// ... requires attached layout ...
			((SidePaneLayoutUI) ui).scheduleRefresh();
		}
	}

	/**
	 * Shared switch that refreshAutoHideContainers reads to decide whether autoHideFlag flips.
	 */
	public static boolean autoHideTracking;

	// lookup string buffer
	private static final String lookupStrings[];

	// decodes the lookup strings
	static
	{
		// Two passes: stage -1 fills slot 0 and moves to slot 1, and stage 0 fills slot 1 and
		// publishes the array.
		final String[] strings = new String[2];
		int slot = 0;
		String source = "";
		int stage = -1;
		decode: while (true)
		{
			final int current = stage;
			final char[] chars = source.toCharArray();
			final int length = chars.length;
			int index = 0;
			int state = length <= 1 ? 0 : 1;
			while (true)
			{
				if (state == 0)
				{
					int position = index;
					while (true)
					{
						final char c = chars[position];
						int key;
						// The key cycles through five fixed values by char position.
						switch (index % 5)
						{
							case 0:
								key = 27;
								break;
							case 1:
								key = 61;
								break;
							case 2:
								key = 44;
								break;
							case 3:
								key = 1;
								break;
							default:
								key = 75;
								break;
						}
						chars[position] = (char) (c ^ key);
						index++;
						if (length != 0)
						{
							break;
						}
						position = length;
					}
					state = 1;
					continue;
				}
				if (length <= index)
				{
					final String decoded = new String(chars).intern();
					switch (current)
					{
						case 0:
							strings[slot] = decoded;
							lookupStrings = strings;
							break decode;
						default:
							strings[slot] = decoded;
							slot = 1;
							source = "";
							stage = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}
}
