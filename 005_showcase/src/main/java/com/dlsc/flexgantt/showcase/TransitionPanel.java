/*
 * Stacks a navigation header above a content panel and swaps the content among three prebuilt
 * screens with an animated transition. startTransition records the requested screen and starts a
 * 1500 ms transition. The transition target then empties the content panel and, in
 * setupNextScreen, adds whichever panel currentScreen names, so currentScreen must be set before
 * the transition starts. The launcher's glass pane is shown while the animation runs and hidden
 * again in transitionComplete.
 */
package com.dlsc.flexgantt.showcase;

import com.dlsc.flexgantt.showcase.customers.CustomersPanel;
import com.sun.animation.transitions.ScreenTransition;
import com.sun.animation.transitions.TransitionTarget;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A panel below the navigation header that switches its content between
 * screens with an animated transition.
 * 
 */
class TransitionPanel extends JPanel {
	
	public enum ScreenType {
		DEMOS, CUSTOMERS, SNAPSHOTS;
	}

	private static final int TRANSITION_TIME_IN_MILLIS = 1500;

	private final JPanel content;
	private final DemosPanel demosPanel;
	private final GalleryPanel snapshotsPanel;
	private final CustomersPanel customersPanel;
	/**
	 * Screen shown or being transitioned to; setupNextScreen reads it, and it starts as DEMOS to
	 * match the panel added in the constructor.
	 */
	private ScreenType currentScreen;
	private final ScreenTransition screenTransition;
	private DemoLauncher demoLauncher;

	public TransitionPanel(DemoLauncher demo, NavigationHeader navigationHeader) {
		super(new BorderLayout());
		this.demoLauncher = demo;
		
		setOpaque(false);
		
		content = new JPanel();
		content.setLayout(new BorderLayout());
		content.setOpaque(false);
		
		demosPanel = new DemosPanel(demo);
		snapshotsPanel = new GalleryPanel();
		customersPanel = new CustomersPanel();
		
		
		// The demos screen is shown at first without any transition.
		content.add(demosPanel, BorderLayout.CENTER);
		add(navigationHeader, BorderLayout.NORTH);
		add(content, BorderLayout.CENTER);

		Dimension dim1 = demosPanel.getPreferredSize();
		Dimension dim2 = navigationHeader.getPreferredSize();
		// Takes the wider of the two widths and the sum of the heights, e.g. an 800x500 demos
		// panel under a 700x60 header gives 800x560.
		setPreferredSize(new Dimension(Math.max(dim1.width, dim2.width),
				dim1.height + dim2.height));
		
		currentScreen = ScreenType.DEMOS;
		
		screenTransition = new ScreenTransition(content,
				new ContentTransitionTarget());
	}

	void setContentVisible(boolean visible) {
		content.setVisible(visible);
	}
	
	public void startTransition(ScreenType newScreen) {
		// Asking for the screen already current does nothing, so the glass pane is never shown
		// without a transition that will hide it again.
		if (newScreen != currentScreen) {
			// Lock the frame until the transition is complete!
			demoLauncher.getGlassPane().setVisible(true);
			currentScreen = newScreen;
			screenTransition.startTransition(TRANSITION_TIME_IN_MILLIS);
		}
	}

	private class ContentTransitionTarget implements TransitionTarget {

		@Override
		public void resetCurrentScreen() {
			// Emptying first leaves only the panel added in setupNextScreen in the CENTER slot.
			content.removeAll();
		}

		@Override
		public void setupNextScreen() {
			
			switch (currentScreen) {
				
			case DEMOS:
				content.add(demosPanel, BorderLayout.CENTER);
				// fill() runs each time the demos screen is re-added, not only once.
				demosPanel.fill();
				break;
				
			case CUSTOMERS:
				content.add(customersPanel, BorderLayout.CENTER);
				break;
				
			case SNAPSHOTS:
				content.add(snapshotsPanel, BorderLayout.CENTER);
				break;
				
			default:
				assert false;
			}

		}
		
		@Override
		public void transitionComplete() {
			demoLauncher.getGlassPane().setVisible(false);
		}
	}

}
