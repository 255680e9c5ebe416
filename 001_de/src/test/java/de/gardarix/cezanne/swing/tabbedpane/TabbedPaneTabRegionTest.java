package de.gardarix.cezanne.swing.tabbedpane;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * How a tab of the tabbed pane UI lays out its title.
 */
class TabbedPaneTabRegionTest {

	@Test
	void titleIsLaidOutWithTheTabFontItIsMeasuredWith() {
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Title", new JPanel());
		// with a tab component the title is laid out but not drawn
		tabs.setTabComponentAt(0, new JLabel());
		TabbedPaneTabRegion region = new TabbedPaneTabRegion(new CezanneTabbedPaneUI() {
			@Override
			public JTabbedPane getJComponent() {
				return tabs;
			}

			@Override
			public Icon getTabIcon(int tabIndex) {
				return null;
			}
		});
		region.tabIndex = 0;
		region.tabRect = new Rectangle(0, 0, 200, 40);
		region.tabFont = tabs.getFont().deriveFont(24f);

		region.paint(region.getContext(), new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB).getGraphics());

		assertEquals(tabs.getFontMetrics(region.tabFont).getHeight(), region.textRect.height);
	}
}
