/*
 * Paints tabs 1 and 3 of a four-tab pane through the same tab UI and checks that the region state
 * chosen for both is equal. Neither tab is the selected one, since a JTabbedPane selects its first
 * added tab, so the two differ only by index.
 */
package de.gardarix.cezanne.jide.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.cezanne.swing.CezanneSwingRegions;

/**
 * The state a JIDE tab is painted in.
 */
class CezanneJideTabbedPaneTabUITest {

	@Test
	void aTabIsPaintedInItsOwnStateWhateverItsIndex() throws Exception {
		int[] painted = new int[2];
		int[] state = new int[1];
		// The pane is built and painted on the event thread; the arrays carry the results out of
		// the lambda.
		SwingUtilities.invokeAndWait(() -> {
			JideTabbedPane pane = new JideTabbedPane();
			for (int i = 0; i < 4; i++) {
				pane.addTab("Tab " + i, new JPanel());
			}
			// Without a size and a layout, getBoundsAt would not give real tab bounds.
			pane.setSize(400, 200);
			pane.doLayout();
			CezanneJideTabbedPaneTabUI tab = new CezanneJideTabbedPaneTabUI(new CezanneJideTabbedPaneAUI(pane),
					CezanneSwingRegions.TABBED_PANE_TAB) {
				// Records the last state set before delegating to it.
				@Override
				public boolean setRegionState(int regionState) {
					state[0] = regionState;
					return super.setRegionState(regionState);
				}

				// Painting is left empty, so only the choice of state is exercised.
				@Override
				public void paintRegion(Graphics g) {
				}
			};
			Graphics g = new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB).getGraphics();
			tab.paintTab(g, pane.getBoundsAt(1), 1);
			painted[0] = state[0];
			tab.paintTab(g, pane.getBoundsAt(3), 3);
			painted[1] = state[0];
		});
		assertEquals(painted[0], painted[1]);
	}
}
