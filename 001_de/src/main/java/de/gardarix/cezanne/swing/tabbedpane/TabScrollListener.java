package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change listener that updates the scroll state when a viewport changes.
 */
@CodeGroup("cezanne-core")
public class TabScrollListener implements ChangeListener {

	protected TabScrollController scrollHost;

	/**
	 * Instantiates a new change listener.
	 * 
	 * @param scrollHost
	 */
	public TabScrollListener(TabScrollController scrollHost) {
		this.scrollHost = scrollHost;
	}

	/**
	 * Updates tab scroll states.
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		// Only viewport changes update the scroll state; events from any other source are ignored.
		if (event.getSource() instanceof JViewport) {
			scrollHost.updateScrollState();
		}
	}

}
